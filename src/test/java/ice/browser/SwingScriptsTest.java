/*
 * Runs the shared ScriptsTest scenario with the Swing front end, checks that its dialogs are
 * BrowserDialog_swing, and waits until no BrowserFrame_swing is left in the main window.
 */
package ice.browser;

import static org.junit.Assert.*;

import java.awt.Container;
import java.util.concurrent.Callable;

import org.junit.Test;

public class SwingScriptsTest {

  @Test
  public void pageScriptsAskThroughSwingDialogs() throws Exception {
    assertTrue(ScriptsTest.scripts("swing") instanceof BrowserDialog_swing);
    final Container main = Gui.window("ICEbrowser (Swing)");
    Gui.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return Gui.find(main, BrowserFrame_swing.class) == null;
      }
    });
  }
}
