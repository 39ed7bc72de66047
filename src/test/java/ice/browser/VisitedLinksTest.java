/*
 * Loads page A, whose link points to page B, and checks that nothing is drawn in the visited
 * colour. It then goes to B and back to A through the AWT location field and waits until the link
 * is drawn as visited.
 */
package ice.browser;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.TextField;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class VisitedLinksTest {

  /** Whether the view draws something in the visited links' colour. */
  static boolean drawsVisited(Component view) {
    BufferedImage img = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB);
    view.paint(img.getGraphics());
    for (int x = 0; x < 200; x++)
      for (int y = 0; y < 50; y++)
        if (img.getRGB(x, y) == 0xff551a8b)
          return true;
    return false;
  }

  @Test
  public void linksToALoadedLocationAreDrawnAsVisited() throws Exception {
    String a = Gui.page("a.html", "<title>A</title><a href=b.html>to b</a>");
    String b = Gui.page("b.html", "<title>B</title>B");
    // Without -t:swing, the window is found by the page's title and is a BrowserFrame with an AWT
    // TextField for the location.
    Main.main(new String[] { a });
    BrowserFrame frame = (BrowserFrame) Gui.window("A");
    Component view = Gui.waitFor(() -> frame.getPanel().getComponent(0));
    // Painting runs on the event thread, like the view's own painting.
    assertFalse(Gui.onEdt(() -> drawsVisited(view)));
    TextField loc = Gui.find(frame, TextField.class);
    loc.setText(b);
    Gui.act(loc);
    Gui.waitFor(() -> frame.getTitle().equals("B"));
    loc.setText(a);
    Gui.act(loc);
    Gui.waitFor(() -> frame.getTitle().equals("A") && drawsVisited(view));
  }
}
