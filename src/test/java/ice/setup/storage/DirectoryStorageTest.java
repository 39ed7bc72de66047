/*
 * Stores bytes under a slash-separated key and checks that they land in a file below
 * home/data/store and read back. A later set must replace the whole content, as a new
 * DirectoryStorage on the same folder also sees, and a key never set must read as null.
 */
package ice.setup.storage;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DirectoryStorageTest {

  @Test
  public void keepsNamedEntriesInSubfoldersAndMissingReadsNull() throws Exception {
    File home = Files.createTempDirectory("home").toFile();
    DirectoryStorage storage = new DirectoryStorage(home.getPath(), "data/store");
    byte[] bytes = "xhello".getBytes();
    // Offset 1 and length 5 of "xhello" store "hello".
    storage.set("a/b/c", bytes, 1, 5);
    assertEquals("hello", new String(storage.get("a/b/c")));
    assertTrue(new File(home, "data/store/a/b/c").isFile());
    // The second value, "x", is shorter than the first, so the read below shows that the older
    // file's tail is not kept.
    storage.set("a/b/c", bytes, 0, 1);
    assertEquals("x", new String(new DirectoryStorage(home.getPath(), "data/store").get("a/b/c")));
    assertNull(storage.get("a/missing"));
  }
}
