/*
 * Checks the two ways load errors are shown: as alerts for script-opened dialogs, and as page text
 * in AWT and Swing frames.
 */
package ice.browser;

import static org.junit.Assert.*;

import ice.storm.StormBase;

import java.awt.TextField;
import java.util.concurrent.Callable;

import javax.swing.JTextField;

import org.junit.Test;

public class ErrorTest {

  @Test
  public void loadErrorsShowInlineInWindowsAndAsAlertsInDialogs() throws Exception {
    // The script opens a missing page as a dialog; the alert names the page and the dialog window
    // is a BrowserDialog.
    Main.main(new String[] { Gui.page("e.html",
        "<title>E</title><script>open('missing.html', 'dlg', 'dialog')</script>") });
    assertTrue(Gui.answer("Script Alert", null, 0).contains("missing.html"));
    assertTrue(Gui.window("dlg") instanceof BrowserDialog);

    final BrowserFrame frame = (BrowserFrame) Gui.window("E");
    TextField loc = Gui.find(frame, TextField.class);
    loc.setText("/nonexistent/x.html");
    Gui.act(loc);
    // The error text replaces the page in the frame's own viewport, icemain0, including the "No
    // such file" message.
    Gui.waitFor(new Callable<Boolean>() {
      public Boolean call() throws Exception {
        return Gui.text(Gui.base(frame), "icemain0").contains("/nonexistent/x.html (No such file");
      }
    });
  }

  @Test
  public void loadErrorsShowInlineInSwingFrames() throws Exception {
    // wired as Main wires "-t:swing"; Main.main runs once a JVM, in the test above
    final StormBase base = new StormBase();
    base.setComponentToolkitName("swing");
    MyCallback_swing callback = new MyCallback_swing();
    base.setViewportCallback(callback);
    base.setScripterCallback(callback);
    base.renderContent("file://localhost" + Gui.page("s.html", "<title>S</title>"), null, "icemain0");
    final JTextField loc = Gui.waitFor(() -> Gui.find(Gui.window("ICEbrowser (Swing)"), JTextField.class));
    loc.setText("/nonexistent/s.html");
    // postActionEvent on the event thread acts as pressing Enter in the field.
    Gui.onEdt(() -> { loc.postActionEvent(); return null; });
    Gui.waitFor(() -> Gui.text(base, "icemain0").contains("/nonexistent/s.html (No such file"));
  }
}
