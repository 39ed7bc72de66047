// Stand-in for the engine's ice.pilots.html4.DElement: an element of a page (a Xerces element).
package ice.pilots.html4;

import org.apache.xerces.dom.ElementImpl;

public class DElement extends ElementImpl implements DNode {

  DElement(DDocument doc, String name) {
    super(doc, name);
  }
}
