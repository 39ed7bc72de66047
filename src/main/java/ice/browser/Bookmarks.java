/*
 * A non-modal dialog that lists bookmark titles. Activating an entry in the list looks up its URL
 * and asks the StormBase to render it in the given viewport, while Cancel only hides the dialog.
 */
package ice.browser;

import ice.storm.StormBase;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class Bookmarks extends Dialog implements ActionListener
{
  private StormBase base;
  private String    viewportId;
  private List      list;
  private Button    cancel;
  /**
   * Titles and URLs are stored interleaved, so bookmark i has its title at 2*i and its URL at
   * 2*i+1.
   */
  private Vector    data;

  Bookmarks(Frame frame, StormBase base, String viewportId)
  {
    super(frame, "Bookmarks", false);

    this.base       = base;
    this.viewportId = viewportId;

    data = new Vector();

    list   = new List(20, false);
    cancel = new Button("Cancel");

    setLayout(new BorderLayout());
    add(list, BorderLayout.CENTER);
    add(cancel, BorderLayout.SOUTH);

    // Initialize the bookmark list
    addBookmark("Vendor", "http://www.vendor.example/");

    cancel.addActionListener(this);
    list.addActionListener(this);

    pack();
  }

  void addBookmark(String title, String url)
  {
    data.addElement(title);
    data.addElement(url);
    list.add(title);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Any other source, here Cancel, hides the dialog.
    if (e.getSource() == list)
    {
      // For the second entry, index 1, this reads element 3, its URL.
      String url = (String)data.elementAt(2 * list.getSelectedIndex() + 1);
      base.renderContent(url, null, viewportId);
    }

    else setVisible(false);
  }
}
