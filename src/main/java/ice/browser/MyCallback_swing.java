/*
 * Builds the Swing main window: a desktop pane that holds an internal frame for each browser
 * viewport, and a bottom toolbar with info, DOM view, print and GC buttons. The engine calls
 * createTopLevelContainer to get a container for a new viewport, either a dialog or an internal
 * frame. That window is recorded in a table keyed by viewport id, and disposeTopLevelContainer
 * later looks it up there to hide and dispose it. Alert, confirm and prompt requests become modal
 * dialogs centered on the frame found for the viewport. Confirm and prompt read their answer from
 * a one-element array that the button listeners set before hiding the dialog.
 */
package ice.browser;

import ice.storm.Viewport;
import ice.storm.ViewportGuiParams;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MyCallback_swing extends CallbackImplBase implements ActionListener, WindowListener
{
	/**
	 * Button labels used by every alert, confirm and prompt dialog built here; they are public, so
	 * callers can replace them before a dialog is shown.
	 */
	public String okText="Ok";
	public String cancelText = "Cancel";

	/**
	 * Maps a viewport id to the BrowserFrame_swing or BrowserDialog_swing created for it, so
	 * disposeTopLevelContainer can find and close the matching window.
	 */
	private Hashtable windows = new Hashtable();

	private JFrame frame = new JFrame("ICEbrowser (Swing)");
	private JDesktopPane desktop;
	private JButton gc;
	private JButton info;
	private JButton viewDOM;
	private JButton printBut;
	private JLabel stats;

	boolean reportScriptExceptions;

	public MyCallback_swing()
	{
		frame.addWindowListener(this);

		desktop = new JDesktopPane();
		info 		= new JButton("Info");
		viewDOM = new JButton("View DOM");
		gc 			= new JButton("GC");
		printBut = new JButton("print");
		info.addActionListener(this);
		viewDOM.addActionListener(this);
		gc.addActionListener(this);
		printBut.addActionListener(this);

		stats 	= new JLabel("press gc to update", JLabel.RIGHT);

		JPanel south = new JPanel();
		south.add(info);
		south.add(viewDOM);
		south.add(printBut);
		south.add(gc);
		south.add(stats);

		Container c = frame.getContentPane();
		c.setLayout(new BorderLayout());
		c.add(desktop,BorderLayout.CENTER);
		c.add(south,BorderLayout.SOUTH);

		frame.setSize(Main.reqWidth, Main.reqHeight);
		frame.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if (src == gc)
		{
			System.gc();
			System.gc();
			updateStats();
		}
		else if (src == info)
		{
			Dialog d = new ListDialog(frame, base);
			d.setVisible(true);
		}
		else if (src == viewDOM)
		{
			base.renderContent("dom:icemain0", null, "dom");
		}
		else if(src == printBut)
		{
			new PrintPreview(frame, base, "icemain0").setVisible(true);
		}
	}

	private void updateStats()
	{
		// Shifting right by 10 turns bytes into kilobytes, e.g. 8,388,608 >> 10 = 8192k; used
		// memory is shown as total minus free.
		int totalFree = (int) (Runtime.getRuntime().freeMemory() >> 10);
		int total = (int) (Runtime.getRuntime().totalMemory() >> 10);
		int threads = Thread.activeCount();

		String txt = " mem: " + (total-totalFree) + "k/" + total + "k, " + "threads: " + threads + "  ";
		stats.setText(txt);
	}

	public void windowClosing(WindowEvent evt)
	{
		frame.setVisible(false);
		frame.dispose();
		// Closing the main frame ends the program through Main.exit, after the frame has been
		// hidden and disposed.
		Main.exit(base);
	}

	public void windowClosed(WindowEvent evt) {;}
	public void windowOpened(WindowEvent evt) {;}
	public void windowIconified(WindowEvent evt) {;}
	public void windowDeiconified(WindowEvent evt) {;}
	public void windowActivated(WindowEvent evt) {;}
	public void windowDeactivated(WindowEvent evt) {;}

	public Container createTopLevelContainer(Viewport vp)
	{
		boolean dialog = false;
		ViewportGuiParams vgp = vp.getGuiParams();
		// When the viewport has no GUI params, it gets an internal frame rather than a dialog.
		if (vgp != null)
			dialog = vgp.dialog;

		if (dialog)
		{
			BrowserDialog_swing bd = new BrowserDialog_swing(base, vp);
			windows.put(vp.getId(), bd);
			return bd.getPanel();
		}
		else
		{
			BrowserFrame_swing bf = new BrowserFrame_swing(this, vp);
			bf.setTooltip(new Tooltip(frame, base));

			// The internal frame is added to the desktop, brought to the front and then maximized;
			// if the maximize request is vetoed, the veto is ignored and the frame stays at
			// 640x480 at the origin.
			desktop.add(bf);
			desktop.moveToFront(bf);
			bf.setLocation(0, 0);
			bf.setSize(640, 480);
			try { bf.setMaximum(true); } catch (PropertyVetoException ex) { ; }
			bf.setVisible(true);
			
			windows.put(vp.getId(), bf);
			return bf.getPanel();
		}
	}

	public void disposeTopLevelContainer(Viewport vp)
	{
		// An id that was never registered, or was already removed, yields null, which matches
		// neither branch, so the call then does nothing.
		Object obj = windows.get(vp.getId());

		if (obj instanceof BrowserFrame_swing)
		{
			BrowserFrame_swing bf = (BrowserFrame_swing) obj;
			windows.remove(vp.getId());
			bf.setVisible(false);
			bf.dispose();
		}
		else if (obj instanceof BrowserDialog_swing)
		{
			BrowserDialog_swing bd = (BrowserDialog_swing) obj;
			windows.remove(vp.getId());
			bd.setVisible(false);
			bd.dispose();
		}
	}

	// -- alert, confirm, prompt stuff -- 

	static final int ACTION_CLOSE = 1;
	static final int ACTION_SET_TRUE = 2;

	/**
	 * Shared listener for the dialog controls: ACTION_CLOSE only hides the dialog, while
	 * ACTION_SET_TRUE first sets element 0 of the boolean array passed as arg, which is how
	 * confirm and prompt learn that OK was chosen.
	 */
	private static final class Action implements ActionListener
	{
		private JDialog dlg;
		private int id;
		private Object arg;

		Action(JDialog dlg, int id, Object arg)
		{
			this.dlg = dlg;
			this.id = id;
			this.arg = arg;
		}

		public void actionPerformed(ActionEvent ev)
		{
			switch (id)
			{
				case ACTION_CLOSE:
					dlg.setVisible(false);
					break;
				case ACTION_SET_TRUE:
					((boolean[]) arg)[0] = true;
					dlg.setVisible(false);
					break;
			}
		}

	}

	/**
	 * Returns the viewport's own container if it is a Frame. Otherwise it walks the parent chain
	 * to the top viewport and uses that viewport's container, returning null if that is not a
	 * Frame either, in which case the dialog gets no owner frame.
	 */
	private Frame findFrame(Viewport vp)
	{
		Container c = vp.getTopLevelContainer();
		if (c instanceof Frame)
		{
			return (Frame) c;
		}
		else
		{
			// walk up to the topmost viewport
			Viewport vpTop = vp;
			for (Viewport vp2 = vp.getParent(); vp2 != null; vp2 = vpTop.getParent())
				vpTop = vp2;

			Container cTop = vpTop.getTopLevelContainer();
			if (cTop instanceof Frame)
				return (Frame) cTop;
			else
				return null;
		}
	}

	private JDialog createDialog(Frame parent, String title)
	{
		// The third argument makes the dialog modal, so packAndShow blocks until a button hides
		// it.
		return new JDialog(parent, title, true);
	}

	private void packAndShow(JDialog dlg, Frame parent)
	{
		dlg.pack();

		if (parent != null)
		{
			Point ploc = parent.getLocation();
			Dimension psize = parent.getSize();
			Dimension dsize = dlg.getSize();
			// Centers the dialog over its parent and clamps each coordinate at 0: a parent at
			// (100, 50) sized 800x600 with a 300x200 dialog gives (350, 250).
			int x = ploc.x + (psize.width - dsize.width) / 2;
			if (x < 0)
				x = 0;
			int y = ploc.y + (psize.height - dsize.height) / 2;
			if (y < 0)
				y = 0;
			dlg.setLocation(x, y);
		}

		// show blocks while the modal dialog is up, and dispose runs only after a button or the
		// close box has hidden it, so callers can read the result right after packAndShow returns.
		dlg.show();
		dlg.dispose();
	}

	void showMessage(Viewport vp, String title, String msg)
	{
		Frame f = findFrame(vp);
		JDialog dlg = createDialog(f, title);

		JPanel pnl = new JPanel();
		pnl.add(new MultiLabel(msg, 100));
		JButton btnClose = new JButton(okText);
		btnClose.addActionListener(new Action(dlg, ACTION_CLOSE, null));

		Container c = dlg.getContentPane();
		c.add(pnl, BorderLayout.NORTH);
		c.add(btnClose, BorderLayout.SOUTH);

		packAndShow(dlg, f);
	}

	boolean showConfirmation(Viewport vp, String title, String msg)
	{
		// A one-element array lets the ACTION_SET_TRUE listener report OK back to this method; it
		// stays false on Cancel or when the window is closed.
		boolean[] changed = { false };

		Frame f = findFrame(vp);
		JDialog dlg = createDialog(f, title);

		JPanel pnl = new JPanel();
		pnl.add(new MultiLabel(msg, 100));
		JButton btnYes = new JButton(okText);
		btnYes.addActionListener(new Action(dlg, ACTION_SET_TRUE, changed));
		JButton btnNo = new JButton(cancelText);
		btnNo.addActionListener(new Action(dlg, ACTION_CLOSE, null));
		JPanel pnl2 = new JPanel();
		pnl2.add(btnYes);
		pnl2.add(btnNo);

		Container c = dlg.getContentPane();
		c.add(pnl, BorderLayout.NORTH);
		c.add(pnl2, BorderLayout.SOUTH);

		packAndShow(dlg, f);

		return changed[0];
	}

	String showPrompt(Viewport vp, String title, String message, String defaultResponse)
	{
		boolean[] changed = { false };

		Frame f = findFrame(vp);
		JDialog dlg = createDialog(f, title);

		JPanel pnl = new JPanel();
		pnl.setLayout(new GridLayout(2, 1));
		pnl.add(new MultiLabel(message, 100));
		JTextField textF = new JTextField(defaultResponse, 30);
		// Pressing Enter in the field counts as OK, the same as the OK button.
		textF.addActionListener(new Action(dlg, ACTION_SET_TRUE, changed));
		pnl.add(textF);

		JButton btnOk = new JButton(okText);
		btnOk.addActionListener(new Action(dlg, ACTION_SET_TRUE, changed));
		JButton btnCancel = new JButton(cancelText);
		btnCancel.addActionListener(new Action(dlg, ACTION_CLOSE, null));
		JPanel pnl2 = new JPanel();
		pnl2.add(btnOk);
		pnl2.add(btnCancel);

		Container c = dlg.getContentPane();
		c.add(pnl, BorderLayout.NORTH);
		c.add(pnl2, BorderLayout.SOUTH);

		packAndShow(dlg, f);

		// Cancel or closing the dialog returns defaultResponse unchanged, not whatever was typed.
		return (changed[0] ? textF.getText() : defaultResponse);
	}


}
