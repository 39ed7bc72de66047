/*
 * Runs one page of scripts under a chosen toolkit, answers each dialog they raise in order and
 * checks what was printed to standard error. The AWT test then expects the script-opened dialog to
 * be a BrowserDialog and every BrowserFrame to be gone after the confirmed close.
 */
package ice.browser;

import static org.junit.Assert.*;

import ice.debug.Debug;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ScriptsTest {

  /** Runs a page's scripts in that toolkit and answers their dialogs; answers the dialog window. */
  static Window scripts(String toolkit) throws Exception {
    // Each script block tests one thing: two prompts, a confirm with the client name, an endless
    // loop, a later alert, a syntax error, and print, a dialog and a close request.
    String page = Gui.page("s.html", "<title>S</title><script>\n"
        + "alert('got ' + prompt('name?', 'def'));\n"
        + "alert('got ' + prompt('again?', 'def'));\n"
        + "alert(confirm('sure?') + ' ' + navigator.appName);\n"
        + "</script><script>while (true) {}</script><script>alert('after');</script><script>\n"
        + "var x = 1;\nvar y = ;\n</script><script>print();\n"
        + "open('s2.html', 'dlg', 'dialog'); close(); alert('not closed');</script>");
    Gui.page("s2.html", "<title>D</title>dialog");
    PrintStream err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buf, true));
    // This limit lets the endless loop end with a "Long running script" problem so the next block
    // still runs.
    System.setProperty("ice.scripters.timelimit", "300");
    Debug.trace = true;
    try {
      // "-c:ie" makes navigator.appName read "Microsoft Internet Explorer".
      Main.main(new String[] { "-t:" + toolkit, "-c:ie", page });
      assertEquals("name?", Gui.answer("Script Prompt", "typed", -1));
      assertEquals("got typed", Gui.answer("Script Alert", null, 0));
      // Typed text with button 1 pressed leaves the answer as the default "def".
      Gui.answer("Script Prompt", "typed", 1);
      assertEquals("got def", Gui.answer("Script Alert", null, 0));
      Gui.answer("Script Confirm", null, 0);
      assertEquals("true Microsoft Internet Explorer", Gui.answer("Script Alert", null, 0));
      assertTrue(Gui.answer("Script Problem", null, 0).startsWith("Long running script"));
      assertEquals("after", Gui.answer("Script Alert", null, 0));
      Window dialog = Gui.window("D");
      // The close request is answered with its first button; after that the AWT test expects no
      // BrowserFrame showing.
      Gui.answer("Script Request Conformation", null, 0);
      assertTrue(buf.toString(), buf.toString().contains("SCRIPT ERROR: file://localhost" + page + ":2:9: syntax error\nvar y = ;\n........^"));
      assertTrue(buf.toString().contains("window.print is called from script"));
      return dialog;
    } finally {
      System.setErr(err);
    }
  }

  @Test
  public void pageScriptsAskThroughAwtDialogs() throws Exception {
    // The window titled D, opened by script, is an AWT BrowserDialog, and the wait below ends once
    // no BrowserFrame is showing.
    assertTrue(scripts("awt") instanceof BrowserDialog);
    Gui.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        Window[] all = Window.getWindows();
        for (int i = 0; i < all.length; i++)
          if (all[i] instanceof BrowserFrame && all[i].isShowing())
            return false;
        return true;
      }
    });
  }
}
