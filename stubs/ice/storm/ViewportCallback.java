// Stand-in for the engine's ice.storm.ViewportCallback.
package ice.storm;

import java.awt.Container;

public interface ViewportCallback {

  void init(StormBase base);

  /** The container the viewport's view goes into, or null for no view. */
  Container createTopLevelContainer(Viewport vp);

  void disposeTopLevelContainer(Viewport vp);

  void processViewportMessage(Viewport vp, String message, Object prms, Object rslt);

  boolean allowScriptClose(Viewport vp, boolean silent);
}
