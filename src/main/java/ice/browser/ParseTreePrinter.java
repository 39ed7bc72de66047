/*
 * Writes an indented text dump of an HTML document's element tree to a file each time a top-level
 * viewport finishes loading. The package constructor opens the output stream once, and that
 * instance then acts as the property listener. On a load-end event it starts a thread running a
 * second instance that shares the same stream and holds the loaded document. The dump synchronizes
 * on the stream, so dumps from overlapping loads are written one after another.
 */
package ice.browser;

import ice.debug.Debug;
import ice.pilots.html4.DDocument;
import ice.pilots.html4.DElement;
import ice.pilots.html4.DNode;
import ice.pilots.html4.DTextNode;
import ice.pilots.html4.ThePilot;
import ice.storm.Pilot;
import ice.storm.Viewport;
import ice.util.Defs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;

/**
 * This class listens for property change events generated when the load of a
 * document completes.  When this happens it will create a background thread
 * that walks the DOM and dumps the parse tree to a given file.
 */
public class ParseTreePrinter implements Runnable, PropertyChangeListener
{

	private OutputStream output;
	private DDocument doc;


	ParseTreePrinter(String fileName)
	{
		try
		{
			if (fileName == null)
			{
				// With no file name, output goes to ice_output.txt in the user.dir directory.
				File f = new File(Defs.sysProperty("user.dir"));
				output = new FileOutputStream(new File(f, "ice_output.txt"));
			}
			else
				output = new FileOutputStream(fileName);
		}
		catch (Exception e)
		{
			if (Debug.ex) Debug.ex(e);
			if (Debug.trace) Debug.trace("Cannot create file for parse tree output...aborting");

			// A null stream makes every later run skip its dump.
			output = null;
		}
	}


	/**
	 * A dump of one document to the given stream.
	 */
	private ParseTreePrinter(OutputStream output, DDocument doc)
	{
		this.output = output;
		this.doc = doc;
	}


	public void propertyChange(PropertyChangeEvent pce)
	{
		// fetch event properties to obtain the document
		// loading status, and the topmost viewport being
		// loaded.
		Viewport vp = (Viewport) pce.getSource();
		// Events from child viewports are ignored, so only the top-level document is dumped.
		if (vp.getParent() != null)
			return;
		String name = pce.getPropertyName();
		Object value = pce.getNewValue();

		if (name.equals("contentLoading") && value instanceof String && value.equals("end"))
		{
			Pilot p = vp.getPilot();
			// Only documents from the HTML pilot are dumped; other pilots produce no output.
			if (p instanceof ThePilot)
			{
				new Thread(new ParseTreePrinter(output, (DDocument) ((ThePilot) p).getDocument())).start();
			}
		}
	}


	public void run()
	{
		if (output != null)
		synchronized (output)
		{
			DElement root = (DElement) doc.getDocumentElement();
			writeln("", false);
			writeln("******************", false);
			writeln("Document source is " + doc.getURL(), false);
			writeln("******************", false);
			writeln("", false);

			printAll(root, 0);
		}
	}


	private void writeln(String msg, boolean isAttribute)
	{
		// Tag lines are written in upper case, attribute values included; text lines keep their
		// case, and write errors are dropped.
		if (isAttribute)
			msg = msg.toUpperCase();
		try
		{
			output.write((msg + "\n").getBytes());
		}
		catch (Exception e)
		{
		}
	}


	private void printAll(DElement elem, int level)
	{
		StringBuffer offset = new StringBuffer();
		// The indent is two spaces per level, so depth 2 indents four spaces, and text children
		// get two more spaces than their element.
		for (int i = 0; i < level; i++)
			offset.append("  ");
		String off = offset.toString();

		String tagName = elem.getNodeName();
		String attributes = "";
		NamedNodeMap attrs = elem.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
		{
			Attr attr = (Attr) attrs.item(i);
			attributes += (" " + attr.getName() + "=\"" + attr.getValue() + "\"");
		}
		writeln(off + "<" + tagName + attributes + ">", true);

		DNode node = (DNode) elem.getFirstChild();
		while (node != null)
		{
			// Child elements recurse one level deeper; nodes that are neither elements nor text
			// are skipped.
			if (node instanceof DElement)
				printAll((DElement) node, level + 1);
			else if (node instanceof DTextNode)
				writeln(off + "  " + node, false);
			node = (DNode) node.getNextSibling();
		}

		writeln(off + "</" + tagName + ">", true);
	}
}
