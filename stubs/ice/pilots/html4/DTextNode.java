// Stand-in for the engine's ice.pilots.html4.DTextNode: a run of a page's text.
package ice.pilots.html4;

import org.apache.xerces.dom.TextImpl;

public class DTextNode extends TextImpl implements DNode {

  DTextNode(DDocument doc, String text) {
    super(doc, text);
  }

  public String toString() {
    return getData();
  }
}
