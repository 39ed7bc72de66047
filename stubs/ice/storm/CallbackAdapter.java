// Stand-in for the engine's ice.storm.CallbackAdapter: a ViewportCallback with empty bodies.
package ice.storm;

import java.awt.Container;

public class CallbackAdapter implements ViewportCallback {

  public void init(StormBase base) {
  }

  public Container createTopLevelContainer(Viewport vp) {
    return null;
  }

  public void disposeTopLevelContainer(Viewport vp) {
  }

  public void processViewportMessage(Viewport vp, String message, Object prms, Object rslt) {
  }

  public boolean allowScriptClose(Viewport vp, boolean silent) {
    return false;
  }
}
