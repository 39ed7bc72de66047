// Stand-in part of the engine's html4 pilot: the lightweight component that shows the page.
package ice.pilots.html4;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class View extends Component {

  private ThePilot pilot;
  private Layout layout;
  private int scroll, selStart = -1, selEnd = -1;
  private DElement hover;

  View(ThePilot p) {
    pilot = p;
    addMouseWheelListener(new MouseWheelListener() {
      public void mouseWheelMoved(MouseWheelEvent e) {
        scrollTo(scroll + e.getUnitsToScroll() * 16);
      }
    });
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        Layout.Run r = run(e);
        if (r != null && r.link != null)
          pilot.base.renderContent(r.link.getHref(), null, pilot.vp.getId());
      }

      public void mouseExited(MouseEvent e) {
        hover(null, e);
      }
    });
    addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        Layout.Run r = run(e);
        hover(r == null ? null : (DElement) r.node.getParentNode(), e);
        setCursor(Cursor.getPredefinedCursor(r != null && r.link != null ? Cursor.HAND_CURSOR
            : Cursor.DEFAULT_CURSOR));
      }
    });
  }

  /** Shows a new page from its top. */
  void setDocument() {
    layout = null;
    hover = null;
    scroll = 0;
    selStart = selEnd = -1;
    repaint();
  }

  /** The page laid out at the view's width. */
  Layout laidOut() {
    if (layout == null || layout.width != getWidth())
      layout = new Layout(pilot.getDocument(), getWidth());
    return layout;
  }

  public void paint(Graphics g) {
    g.setColor(Color.white);
    g.fillRect(0, 0, getWidth(), getHeight());
    if (pilot.getDocument() != null) {
      scrollTo(scroll);
      laidOut().paint(g, scroll, scroll + getHeight(), selStart, selEnd);
    }
  }

  private void scrollTo(int y) {
    y = Math.max(0, Math.min(y, laidOut().height - getHeight()));
    if (y != scroll) {
      scroll = y;
      repaint();
    }
  }

  /** Highlights that part of the page's text and scrolls to it. */
  void select(int start, int end) {
    selStart = start;
    selEnd = end;
    Layout.Run r = laidOut().find(0, -1, start);
    if (r != null && (r.top < scroll || r.bottom > scroll + getHeight()))
      scrollTo(r.top - getHeight() / 3);
    repaint();
  }

  private Layout.Run run(MouseEvent e) {
    return pilot.getDocument() == null ? null : laidOut().find(e.getX(), e.getY() + scroll, 0);
  }

  private void hover(DElement element, MouseEvent e) {
    if (element == hover)
      return;
    if (hover != null)
      dispatch("mouseout", hover, e);
    hover = element;
    if (element != null)
      dispatch("mouseover", element, e);
  }

  private void dispatch(String type, DElement element, MouseEvent e) {
    org.w3c.dom.events.MouseEvent m = (org.w3c.dom.events.MouseEvent)
        ((DDocument) element.getOwnerDocument()).createEvent("MouseEvents");
    m.initMouseEvent(type, true, true, null, 0, e.getXOnScreen(), e.getYOnScreen(), e.getX(),
        e.getY(), false, false, false, false, (short) 0, null);
    element.dispatchEvent(m);
  }
}
