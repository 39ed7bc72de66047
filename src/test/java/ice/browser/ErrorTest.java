package ice.browser;

import static org.junit.Assert.*;

import java.awt.TextField;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ErrorTest {

  @Test
  public void loadErrorsShowInlineInWindowsAndAsAlertsInDialogs() throws Exception {
    Main.main(new String[] { Gui.page("e.html",
        "<title>E</title><script>open('missing.html', 'dlg', 'dialog')</script>") });
    assertTrue(Gui.answer("Script Alert", null, 0).contains("missing.html"));
    assertTrue(Gui.window("dlg") instanceof BrowserDialog);

    final BrowserFrame frame = (BrowserFrame) Gui.window("E");
    TextField loc = Gui.find(frame, TextField.class);
    loc.setText("/nonexistent/x.html");
    Gui.act(loc);
    Gui.waitFor(new Callable<Boolean>() {
      public Boolean call() throws Exception {
        return Gui.text(Gui.base(frame), "icemain0").contains("/nonexistent/x.html (No such file");
      }
    });
  }
}
