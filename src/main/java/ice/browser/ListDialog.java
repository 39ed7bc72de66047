/*
 * Lists the pilots and scripters that the base's factories report as loaded in a modal dialog, and
 * shows the details of the selected name in a read-only text area. The constructor fills the list
 * and two name-keyed tables, and itemStateChanged looks the selected name up in those tables. Done
 * and the window's close box both hide and dispose the dialog.
 */
package ice.browser;

import ice.storm.PilotInfo;
import ice.storm.ScripterInfo;
import ice.storm.StormBase;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;

public class ListDialog extends Dialog
    implements WindowListener, ItemListener, ActionListener {
    private List names;
    private TextArea info;
    private Button done;
    private Hashtable pilotInfos = new Hashtable();
    private Hashtable scripterInfos = new Hashtable();

    public ListDialog(Frame parent, StormBase base) {
	// The third argument makes the dialog modal, blocking input to the parent while it is shown.
	super(parent, "Pilots and Scripters", true);
	addWindowListener(this);
	names = new List(10);
	names.addItemListener(this);
	names.setForeground(Color.white);
	names.setBackground(Color.black);
	info = new TextArea(12, 50);
	info.setEditable(false);
	info.setFont(new Font("Monospaced", Font.PLAIN, 12));
	Enumeration pe = base.getPilotFactory().getAllPilotInfos();
	Enumeration se = base.getScripterFactory().getAllScripterInfos();
	while (pe.hasMoreElements()) {
	    PilotInfo pi = (PilotInfo) pe.nextElement();
	    // Infos that are not loaded are skipped and never appear in the list.
	    if (pi.isLoaded()) {
					names.add(pi.getName());
		// Keyed by name: two pilots with the same name both show in the list, but the table keeps
		// only the later one, so both entries show its details.
		pilotInfos.put(pi.getName(), pi);
	    }
	}
        while (se.hasMoreElements()) {
            ScripterInfo si = (ScripterInfo) se.nextElement();
	    if (si.isLoaded()) {
		names.add(si.getName());
		scripterInfos.put(si.getName(), si);
	    }
	}
	done = new Button("Done");
	done.addActionListener(this);
	Panel left = new Panel();
	left.setLayout(new BorderLayout());
	left.add(names, BorderLayout.CENTER);
	left.add(done, BorderLayout.SOUTH);
	setLayout(new BorderLayout());
	add(left, BorderLayout.WEST);
	add(info, BorderLayout.CENTER);
	// pack sizes the dialog before it is placed 10 pixels right of and below the parent's top-left
	// corner.
	pack();
	Point loc = parent.getLocation();
	setLocation(loc.x + 10, loc.y + 10);
    }

// ItemListener implemented methods

    public void itemStateChanged(ItemEvent evt) {
	String name = names.getSelectedItem();
	info.setText("");
	// getSelectedItem gives null when nothing is selected, which leaves the area empty.
	if (name == null)
	    return;
	PilotInfo pi = (PilotInfo) pilotInfos.get(name);
	ScripterInfo si = (ScripterInfo) scripterInfos.get(name);
	// Pilots are checked first, so a name used by both a pilot and a scripter shows the pilot's
	// details.
	if (pi != null) {
	    info.append("Pilot:       " +  pi.getName()        + "\n");
	    info.append("Version:     " +  pi.getVersion()     + "\n");
	    info.append("Author:      " +  pi.getAuthor()      + "\n");
	    info.append("Description: " +  pi.getDescription() + "\n");
	    info.append("Supported content types: \n");
	    String cts[] = pi.getSupportedContentTypes();
	    for (int i = 0; i < cts.length; i++)
		info.append("          " + cts[i] + "\n");
	} else if (si != null) {
      info.append("Scripter:    " +  si.getName() + "\n");
      info.append("Version:     " +  si.getVersion() + "\n");
      info.append("Author:      " +  si.getAuthor()      + "\n");
      info.append("Description: " +  si.getDescription() + "\n");
      info.append("Supported aliases: \n");
      String al[] = si.getAliases();
      for (int i = 0; i < al.length; i++)
        info.append("          " + al[i] + "\n");
	}
    }


// ActionListener implemented methods
    public void actionPerformed(ActionEvent evt) {
	setVisible(false);
	// dispose releases the dialog's native resources once it is hidden.
	dispose();
    }

// WindowListener implemented methods
    public void windowClosing(WindowEvent evt) {
	setVisible(false);
	dispose();
    }

    public void windowClosed(WindowEvent evt) {}

    public void windowOpened(WindowEvent evt) {}

    public void windowIconified(WindowEvent evt) {}

    public void windowDeiconified(WindowEvent evt) {}

    public void windowActivated(WindowEvent evt) {}

    public void windowDeactivated(WindowEvent evt) {}
}
