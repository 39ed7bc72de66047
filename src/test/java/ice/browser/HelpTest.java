/*
 * Checks that --help prints the option summary and returns at once, even with a page argument: no
 * window is opened and no security manager is installed.
 */
package ice.browser;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class HelpTest {

  @Test
  public void helpPrintsTheOptionsAndReturnsBeforeAnythingIsShown() {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      Main.main(new String[] { "--help", "page.html" });
    } finally {
      System.setOut(out);
    }
    assertTrue(buf.toString().contains("-t:XXX    names toolkit to use"));
    assertEquals(0, Window.getWindows().length);
    assertNull(System.getSecurityManager());
  }
}
