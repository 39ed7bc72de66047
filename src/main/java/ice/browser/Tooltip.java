package ice.browser;

import ice.storm.StormBase;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.MouseEvent;

/**
 * Shows the "title" attribute of the element under the pointer in a small window at the pointer,
 * for Swing frames. BrowserFrame_swing registers it for "mouseover" and "mouseout".
 */
class Tooltip implements EventListener
{
  private JWindow window;
  private JLabel label = new JLabel();

  /**
   * A light yellow label with a black line border, in a window owned by the frame.
   */
  Tooltip(Frame frame, StormBase base) {
    window = new JWindow(frame);
    label.setOpaque(true);
    label.setBackground(new Color(255, 255, 225));
    label.setBorder(BorderFactory.createLineBorder(Color.black));
    window.getContentPane().add(label);
  }

  public void handleEvent(Event evt) {
    // Every event hides the previous tip first, so mouseout and a move to another element both
    // clear it.
    window.setVisible(false);
    if (!evt.getType().equals("mouseover"))
      return;
    // The title of the element itself, or of the nearest one around it.
    for (Node n = (Node) evt.getTarget(); n != null; n = n.getParentNode()) {
      if (n instanceof Element && ((Element) n).hasAttribute("title")) {
        // The cast holds because only mouse events are registered.
        MouseEvent me = (MouseEvent) evt;
        // The spaces keep the text off the border.
        label.setText(" " + ((Element) n).getAttribute("title") + " ");
        window.pack();
        // Placed 20 pixels below the pointer so the cursor does not cover it.
        window.setLocation(me.getScreenX(), me.getScreenY() + 20);
        window.setVisible(true);
        return;
      }
    }
  }
}
