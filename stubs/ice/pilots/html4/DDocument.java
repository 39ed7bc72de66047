// Stand-in for the engine's ice.pilots.html4.DDocument: a page read into D* nodes on Xerces.
package ice.pilots.html4;

import java.io.CharArrayReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;

public class DDocument extends DocumentImpl {

  private String url;
  private Node cur = this;

  DDocument(String url) {
    this.url = url;
  }

  public String getURL() {
    return url;
  }

  /** The page's anchors that have an href, in document order. */
  public HTMLCollection getLinks() {
    final Vector links = new Vector();
    NodeList all = getElementsByTagName("a");
    for (int i = 0; i < all.getLength(); i++)
      if (((Element) all.item(i)).hasAttribute("href"))
        links.addElement(all.item(i));
    return new HTMLCollection() {
      public int getLength() {
        return links.size();
      }

      public Node item(int i) {
        return i >= 0 && i < links.size() ? (Node) links.elementAt(i) : null;
      }

      public Node namedItem(String name) {
        for (int i = 0; i < links.size(); i++) {
          Element e = (Element) links.elementAt(i);
          if (name.equals(e.getAttribute("id")) || name.equals(e.getAttribute("name")))
            return e;
        }
        return null;
      }
    };
  }

  /** Plain text becomes html/body/pre. */
  static DDocument parse(String url, char[] source, boolean plain) {
    final DDocument doc = new DDocument(url);
    doc.setErrorChecking(false);
    if (plain) {
      doc.open("html", null);
      doc.open("body", null);
      doc.open("pre", null);
      doc.add(new DTextNode(doc, new String(source)));
    } else {
      HTMLEditorKit.ParserCallback callback = new HTMLEditorKit.ParserCallback() {
        public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
          doc.open(t.toString(), a);
        }

        public void handleEndTag(HTML.Tag t, int pos) {
          doc.close(t.toString());
        }

        public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) {
          if (a.isDefined(HTML.Attribute.ENDTAG))
            doc.close(t.toString());
          else if (t instanceof HTML.UnknownTag)
            doc.open(t.toString(), a);
          else
            doc.add(doc.element(t.toString(), a));
        }

        public void handleText(char[] data, int pos) {
          doc.add(new DTextNode(doc, new String(data)));
        }

        /** The parser hands a script's text over as a comment; real comments are dropped. */
        public void handleComment(char[] data, int pos) {
          String name = doc.cur.getNodeName();
          if (name.equals("script") || name.equals("style"))
            doc.add(new DTextNode(doc, new String(data)));
        }
      };
      try {
        new ParserDelegator().parse(new CharArrayReader(source), callback, true);
      } catch (java.io.IOException e) {
      }
    }
    doc.setErrorChecking(true);
    doc.cur = null;
    return doc;
  }

  private DElement element(String name, MutableAttributeSet a) {
    name = name.toLowerCase();
    DElement e = name.equals("a") ? new DAnchorElement(this) : new DElement(this, name);
    Enumeration n = a == null ? null : a.getAttributeNames();
    while (n != null && n.hasMoreElements()) {
      Object key = n.nextElement();
      if (key != HTMLEditorKit.ParserCallback.IMPLIED && key != HTML.Attribute.ENDTAG)
        e.setAttribute(key.toString().toLowerCase(), String.valueOf(a.getAttribute(key)));
    }
    return e;
  }

  private void open(String name, MutableAttributeSet a) {
    DElement e = element(name, a);
    if (add(e))
      cur = e;
  }

  /** Closes the innermost open element of that name, if there is one. */
  private void close(String name) {
    for (Node n = cur; n != null && n != this; n = n.getParentNode())
      if (n.getNodeName().equals(name.toLowerCase())) {
        cur = n.getParentNode();
        return;
      }
  }

  /** Only one element and no text go directly into the document. */
  private boolean add(Node n) {
    Node parent = cur == this ? getDocumentElement() : cur;
    if (parent == null && n instanceof DElement)
      parent = this;
    if (parent == null)
      return false;
    parent.appendChild(n);
    return true;
  }
}
