/*
 * Supplies AWT windows and modal dialogs for browser viewports. Each viewport gets a frame, or a
 * dialog when its GUI parameters ask for one, stored under the viewport id; disposing the last
 * stored window ends the program through Main.exit. The message, confirmation and prompt methods
 * find the owning frame and build a modal dialog whose buttons use Action listeners. They then
 * block in packAndShow until it is hidden and read the answer those listeners left in a shared
 * boolean array.
 */
package ice.browser;

import ice.storm.Viewport;
import ice.storm.ViewportGuiParams;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

public class MyCallback_awt extends CallbackImplBase {

  public String okText = "Ok";

  public String cancelText = "Cancel";

  /**
   * Maps a viewport id to its Frame or Dialog; an empty table means no browser window is left.
   */
  protected Hashtable windows = new Hashtable();

  // Constructors
  public MyCallback_awt() {
  }

  // Public methods
  // ....................................................................

  public Container createTopLevelContainer(Viewport vp) {
    boolean dialog = false;
    ViewportGuiParams gp = vp.getGuiParams();
    if (gp != null) {
      dialog = gp.dialog;
    }
    // Dialogs are stored but not made visible here, while frames are shown at once.
    if (dialog) {
      BrowserDialog bd = new BrowserDialog(base, vp);
      windows.put(vp.getId(), bd);
      return bd.getPanel();
    } else {
      BrowserFrame bf = new BrowserFrame(base, vp);
      windows.put(vp.getId(), bf);
      bf.setVisible(true);
      return bf.getPanel();
    }
  }

  public void disposeTopLevelContainer(Viewport vp) {
    Window w = (Window) windows.get(vp.getId());
    if (w != null) {
      windows.remove(vp.getId());
      w.setVisible(false);
      w.dispose();
      // Closing the last stored window ends the whole process.
      if (windows.isEmpty()) {
        Main.exit(base);
      }
    }
  }

  // Private methods
  // ....................................................................
  private final static class Action implements ActionListener {
    private Dialog dialog;

    private int actionId;

    private Object result;

    Action(Dialog dialog, int actionId, Object result) {
      this.dialog = dialog;
      this.actionId = actionId;
      this.result = result;
    }

    /**
     * ACTION_SET_TRUE writes true into the shared array before hiding; hiding the modal dialog
     * releases the caller blocked in packAndShow. Other ids do nothing.
     */
    public void actionPerformed(ActionEvent e) {
      switch (actionId) {
        case MyCallback_awt.ACTION_CLOSE:
          dialog.setVisible(false);
          break;
        case MyCallback_awt.ACTION_SET_TRUE:
          ((boolean[]) result)[0] = true;
          dialog.setVisible(false);
          break;
      }
    }

  }

  /**
   * Uses the viewport's own container if it is a Frame, otherwise the container of the root
   * reached by following parents; returns null when neither is a Frame, and callers then show
   * nothing.
   */
  private Frame findFrame(Viewport vp) {
    Container c = vp.getTopLevelContainer();
    if (c instanceof Frame) {
      return (Frame) c;
    }
    // walk up to the root viewport
    Viewport root = null;
    Viewport parent = vp;
    do {
      root = parent;
      parent = parent.getParent();
    } while (parent != null);
    c = root.getTopLevelContainer();
    if (c instanceof Frame) {
      return (Frame) c;
    } else {
      return null;
    }
  }

  private Dialog createDialog(Frame owner, String title) {
    // Modal, so showing it blocks until it is hidden; closing the window only hides it, leaving
    // any result false.
    final Dialog dialog = new Dialog(owner, title, true);
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dialog.setVisible(false);
      }
    });
    return (dialog);
  }

  private void packAndShow(Dialog dialog, Frame owner) {
    dialog.pack();
    Point frameOrigin = owner.getLocation();
    Dimension frameSize = owner.getSize();
    Dimension dialogSize = dialog.getSize();
    // Example: an owner at (100, 50) sized 800x600 and a 200x100 dialog give (400, 300); negative
    // coordinates are clamped to 0.
    int xCenter = frameOrigin.x + (frameSize.width - dialogSize.width) / 2;
    if (xCenter < 0) {
      xCenter = 0;
    }
    int yCenter = frameOrigin.y + (frameSize.height - dialogSize.height) / 2;
    if (yCenter < 0) {
      yCenter = 0;
    }
    // center the dialog over the owner frame
    dialog.setLocation(xCenter, yCenter);
    // Returns only once a listener hides the modal dialog; dispose then releases it.
    dialog.show();
    dialog.dispose();
  }

  void showMessage(Viewport vp, String title, String text) {
    Frame frame = findFrame(vp);
    if (frame == null) {
      return;
    }
    Dialog dialog = createDialog(frame, title);
    Panel p = new Panel();
    p.add(new MultiLabel(text, 100));
    Button okButton = new Button(okText);
    okButton.addActionListener(new Action(dialog, ACTION_CLOSE, null));
    dialog.add(p, BorderLayout.NORTH);
    dialog.add(okButton, BorderLayout.SOUTH);
    packAndShow(dialog, frame);
  }

  static final int ACTION_CLOSE = 1;

  static final int ACTION_SET_TRUE = 2;

  /**
   * True only after OK; Cancel, closing the window or having no frame give false.
   */
  boolean showConfirmation(Viewport vp, String title, String text) {
    boolean[] result = new boolean[] { false };
    Frame frame = findFrame(vp);
    if (frame == null) {
      return (false);
    }
    Dialog dialog = createDialog(frame, title);
    Panel p = new Panel();
    p.add(new MultiLabel(text, 100));
    Button okButton = new Button(okText);
    okButton.addActionListener(new Action(dialog, ACTION_SET_TRUE, result));
    Button cancelButton = new Button(cancelText);
    cancelButton.addActionListener(new Action(dialog, ACTION_CLOSE, null));
    Panel buttonPanel = new Panel();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    dialog.add(p, BorderLayout.NORTH);
    dialog.add(buttonPanel, BorderLayout.SOUTH);
    packAndShow(dialog, frame);
    return (result[0]);
  }

  String showPrompt(Viewport vp, String title, String text, String defaultText) {
    boolean[] result = new boolean[] { false };
    Frame frame = findFrame(vp);
    if (frame == null) {
      return ("");
    }
    Dialog dialog = createDialog(frame, title);
    Panel p = new Panel();
    p.setLayout(new GridLayout(2, 1));
    p.add(new MultiLabel(text, 100));
    TextField textField = new TextField(defaultText, 30);
    // Pressing Enter in the field counts as OK.
    textField.addActionListener(new Action(dialog, ACTION_SET_TRUE, result));
    p.add(textField);
    Button okButton = new Button(okText);
    okButton.addActionListener(new Action(dialog, ACTION_SET_TRUE, result));
    Button cancelButton = new Button(cancelText);
    cancelButton.addActionListener(new Action(dialog, ACTION_CLOSE, null));
    Panel buttonPanel = new Panel();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    dialog.add(p, BorderLayout.NORTH);
    dialog.add(buttonPanel, BorderLayout.SOUTH);
    packAndShow(dialog, frame);
    // The edited text after OK or Enter, the default text after Cancel or closing, and an empty
    // string when no frame was found.
    return (result[0] ? textField.getText() : defaultText);
  }

}
