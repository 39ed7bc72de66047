// Stand-in for the engine's ice.storm.StormPrinter: lays a page out on pages and draws them.
package ice.storm;

import java.awt.Graphics;

public abstract class StormPrinter {

  /** Starts again at the first page. */
  public abstract void setPageSize(int width, int height);

  /** 256 is 100%; starts again at the first page. */
  public abstract void setZoom(int zoom);

  /** Lays out the next page: false when none is left. */
  public abstract boolean layoutNextPage();

  public abstract void printPage(Graphics g);

  public abstract void dispose();
}
