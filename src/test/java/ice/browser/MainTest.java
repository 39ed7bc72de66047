/*
 * Starts Main with -nosm and seven -m module names, capturing all console output with debug
 * tracing on. It then checks which modules loaded, the storage passed to them, what was and was
 * not printed, and that start-up still reached the window.
 */
package ice.browser;

import static org.junit.Assert.*;

import ice.debug.Debug;
import ice.setup.storage.DirectoryStorage;
import ice.storm.StormBase;
import ice.util.io.DataStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

  /**
   * Filled by RecordingModule with the storage Main hands to modules.
   */
  static DataStorage storage;

  @Test
  public void modulesLoadByNameWithTheStorageAndNativeFailureIsReported() throws Exception {
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    System.setErr(new PrintStream(buf, true));
    Debug.trace = true;
    Debug.ex = true;
    // An empty PAC file is named so the autoproxy setup can be checked for the absence of "Error
    // initing PAC".
    System.setProperty("com.icesoft.pac", new File(Gui.page("x.pac", "")).toURI().toString());
    try {
      Main.main(new String[] { "-nosm", "-m:dom2", "-m:nosuch", "-m:RecordingModule", "-m:autoproxy",
          "-m:http", "-m:https", "-m:xalan", Gui.page("a.html", "<title>A</title>") });
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    // Seven names were given and "nosuch" fails to load, leaving six, with dom2 first.
    assertEquals(6, Main.modules.size());
    assertTrue(Main.modules.elementAt(0) instanceof dom2);
    assertTrue(storage instanceof DirectoryStorage);
    String printed = buf.toString();
    assertTrue(printed.contains("Could not load module \"nosuch\""));
    // each module found its add-on and ran its setup to the end
    assertNotNull(http.keepInMemoryReference);
    assertNotNull(https.keepInMemoryReferenceHTTPS);
    for (String failure : new String[] { "dom2 ", "xalan", "Error initing PAC", "at ice.browser.http" })
      assertFalse(printed, printed.contains(failure));
    // the native library is missing: reported, and start-up went on to the window
    assertTrue(printed.contains("ERROR: "));
    Gui.window("A");
    // -nosm leaves no security manager installed.
    assertNull(System.getSecurityManager());
  }
}

/**
 * Loaded by its simple name through "-m:RecordingModule"; it only records the storage it is given.
 */
class RecordingModule implements IBModule {
  public void initModule(StormBase storm, DataStorage storage) {
    MainTest.storage = storage;
  }
}
