/*
 * Sends synthetic mouse moves to the page's view and checks two things: the title of the element
 * under the pointer shows in an owned JWindow at a fixed offset below the pointer, and the tooltip
 * hides once the pointer is over no text.
 */
package ice.browser;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JWindow;

import org.junit.Test;

public class TooltipTest {

  static void move(Component view, int x, int y) throws Exception {
    Gui.onEdt(() -> {
      // The screen position is the view position plus (100, 200), so the move to (20, 12) reports
      // screen point (120, 212).
      view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, x, y, x + 100, y + 200, 0, false, 0));
      return null;
    });
  }

  @Test
  public void theTitleOfTheElementUnderThePointerShowsAsATooltip() throws Exception {
    Main.main(new String[] { "-t:swing", Gui.page("t.html", "<p title='Tip text'>hover <b>here</b> please</p>") });
    Window main = Gui.window("ICEbrowser (Swing)");
    BrowserFrame_swing frame = Gui.waitFor(() -> Gui.find(main, BrowserFrame_swing.class));
    Component view = Gui.waitFor(() -> frame.getPanel().getComponent(0));
    // The move is sent again on each try until the main window owns a JWindow that is showing.
    JWindow tip = Gui.waitFor(() -> {
      move(view, 20, 12);
      for (Window w : main.getOwnedWindows())
        if (w instanceof JWindow && w.isShowing())
          return (JWindow) w;
      return null;
    });
    assertEquals(" Tip text ", Gui.find(tip, JLabel.class).getText());
    // 232 is 20 pixels below the pointer's screen y of 212.
    assertEquals(232, tip.getY());
    // The point (300, 300) lies well below the page's single paragraph, so no element is under it.
    move(view, 300, 300);
    assertFalse(tip.isShowing());
  }
}
