/*
 * With the detour property set, checks that the first http location shows a page titled Detour
 * instead: its source holds the URL escaped, its text shows it and its first link points to it.
 * Typing the same location again reaches the served page, titled by its path.
 */
package ice.browser;

import static org.junit.Assert.*;

import ice.pilots.html4.DAnchorElement;
import ice.pilots.html4.DDocument;
import ice.pilots.html4.ThePilot;
import ice.storm.StormBase;

import java.awt.TextField;
import java.awt.Window;

import org.junit.Test;

public class DetourTest {

  @Test(timeout = 60000)
  public void theFirstHttpLocationShowsTheDetourPageThenTheNextGoesThrough() throws Exception {
    System.setProperty("ice.browser.http.detour", "true");
    // The query and fragment carry &, quotes and brackets so the escaping in the source can be
    // checked.
    String dest = Gui.serve() + "/dest.html?a=1&b='2'#[[ORIG_DEST]]";
    Main.main(new String[] { dest });
    Window frame = Gui.window("Detour");
    StormBase base = Gui.base(frame);
    ThePilot pilot = (ThePilot) base.findViewportByName("icemain0").getPilot();
    assertTrue(new String(pilot.getSource()).contains("dest.html?a=1&amp;b=&#39;2&#39;"));
    assertTrue(Gui.text(base, "icemain0").contains(dest));
    DAnchorElement link = (DAnchorElement) ((DDocument) pilot.getDocument()).getLinks().item(0);
    assertEquals(dest, link.getHref());

    TextField loc = Gui.find(frame, TextField.class);
    loc.setText(dest);
    Gui.act(loc);
    Gui.window("/dest.html");
  }
}
