package ice.browser;

import ice.storm.StormBase;
import ice.storm.Viewport;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A window for a viewport that a script opened as a dialog, in AWT mode.
 */
class BrowserDialog extends Dialog implements PropertyChangeListener
{
  private Panel panel = new Panel();

  BrowserDialog(final StormBase base, final Viewport viewport) {
    // A null owner makes the dialog ownerless, and false makes it modeless, so the page that
    // opened it stays usable.
    super((Frame) null, viewport.getName(), false);
    add(panel);
    base.addPropertyChangeListener(this, viewport.getId());
    // Load errors are shown as an alert.
    base.addPropertyChangeListener(new PopupErrorHandler(base, viewport), viewport.getId());
    // AWT dialogs do not hide by themselves when closed, so closing is handed to the engine for
    // this viewport.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        base.closeViewport(viewport.getId());
      }
    });
    setSize(400, 300);
    setVisible(true);
  }

  Panel getPanel() {
    return panel;
  }

  /**
   * Only "title" changes are handled here. Load errors go to the PopupErrorHandler added above.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName() == "title")
      setTitle((String) evt.getNewValue());
  }
}
