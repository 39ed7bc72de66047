/*
 * Builds a top-level AWT browser window for one viewport, with a page panel in the center, a
 * location field at the bottom and a Tools menu of Bookmarks, Find, View Source and Print Preview.
 * The frame registers with the engine under the viewport's id, so hint, title and location events
 * flow into propertyChange, while an InlineErrorHandler registered alongside shows load errors as
 * a page. User input takes the reverse path through actionPerformed: typed text goes to
 * BrowserFrame_swing.loadTyped, and menu items open helper windows on the current page. Closing
 * the window asks the engine to close the viewport.
 */
package ice.browser;

import ice.pilots.html4.Search;
import ice.pilots.html4.ThePilot;
import ice.storm.Hint;
import ice.storm.Pilot;
import ice.storm.StormBase;
import ice.storm.Viewport;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Class BrowserFrame represents a top-level window
 * used in AWT mode, the sibling of BrowserFrame_swing.
 */
class BrowserFrame extends Frame implements ActionListener, PropertyChangeListener
{
  private StormBase base;
  private TextField loc; // the location field
  private Panel panel;
  private String viewportName;
  /**
   * The last location the engine reported, put back into the field when typed text is sent to
   * another viewport.
   */
  private String prevLoc;
  private MenuItem bookmarks, find, source, preview;

  BrowserFrame(StormBase base, Viewport viewport) {
    super(viewport.getName());
    this.base = base;
    // Holds the viewport's id, not its name; every registration, lookup and close request in this
    // class uses it.
    viewportName = viewport.getId();
    base.addPropertyChangeListener(this, viewportName);
    // Load errors are shown inline, as a page in this window.
    base.addPropertyChangeListener(new InlineErrorHandler(base, viewport), viewportName);

    loc = new TextField("", 30);
    loc.addActionListener(this);
    panel = new Panel();
    add(loc, BorderLayout.SOUTH);
    add(panel, BorderLayout.CENTER);

    MenuBar mb = new MenuBar();
    Menu menu = new Menu("Tools");
    mb.add(menu);
    bookmarks = createMenuItem(menu, "Bookmarks");
    find = createMenuItem(menu, "Find");
    source = createMenuItem(menu, "View Source");
    preview = createMenuItem(menu, "Print Preview");
    setMenuBar(mb);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // MyCallback_awt disposes this window and ends the program after the last one.
        BrowserFrame.this.base.closeViewport(viewportName);
      }
    });
    // Main.reqWidth and reqHeight come from the -w and -h options, so "-w500 -h400" gives a 500 by
    // 400 window.
    setSize(Main.reqWidth, Main.reqHeight);
  }

  private MenuItem createMenuItem(Menu menu, String label) {
    MenuItem mi = new MenuItem(label);
    mi.addActionListener(this);
    menu.add(mi);
    return mi;
  }

  /**
   * Get the panel object
   */
  Panel getPanel() {
    return panel;
  }

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if (src == loc) {
      // loadTyped answers the id of the viewport the text went to; when that is another one, for
      // example "icemain1|..." typed in icemain0, this field goes back to the page it shows.
      if (!BrowserFrame_swing.loadTyped(base, loc.getText(), viewportName).equals(viewportName))
        loc.setText(prevLoc);
    } else if (src == bookmarks) {
      new Bookmarks(this, base, viewportName).setVisible(true);
    } else {
      // Find, View Source and Print Preview work on a page that is shown.
      Pilot shown = base.findViewportByName(viewportName).getPilot();
      // Only ThePilot offers search and source, so for any other pilot these three items do
      // nothing.
      if (!(shown instanceof ThePilot))
        return;
      ThePilot pilot = (ThePilot) shown;
      if (src == find)
        new SearchDialog(this, new Search(pilot));
      else if (src == source)
        new SourceFrame(this, pilot.getSource());
      else if (src == preview)
        new PrintPreview(this, base, viewportName).setVisible(true);
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
    String prop = evt.getPropertyName();
    // Hints go to HintDisplayer together with the viewport that fired them.
    if (prop == "hint") {
      HintDisplayer.display((Hint) evt.getNewValue(), base, (Viewport) evt.getSource());
    } else if (prop == "title") {
      setTitle((String) evt.getNewValue());
    } else if (prop == "location") {
      loc.setText((String) evt.getNewValue());
      // Remembering the engine's location here is what lets a typed location that went elsewhere
      // be undone.
      prevLoc = loc.getText();
    }
  }
}
