// Stand-in for the engine's ice.pilots.html4.DAnchorElement: an <a> element.
package ice.pilots.html4;

import java.net.URL;

public class DAnchorElement extends DElement {

  boolean visited;

  DAnchorElement(DDocument doc) {
    super(doc, "a");
  }

  /** The href resolved against the page's URL (the raw value if that fails). */
  public String getHref() {
    String href = getAttribute("href");
    try {
      return new URL(new URL(((DDocument) getOwnerDocument()).getURL()), href).toString();
    } catch (Exception e) {
      return href;
    }
  }

  public void setVisited(boolean visited) {
    this.visited = visited;
  }
}
