/*
 * Opens two pages in the Swing front end and checks that each gets its own BrowserFrame_swing with
 * the page's title and a location field. It then loads a third page by typing into the first
 * frame's field, and closes the second frame, checking that its viewport icemain1 is gone. Last,
 * it closes the main window and waits for exactly one exit.
 */
package ice.browser;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.swing.JTextField;

import org.junit.Test;

public class SwingFramesTest {

  @Test
  public void eachViewportIsAnInternalFrameWithTitleAndLocation() throws Exception {
    String a = Gui.page("a.html", "<title>Page A</title>A");
    Main.main(new String[] { "-t:swing", a, Gui.page("b.html", "<title>Page B</title>B") });
    Window main = Gui.window("ICEbrowser (Swing)");
    // Index 1 gives the frame showing page A; the plain find at the next line gives page B's
    // frame.
    BrowserFrame_swing fa = Gui.waitFor(() -> Gui.find(main, BrowserFrame_swing.class, new int[] { 1 }));
    BrowserFrame_swing fb = Gui.find(main, BrowserFrame_swing.class);
    Gui.waitFor(() -> fa.getTitle().equals("ICEbrowser - Page A") && fb.getTitle().equals("ICEbrowser - Page B"));
    JTextField loc = Gui.find(fa, JTextField.class);
    assertEquals("file://localhost" + new File(a).getAbsolutePath(), loc.getText());

    loc.setText(Gui.page("c.html", "<title>Page C</title>C"));
    Gui.onEdt(() -> { loc.postActionEvent(); return null; });
    Gui.waitFor(() -> fa.getTitle().equals("ICEbrowser - Page C"));

    Gui.onEdt(() -> { fb.doDefaultCloseAction(); return null; });
    assertNull(Gui.base(fa).findViewportByName("icemain1"));
    assertFalse(fb.isVisible());
    int[] exits = Gui.trapExit();
    Gui.close(main);
    Gui.waitFor(() -> exits[0] == 1);
  }
}
