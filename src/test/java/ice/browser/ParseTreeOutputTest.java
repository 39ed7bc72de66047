/*
 * Checks that the ice.browser.parseTreeOutput property makes Main write the page's parse tree,
 * with upper-case tag names, to the file it names.
 */
package ice.browser;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ParseTreeOutputTest {

  @Test
  public void theParseTreeOutputPropertyNamesTheFile() throws Exception {
    String page = Gui.page("t.html", "<title>T</title>text");
    final File out = new File(Gui.dir, "tree.txt");
    System.setProperty("ice.browser.parseTreeOutput", out.getPath());
    Main.main(new String[] { page });
    Gui.waitFor(new Callable<Boolean>() {
      public Boolean call() throws Exception {
        return new String(Files.readAllBytes(out.toPath())).contains("<TITLE>");
      }
    });
  }
}
