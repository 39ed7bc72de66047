/*
 * Runs Main with -p and checks that the page tree is written to ice_output.txt under user.dir,
 * headed by the document source and indented two spaces per level, with tag and attribute names
 * and values in upper case.
 */
package ice.browser;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ParseTreeTest {

  @Test
  public void dashPWritesEachPageTreeToIceOutput() throws Exception {
    String page = Gui.page("t.html", "<title>T</title><p class=x>Hello <b>world</b>");
    System.setProperty("user.dir", Gui.dir.getPath());
    Main.main(new String[] { "-p", page });
    final File out = new File(Gui.dir, "ice_output.txt");
    String tree = Gui.waitFor(new Callable<String>() {
      public String call() throws Exception {
        String s = new String(Files.readAllBytes(out.toPath()));
        // The file can be read while still being written, so the wait holds until the closing
        // </HTML> appears.
        return s.contains("</HTML>") ? s : null;
      }
    });
    assertTrue(tree.contains("Document source is file://localhost" + page));
    assertTrue(tree.contains("\n    <P CLASS=\"X\">\n      Hello \n      <B>\n        world\n"));
  }
}
