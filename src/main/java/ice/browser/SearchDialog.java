/*
 * Modal find dialog that passes the typed text and the match-case and whole-word options to a
 * Search object, then calls findNext on each Find Next click or Enter. The constructor itself
 * shows the dialog, blocks until it is hidden, then disposes it. When findNext reports no match, a
 * second modal dialog says so, centered on the same frame.
 */
package ice.browser;

import ice.pilots.html4.Search;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class SearchDialog extends Dialog implements ActionListener, WindowListener
{
	private Search search;
	private final Frame frame;
	private TextField text;
	private Checkbox matchCase;
	private Checkbox wholeWord;
	private Button ok;
	private Button cancel;

	/**
	 * Holds the last text handed to setSearchText; it starts empty.
	 */
	private String prevSearch = "";

	SearchDialog(Frame frame, Search search)
	{
		super(frame, "Find", true);

		setResizable(false);

		this.frame = frame;
		this.search = search;

		text = new TextField(20);
		text.addActionListener(this);
		matchCase = new Checkbox("Match case");
		wholeWord = new Checkbox("Whole words only");

		ok = new Button("Find Next");
		ok.addActionListener(this);
		cancel = new Button("Cancel");
		cancel.addActionListener(this);

		setLayout(new FlowLayout());
		add(text);
		add(ok);
		add(cancel);
		add(matchCase);
		add(wholeWord);

		addWindowListener(this);

		packAndShowDialog(this);
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object src = evt.getSource();
		if (src == cancel)
		{
			setVisible(false);
			dispose();
		}
		else if (src == ok || src == text)
		{
			search.setMatchCase(matchCase.getState());
			search.setWholeWordSearch(wholeWord.getState());

			// setSearchText is called only when the text differs from the last search, while the
			// case and word options are passed on every click.
			if(!text.getText().equals(prevSearch))
			{
				prevSearch = text.getText();
				search.setSearchText(prevSearch);
			}

			if (search.findNext() == false)
			{
				// lets display message 'text not found' with Close button
				final Dialog diag = new Dialog(frame, "Find", true);
				diag.setResizable(false);

				Button close = new Button("Close");
				close.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent ev)
					{
						// Close only hides the dialog; packAndShowDialog then disposes it once
						// show returns.
						diag.setVisible(false);
					}
				});
				diag.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent ev)
					{
						diag.setVisible(false);
					}
				});

				Panel top = new Panel();
				top.add(new MultiLabel("'" + text.getText() + "' not found.", 100));
				diag.add(top, BorderLayout.NORTH);
				diag.add(close, BorderLayout.SOUTH);

				packAndShowDialog(diag);
			}
		}
	}

	private void packAndShowDialog(Dialog dialog)
	{
		dialog.pack();

		// Centers on the owner frame, which must be non-null: a frame at (0, 0) sized 400x300 with
		// a 500x100 dialog gives x = -50, clamped to 0, and y = 100.
		Point ploc = frame.getLocation();
		Dimension psize = frame.getSize();
		Dimension dsize = dialog.getSize();
		int x = ploc.x + (psize.width - dsize.width) / 2;
		if (x < 0)
			x = 0;
		int y = ploc.y + (psize.height - dsize.height) / 2;
		if (y < 0)
			y = 0;
		dialog.setLocation(x, y);

		// show blocks for modal dialogs, so dispose runs only once the dialog has been hidden.
		dialog.show();
		dialog.dispose();
	}

	public void windowClosing(WindowEvent evt)
	{
		setVisible(false);
		dispose();
	}

	public void windowClosed(WindowEvent evt) {;}
	public void windowOpened(WindowEvent evt) {;}
	public void windowIconified(WindowEvent evt) {;}
	public void windowDeiconified(WindowEvent evt) {;}
	public void windowActivated(WindowEvent evt) {;}
	public void windowDeactivated(WindowEvent evt) {;}
}
