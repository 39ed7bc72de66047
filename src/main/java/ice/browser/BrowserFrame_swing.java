/*
 * Shows one storm viewport in an internal frame, with a location field along the bottom and a
 * center panel handed out by getPanel. Property change events from the base keep the frame title
 * and the field in step with the viewport. They also pass hints to HintDisplayer and, once a pilot
 * finishes loading, attach the tooltip to mouseover and mouseout DOM events. Typed text goes
 * through loadTyped, and closing the frame closes the viewport in the base.
 */
package ice.browser;

import ice.pilots.html4.ThePilot;
import ice.storm.Hint;
import ice.storm.Pilot;
import ice.storm.StormBase;
import ice.storm.Viewport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Class BrowserFrame represents an internal frame
 * used in Swing mode
 *
 */
class BrowserFrame_swing extends JInternalFrame
	implements ActionListener, PropertyChangeListener,
	InternalFrameListener
{
  private MyCallback_swing master;
  private JTextField loc; // the location field
  private JPanel panel;
  private String viewportName;
  private String prevLoc;
  private Tooltip tooltip;


  BrowserFrame_swing(MyCallback_swing master, Viewport viewport) {
    // The title is the viewport's display name, while its id is kept for matching events; the four
    // flags make the frame resizable, closable, maximizable and iconifiable.
    super( viewport.getName(), true, true, true, true);

    this.master = master;
    viewportName = viewport.getId();
    addInternalFrameListener( this);



    getContentPane().setLayout( new BorderLayout());
	master.base.addPropertyChangeListener( this, this.viewportName);
	master.base.addPropertyChangeListener( new InlineErrorHandler(master.base, viewport), viewportName);


    loc = new  JTextField( "", 30);
    loc.setBackground( Color.white);
    loc.setForeground( Color.black);
    loc.addActionListener( this);


	panel = new JPanel();

    // add location field to frame
    getContentPane().add( loc, BorderLayout.SOUTH);
    // add viewport panel to frame
    getContentPane().add( panel, BorderLayout.CENTER);
  }


  /**
   * Set Tooltip object
   */
  void setTooltip(Tooltip tooltip) {
    this.tooltip = tooltip;
  }



  /**
   * Get the panel object
   */
  JPanel getPanel() {
	return panel;
  }

  public void actionPerformed(ActionEvent e) {
    if ( e.getSource() == loc) {
	  if (!loadTyped(master.base, loc.getText(), viewportName).equals(viewportName))
		loc.setText( prevLoc);
    }
  }


  /**
   * Loads a location typed into a frame's location field, BrowserFrame's too, and answers the id
   * of the viewport it goes to.
   */
  static String loadTyped(StormBase base, String path, String vpId) {
	  // "viewportId|location" targets another viewport
	  int i=path.indexOf( '|');
	  // Only the first '|' splits, so "a|b|c" loads "b|c" in viewport "a".
	  if (i >= 0) {
		vpId = path.substring(0, i);
		path = path.substring(i+1);
	  }
	  if (path.indexOf(':') < 0) {
		// no protocol is specified
		if (path.indexOf('/') == 0) {
		  // absolute path name
		  path = "file://localhost" + path;
		} else
		  path = "http://" + path;
	  }
      base.renderContent(path, null, vpId );
      return vpId;
  }


  public void propertyChange ( PropertyChangeEvent  evt) {
	ice.storm.Viewport vp = (ice.storm.Viewport)evt.getSource();
	// Title and location changes apply only to this frame's viewport; hints and pilot loading are
	// handled for whichever viewport sent the event.
	boolean isAffected=vp.getId().equals(viewportName);
	String prop=evt.getPropertyName();
	if (prop == "hint") {
	  HintDisplayer.display((Hint)evt.getNewValue(), master.base, vp);
	} else if (prop == "title") {
	  if(isAffected) {
		String newTitle = (String)evt.getNewValue();
		setTitle("ICEbrowser - " + newTitle );
	  }
	} else if (prop == "location") {
	  if(isAffected) {
		String s = (String)evt.getNewValue();
		loc.setText( s);
		// Remembered so actionPerformed can restore the field after a load goes elsewhere.
		prevLoc=loc.getText();
	  }
	} else if (prop == "pilotLoading") {
	  if (evt.getNewValue() == "end") {
		// Tooltip may now be initialized.
		if (tooltip != null) {
		  Pilot pilot = vp.getPilot();
		  // Tooltip listeners need ThePilot's DOM event support; other pilots get none.
		  if (pilot instanceof ThePilot) {
			ThePilot dompilot = (ThePilot)pilot;
			dompilot.addPersistentDOMEventListener("mouseover", tooltip, true);
			dompilot.addPersistentDOMEventListener("mouseout", tooltip, true);
		  }
		}
	  }
	}
  }


  // InternalFrameListener methods
  public void 	internalFrameActivated(InternalFrameEvent e) {
  }
  public void 	internalFrameClosed(InternalFrameEvent e) {
  }
  public void 	internalFrameClosing(InternalFrameEvent e) {
	// Ties the viewport's lifetime to the frame.
	master.base.closeViewport(viewportName);
  }
  public void 	internalFrameDeactivated(InternalFrameEvent e) {
  }
  public void 	internalFrameDeiconified(InternalFrameEvent e) {
  }
  public void 	internalFrameIconified(InternalFrameEvent e) {
  }
  public void 	internalFrameOpened(InternalFrameEvent e) {
  }

}
