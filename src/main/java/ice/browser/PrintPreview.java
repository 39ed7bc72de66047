/*
 * Modal preview dialog that lays out the chosen viewport's content on a fixed 570x750 page and
 * shows it through a PrintComponent that shares the same printer object. The next page button and
 * zoom changes call layoutNextPage on that printer and then repaint. Printing runs on its own
 * thread with a second printer sized to the print job's page, so the preview printer's layout is
 * left alone; both printers read the shared zoom value.
 */
package ice.browser;

import ice.storm.Pilot;
import ice.storm.StormBase;
import ice.storm.StormPrinter;
import ice.storm.Viewport;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

/**
 * This is a print preview window.
 */
public class PrintPreview extends Dialog implements WindowListener,
	ActionListener, ItemListener, Runnable
{
	private PrintComponent pageComponent;
	private Button done;
	private Button nextPage;
	private Button prevPage;
	private Button printButton;
	private Choice zoomCombo;
	private Pilot pilot;
	private StormPrinter printer;
	private Thread printerThread;
	private Frame frame;
	/**
	 * Zoom units: 256 matches the 100% choice, and the menu maps 25% to 64, so each percent is
	 * 2.56 units.
	 */
	private int zoom = 256;
	private Properties props = new Properties();
	private int PAGE_WIDTH = 570;
	private int PAGE_HEIGHT = 750;

	public PrintPreview(Frame parent, StormBase base, String vport)
	{
		super(parent, "Print preview - " + vport, true);

		frame = parent;

		addWindowListener(this);
		done = new Button("done");
		done.addActionListener(this);

		nextPage = new Button("next page");
		nextPage.addActionListener(this);

		prevPage = new Button("prev page");
		prevPage.addActionListener(this);

		printButton = new Button("print");
		printButton.addActionListener(this);

		zoomCombo = new Choice();
		zoomCombo.add("25%");
		zoomCombo.add("50%");
		zoomCombo.add("75%");
		zoomCombo.add("100%");
		zoomCombo.add("200%");
		zoomCombo.add("400%");
		zoomCombo.select(3);
		zoomCombo.addItemListener(this);

		Viewport vp = base.findViewportByName(vport);
		pilot = vp.getPilot();
		printer = pilot.createPrinter();
		printer.setPageSize(PAGE_WIDTH, PAGE_HEIGHT);
		printer.setZoom(zoom);
		// The first page is laid out before the component can paint it.
		printer.layoutNextPage();
		pageComponent = new PrintComponent(printer, PAGE_WIDTH, PAGE_HEIGHT);

		Panel p = new Panel();
		p.add(printButton);
		p.add(nextPage);
		p.add(zoomCombo);
		p.add(done);

		setLayout(new BorderLayout());
		add(p, BorderLayout.SOUTH);
		add(pageComponent, BorderLayout.CENTER);

		setSize(620, 850);
		Point loc = parent.getLocation();
		// The dialog is placed 10 pixels right of and below the parent's corner.
		setLocation(loc.x + 10, loc.y + 10);
	}

	public void dispose()
	{
		// Releases the preview printer; the print thread disposes its own printer.
		if (printer != null)
			printer.dispose();
		super.dispose();
	}

	public void run()
	{
		StormPrinter p = pilot.createPrinter();

		PrintJob printJob = Toolkit.getDefaultToolkit().getPrintJob(frame, "ib5", props);
		// the user cancelled the print dialog
		if (printJob == null)
		{
			p.dispose();
			return;
		}

		Dimension dim = printJob.getPageDimension();
		// Ten pixels are taken off each dimension of the job's page, e.g. 612x792 becomes 602x782.
		p.setPageSize(dim.width - 10, dim.height - 10);
		p.setZoom(zoom);

		// Each laid-out page gets a fresh Graphics from the job, which draws to the next sheet;
		// the loop stops when layoutNextPage returns false.
		while(p.layoutNextPage())
		{
			Graphics g = printJob.getGraphics();
			p.printPage(g);
			g.dispose();
		}

		printJob.end();
		p.dispose();
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == done)
		{
			setVisible(false);
			dispose();
		}
		else if (evt.getSource() == nextPage)
		{
			printer.layoutNextPage();
			pageComponent.repaint();
		}
		else if (evt.getSource() == printButton)
		{
			// Only one print thread is ever started per dialog; further clicks on print do
			// nothing.
			if (printerThread == null)
			{
				printerThread = new Thread(this, "printer-thread");
				printerThread.start();
			}
		}
	}

	public void itemStateChanged(ItemEvent evt)
	{
		if (evt.getSource() == zoomCombo)
		{
			// Index 3 (100%) is the initial selection, matching the initial zoom of 256.
			switch(zoomCombo.getSelectedIndex())
			{
				case 0:
					zoom = 64;
					break;
				case 1:
					zoom = 128;
					break;
				case 2:
					zoom = 192;
					break;
				case 3:
					zoom = 256;
					break;
				case 4:
					zoom = 512;
					break;
				case 5:
					zoom = 1024;
					break;
			}
			// The new zoom is applied and the page is laid out again via layoutNextPage before
			// repainting.
			printer.setZoom(zoom);

			// update page size
			printer.layoutNextPage();
			pageComponent.repaint();
		}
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
