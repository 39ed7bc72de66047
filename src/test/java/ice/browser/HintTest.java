/*
 * Serves images over HTTP and checks the alert describing them: one for the first png from the
 * host, none for a second png, and one again for a gif.
 */
package ice.browser;

import static org.junit.Assert.*;

import java.awt.TextField;

import org.junit.Test;

public class HintTest {

  @Test
  public void contentNoPilotShowsAlertsOncePerHostAndType() throws Exception {
    String server = Gui.serve();
    Main.main(new String[] { server + "/pics/a.png" });
    String msg = Gui.answer("Script Alert", null, 0);
    assertTrue(msg.contains("Location: " + server + "/pics/a.png"));
    assertTrue(msg.contains("Content type: image/png"));
    assertTrue(msg.contains("File: /pics/a.png"));

    TextField loc = Gui.find(Gui.window("icemain0"), TextField.class);
    loc.setText(server + "/b.png");
    Gui.act(loc);
    loc.setText(server + "/c.gif");
    Gui.act(loc);
    // the second png from that host gives no alert, so the next one is the gif's
    assertTrue(Gui.answer("Script Alert", null, 0).contains("Content type: image/gif"));
  }
}
