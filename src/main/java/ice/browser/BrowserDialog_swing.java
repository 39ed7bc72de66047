/*
 * Opens a non-modal Swing dialog for a viewport that a script opened, titled with the viewport's
 * name and sized 400 by 300, and hands out an empty panel through getPanel for the page to be
 * placed in. It listens to the engine under the viewport's id: title events retitle the dialog,
 * and a PopupErrorHandler shows load errors as alerts. Closing the window asks the engine to close
 * the viewport.
 */
package ice.browser;

import ice.storm.StormBase;
import ice.storm.Viewport;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A window for a viewport that a script opened as a dialog, in Swing mode.
 */
class BrowserDialog_swing extends JDialog implements PropertyChangeListener
{
  private JPanel panel = new JPanel();

  BrowserDialog_swing(final StormBase base, final Viewport viewport) {
    super((Frame) null, viewport.getName(), false);
    getContentPane().add(panel);
    base.addPropertyChangeListener(this, viewport.getId());
    // Load errors are shown as an alert.
    base.addPropertyChangeListener(new PopupErrorHandler(base, viewport), viewport.getId());
    // Swing would otherwise hide the dialog by itself; this leaves closing to the closeViewport
    // request made by the listener below.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        base.closeViewport(viewport.getId());
      }
    });
    setSize(400, 300);
    setVisible(true);
  }

  JPanel getPanel() {
    return panel;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName() == "title")
      setTitle((String) evt.getNewValue());
  }
}
