// Stand-in part of the engine's html4 pilot: ThePilot's StormPrinter, the page cut into pages.
package ice.pilots.html4;

import ice.storm.StormPrinter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

class Printer extends StormPrinter {

  private ThePilot pilot;
  private int width = 570, height = 750, zoom = 256, page;
  private Layout layout;
  /** The top of each page, in the layout's units. */
  private Vector tops;

  Printer(ThePilot pilot) {
    this.pilot = pilot;
  }

  public void setPageSize(int width, int height) {
    this.width = width;
    this.height = height;
    layout = null;
  }

  public void setZoom(int zoom) {
    this.zoom = zoom;
    layout = null;
  }

  public boolean layoutNextPage() {
    if (layout == null) {
      layout = new Layout(pilot.getDocument(), width * 256 / zoom);
      tops = new Vector();
      tops.addElement(Integer.valueOf(0));
      int top = 0;
      for (int i = 0; i < layout.runs.size(); i++) {
        Layout.Run r = (Layout.Run) layout.runs.elementAt(i);
        if (r.bottom > top + height * 256 / zoom && r.top > top)
          tops.addElement(Integer.valueOf(top = r.top));
      }
      page = -1;
    }
    if (page + 1 >= tops.size())
      return false;
    page++;
    return true;
  }

  public void printPage(Graphics g) {
    if (layout == null || page < 0)
      return;
    int from = ((Integer) tops.elementAt(page)).intValue();
    int to = page + 1 < tops.size() ? ((Integer) tops.elementAt(page + 1)).intValue()
        : from + height * 256 / zoom;
    // A print job's Graphics need not be a Graphics2D, so the page is drawn on an image first.
    BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = img.createGraphics();
    g2.scale(zoom / 256.0, zoom / 256.0);
    g2.clipRect(0, 0, width * 256 / zoom, to - from);
    layout.paint(g2, from, to, -1, -1);
    g2.dispose();
    g.drawImage(img, 0, 0, null);
  }

  public void dispose() {
    layout = null;
  }
}
