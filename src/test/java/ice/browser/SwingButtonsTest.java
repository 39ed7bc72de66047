/*
 * Drives the Swing front end that Main.main opens through four of its buttons, Info, View DOM,
 * print and GC, and checks what each one shows. The results checked are the window listing pilots
 * and scripters, a second BrowserFrame_swing holding the page's DOM tree, the print preview
 * window, and the memory figures in the main window's JLabel.
 */
package ice.browser;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.List;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ItemEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

public class SwingButtonsTest {

  /**
   * Tries the JButtons in the window by index until one carries that label. The click is put on
   * the event queue with invokeLater, so it runs after the search on the event thread has
   * returned.
   */
  static void press(Window main, String text) throws Exception {
    Gui.onEdt(() -> {
      for (int i = 0;; i++) {
        JButton b = Gui.find(main, JButton.class, new int[] { i });
        if (text.equals(b.getText())) {
          java.awt.EventQueue.invokeLater(() -> b.doClick());
          return null;
        }
      }
    });
  }

  @Test
  public void infoViewDomPrintAndGcButtons() throws Exception {
    Main.main(new String[] { "-t:swing", Gui.page("a.html", "<title>A</title><p>Hi<script>var x;</script>") });
    Window main = Gui.window("ICEbrowser (Swing)");
    BrowserFrame_swing frame = Gui.waitFor(() -> Gui.find(main, BrowserFrame_swing.class));
    Gui.waitFor(() -> frame.getTitle().equals("ICEbrowser - A"));

    press(main, "Info");
    Window info = Gui.window("Pilots and Scripters");
    List names = Gui.find(info, List.class);
    assertEquals("[html4, JavaScript]", java.util.Arrays.toString(names.getItems()));
    // Calling select alone sends the list no ItemEvent, so the event a user's click would bring is
    // dispatched by hand; only then does the TextArea show the JavaScript entry.
    names.select(1);
    Gui.onEdt(() -> {
      names.dispatchEvent(new ItemEvent(names, ItemEvent.ITEM_STATE_CHANGED, "JavaScript", ItemEvent.SELECTED));
      return null;
    });
    assertTrue(Gui.find(info, TextArea.class).getText().startsWith("Scripter:    JavaScript\n"));
    Gui.act(Gui.find(info, Button.class));

    press(main, "View DOM");
    // The DOM view comes up as a second BrowserFrame_swing, found at index 1.
    BrowserFrame_swing dom = Gui.waitFor(() -> Gui.find(main, BrowserFrame_swing.class, new int[] { 1 }));
    Gui.waitFor(() -> Gui.text(Gui.base(frame), "dom").contains("html\n  head\n    title\n      \"A\""));

    press(main, "print");
    Window preview = Gui.window("Print preview - icemain0");
    Gui.act(Gui.find(preview, Button.class, new int[] { 2 }));

    press(main, "GC");
    JLabel stats = Gui.find(main, JLabel.class);
    Gui.waitFor(() -> stats.getText().startsWith(" mem: "));
  }
}
