/*
 * Drives the AWT frame's Tools menu end to end on one long page: Find with a hit and a miss, View
 * Source with a save to disk, Print Preview paging and zoom, and loading a bookmark. The steps
 * share one frame and menu and run in menu order 1, 2, 3, 0, each finishing with its window before
 * the next begins. Gui.act only posts events to the event thread, so every check waits through
 * Gui.waitFor or Gui.onEdt rather than reading state at once.
 */
package ice.browser;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.Menu;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

public class AwtMenuTest {

  /**
   * Paints the preview page into a fixed 620 by 800 image and returns its pixels row by row, so
   * two renderings can be compared with Arrays.equals.
   */
  static int[] drawn(PrintComponent page) throws Exception {
    BufferedImage img = new BufferedImage(620, 800, BufferedImage.TYPE_INT_RGB);
    page.paint(img.getGraphics());
    return img.getRGB(0, 0, 620, 800, null, 0, 620);
  }

  @Test
  public void theWindowMenuFindsShowsSourcePreviewsAndLoadsBookmarks() throws Exception {
    StringBuffer html = new StringBuffer("<title>M</title><p>alpha beta</p>");
    for (int i = 0; i < 80; i++)
      html.append("<p>line " + i + "</p>");
    Main.main(new String[] { Gui.page("m.html", html.toString()) });
    final Frame frame = (Frame) Gui.window("M");
    Menu menu = frame.getMenuBar().getMenu(0);

    Gui.act(menu.getItem(1));
    final Window find = Gui.window("Find");
    Gui.find(find, TextField.class).setText("beta");
    Gui.act(Gui.find(find, Button.class));
    Gui.find(find, TextField.class).setText("gamma");
    Gui.act(Gui.find(find, Button.class));
    // The "not found" message is a showing Dialog titled Find that is not the Find window itself.
    Window notFound = Gui.waitFor(new Callable<Window>() {
      public Window call() {
        Window[] all = Window.getWindows();
        for (int i = 0; i < all.length; i++)
          if (all[i] != find && all[i].isShowing() && all[i] instanceof java.awt.Dialog
              && ((java.awt.Dialog) all[i]).getTitle().equals("Find"))
            return all[i];
        return null;
      }
    });
    // the first find had no 'not found' message, so this one is the second's
    assertEquals("'gamma' not found.", Gui.message(notFound));
    // Dismisses the message, then presses the Find window's second button, index 1.
    Gui.act(Gui.find(notFound, Button.class));
    Gui.act(Gui.find(find, Button.class, new int[] { 1 }));

    Gui.act(menu.getItem(2));
    Frame source = (Frame) Gui.window("Page Source");
    assertTrue(Gui.waitFor(() -> Gui.find(source, TextArea.class)).getText().contains("<p>alpha beta</p>"));
    Gui.act(source.getMenuBar().getMenu(0).getItem(0));
    // The source window's first menu item opens a FileDialog; it is filled in and hidden on the
    // event thread, and the test then waits for the named file to hold the whole source.
    final FileDialog save = (FileDialog) Gui.waitFor(() -> Arrays.stream(Window.getWindows())
        .filter(w -> w instanceof FileDialog && w.isShowing()).findFirst().orElse(null));
    Gui.onEdt(() -> {
      save.setDirectory(Gui.dir.getPath() + "/");
      save.setFile("saved.html");
      save.setVisible(false);
      return null;
    });
    final File saved = new File(Gui.dir, "saved.html");
    assertTrue(Gui.waitFor(() -> saved.length() > 0 && new String(Files.readAllBytes(saved.toPath())).contains("line 79")));

    Gui.act(menu.getItem(3));
    Window preview = Gui.window("Print preview - icemain0");
    PrintComponent page = Gui.find(preview, PrintComponent.class);
    int[] first = drawn(page);
    Gui.act(Gui.find(preview, Button.class, new int[] { 1 }));
    // An empty task on the event thread returns only after the posted button event has been
    // handled, so the second drawing sees its effect.
    Gui.onEdt(() -> null);
    int[] second = drawn(page);
    assertFalse(Arrays.equals(first, second));
    Choice zoom = Gui.find(preview, Choice.class);
    // Choice.select does not notify listeners, so the ItemEvent for "75%", entry 2, is dispatched
    // by hand.
    zoom.select(2);
    Gui.onEdt(() -> {
      zoom.dispatchEvent(new ItemEvent(zoom, ItemEvent.ITEM_STATE_CHANGED, "75%", ItemEvent.SELECTED));
      return null;
    });
    // The preview's private zoom field reads 192 after that choice, and the page is drawn
    // differently from the first rendering.
    assertEquals(192, Gui.field(preview, "zoom"));
    assertFalse(Arrays.equals(first, drawn(page)));
    Gui.act(Gui.find(preview, Button.class, new int[] { 2 }));

    // An action event on the list, as a double-click sends, loads the selected first bookmark; the
    // frame's field then shows its address.
    Gui.act(menu.getItem(0));
    Window bookmarks = Gui.window("Bookmarks");
    List list = Gui.find(bookmarks, List.class);
    list.select(0);
    Gui.act(list);
    final TextField loc = Gui.find(frame, TextField.class);
    Gui.waitFor(() -> loc.getText().equals("http://www.vendor.example/"));
    // The Bookmarks window's first button hides it.
    Gui.act(Gui.find(bookmarks, Button.class));
    Gui.waitFor(() -> !bookmarks.isShowing());
  }
}
