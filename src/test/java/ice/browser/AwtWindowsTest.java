/*
 * Starts the browser with a size and two pages, one window each, then checks the window size, how
 * text typed in the first window's location field is routed, and that only closing the last window
 * ends the program.
 */
package ice.browser;

import static org.junit.Assert.*;

import ice.storm.StormBase;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.TextField;
import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;

public class AwtWindowsTest {

  @Test
  public void eachArgumentOpensAWindowAndTypedLocationsFollowTheRules() throws Exception {
    String a = Gui.page("a.html", "<title>Page A</title>A");
    String c = Gui.page("c.html", "<title>Page C</title>C");
    Main.main(new String[] { "-w500", "-h400", a, Gui.page("b.html", "<title>Page B</title>B") });
    // Main.main leaves a security manager installed when it opens windows.
    assertNotNull(System.getSecurityManager());
    final Frame fa = (Frame) Gui.window("Page A");
    final Frame fb = (Frame) Gui.window("Page B");
    assertEquals(new Dimension(500, 400), fa.getSize());
    final TextField loc = Gui.find(fa, TextField.class);
    final String url = "file://localhost" + new File(a).getAbsolutePath();
    Callable<Boolean> showsA = new Callable<Boolean>() {
      public Boolean call() {
        return loc.getText().equals(url);
      }
    };
    Gui.waitFor(showsA);

    // A "icemain1|" prefix sends the path to the second viewport: window B now shows C, while A's
    // field goes back to its own page.
    loc.setText("icemain1|" + c);
    Gui.act(loc);
    assertSame(fb, Gui.window("Page C"));
    Gui.waitFor(showsA);

    // Without a prefix the page loads in this window.
    loc.setText(c);
    Gui.act(loc);
    Gui.waitFor(() -> fa.getTitle().equals("Page C"));

    loc.setText("nosuchhost.invalid");
    Gui.act(loc);
    Gui.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return loc.getText().equals("http://nosuchhost.invalid");
      }
    });

    // trapExit makes the first System.exit throw and counts calls: closing B must not exit, and
    // closing A, the last window, must call it once.
    final int[] exits = Gui.trapExit();
    Gui.close(fb);
    Gui.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return !fb.isShowing();
      }
    });
    assertEquals(0, exits[0]);
    Gui.close(fa);
    Gui.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return exits[0] == 1;
      }
    });
  }
}
