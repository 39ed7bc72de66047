// Stand-in for the engine's ice.pilots.html4.ThePilot: shows HTML and plain text in a viewport.
package ice.pilots.html4;

import ice.storm.Pilot;
import ice.storm.StormBase;
import ice.storm.StormPrinter;
import ice.storm.Viewport;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Vector;

import org.w3c.dom.events.EventListener;

public class ThePilot extends Pilot {

  StormBase base;
  Viewport vp;
  /** Null when the viewport has no container. */
  View view;
  private DDocument doc;
  private char[] source;
  /** Each entry: type, listener, Boolean useCapture. */
  private Vector listeners = new Vector();

  public ThePilot(StormBase base, Viewport vp, Container container) {
    this.base = base;
    this.vp = vp;
    if (container != null) {
      view = new View(this);
      container.setLayout(new BorderLayout());
      container.add(view, BorderLayout.CENTER);
      container.validate();
    }
  }

  /** Parses the source into a new document and shows it from the top. */
  public void show(String url, char[] source, boolean plain) {
    this.source = source;
    doc = DDocument.parse(url, source, plain);
    for (int i = 0; i < listeners.size(); i++) {
      Object[] l = (Object[]) listeners.elementAt(i);
      doc.addEventListener((String) l[0], (EventListener) l[1], ((Boolean) l[2]).booleanValue());
    }
    if (view != null)
      view.setDocument();
  }

  public DDocument getDocument() {
    return doc;
  }

  /** Added to the current document and to every later one. */
  public void addPersistentDOMEventListener(String type, EventListener l, boolean useCapture) {
    for (int i = 0; i < listeners.size(); i++) {
      Object[] e = (Object[]) listeners.elementAt(i);
      if (e[0].equals(type) && e[1] == l && ((Boolean) e[2]).booleanValue() == useCapture)
        return;
    }
    listeners.addElement(new Object[] { type, l, Boolean.valueOf(useCapture) });
    if (doc != null)
      doc.addEventListener(type, l, useCapture);
  }

  /** Repaints, showing the links' visited state anew. */
  public void refresh() {
    if (view != null)
      view.repaint();
  }

  public char[] getSource() {
    return source;
  }

  public StormPrinter createPrinter() {
    return new Printer(this);
  }

  /** The page as shown (or, with no view, laid out at 600 wide). */
  Layout laidOut() {
    return view != null ? view.laidOut() : new Layout(doc, 600);
  }
}
