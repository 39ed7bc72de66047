/*
 * Records the viewport passed at container creation without supplying a container, and clears it
 * on disposal; getViewPortName works only while one is recorded.
 */
package ice.browser;

import ice.storm.CallbackAdapter;
import ice.storm.Viewport;

import java.awt.Container;

class MyCallbackView extends CallbackAdapter {

  private Viewport viewport;

  public Container createTopLevelContainer(Viewport vp) {
    viewport = vp;
    return null;
  }

  public void disposeTopLevelContainer(Viewport vp) {
    viewport = null;
  }

   public String getViewPortName() {
    return viewport.getId();
  }

  public Viewport getViewPort() {
    return viewport;
  }

}
