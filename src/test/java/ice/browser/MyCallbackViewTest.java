/*
 * Renders a page with MyCallbackView as the only viewport callback and no window, and checks that
 * the view holds the new viewport by its name and that the page text loads into it.
 */
package ice.browser;

import static org.junit.Assert.*;

import ice.pilots.html4.ThePilot;
import ice.storm.StormBase;

import java.util.concurrent.Callable;

import org.junit.Test;

public class MyCallbackViewTest {

  @Test
  public void aPageRenderedWithNoWindowLoadsAndItsViewportIsHeld() throws Exception {
    StormBase base = new StormBase();
    final MyCallbackView view = new MyCallbackView();
    base.setViewportCallback(view);
    base.renderContent("file://localhost" + Gui.page("v.html", "<p>quiet page"), null, "hidden");
    Gui.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        // The wait ends once the viewport's pilot is ThePilot, the HTML pilot.
        return view.getViewPort().getPilot() instanceof ThePilot;
      }
    });
    assertEquals("hidden", view.getViewPortName());
    assertEquals("quiet page", Gui.text(base, "hidden").trim());
  }
}
