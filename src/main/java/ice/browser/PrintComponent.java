/*
 * Paints one preview page: a white page of fixed size centered in the component, with the
 * printer's current page drawn inside it, a black border, and a 10-pixel shadow below and to the
 * right.
 */
package ice.browser;

import ice.storm.StormPrinter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

class PrintComponent extends Component
{
	private StormPrinter printer;
	private int pageWidth;
	private int pageHeight;

	PrintComponent(StormPrinter printer, int pageWidth, int pageHeight)
	{
		this.printer = printer;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
	}

	public void paint(Graphics g)
	{
		Dimension dim = getSize();

		// clear background
		int xOffset = 0;
		int yOffset = 0;

		// The page is centered only when the component is larger than it, e.g. a component 620
		// wide with a 570 page gives xOffset 25; a smaller component keeps offset 0.
		if (pageWidth < dim.width)
			xOffset = (dim.width - pageWidth) / 2;
		if (pageHeight < dim.height)
			yOffset = (dim.height - pageHeight) / 2;

		g.setColor(Color.white);
		g.fillRect(xOffset, yOffset, pageWidth, pageHeight);

		// The sub-graphics is translated and clipped to the page, so printPage draws from the
		// origin.
		Graphics g2 = g.create(xOffset, yOffset, pageWidth, pageHeight);
		printer.printPage(g2);
		g2.dispose();

		g.setColor(Color.black);
		g.drawRect(xOffset, yOffset, pageWidth, pageHeight);

		// paint dropshadow
		g.fillRect(xOffset + pageWidth, yOffset + 10, 10, pageHeight);
		g.fillRect(xOffset + 10, yOffset + pageHeight, pageWidth - 10, 10);
	}

}
