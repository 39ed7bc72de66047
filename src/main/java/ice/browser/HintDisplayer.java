/*
 * Warns the user about problem content reported by a hint, at most once for each pair of host and
 * content type. Pairs already shown sit in a static Vector shared by every caller, and the message
 * goes out through the base's scripter callback as a script alert.
 */
package ice.browser;

import ice.storm.Hint;
import ice.storm.StormBase;
import ice.storm.Viewport;

import java.util.Enumeration;
import java.util.Vector;

public class HintDisplayer {

  static private Vector history;

  static class HostHistory {
	String host;
	String content;
	/**
	 * Overloads rather than overrides Object.equals, so isNew compares entries through this method
	 * directly.
	 */
	boolean equals(HostHistory x) {
	  if (host.equals(x.host) && content.equals(x.content)) return true;
	  return false;
	}
	HostHistory(String host, String content) {
	  this.host=host; this.content=content;
	}
  }

  /**
   * Records the pair as it tests it, so the first call for a pair answers true and later ones
   * false.
   */
  static private boolean isNew(HostHistory h) {
  	if (history!=null) {
	  Enumeration en = history.elements();
	  while(en.hasMoreElements()) {
		HostHistory x=(HostHistory)en.nextElement();
		if (x.equals(h)) return false;
	  }
	} else
	  history=new Vector();
	history.addElement(h);
	return true;
  }


  static public void display(Hint hint, StormBase base, Viewport vp) {
	String location = hint.getLocation();
	String host = base.getUrlMaster().getHost(location);
	if (isNew(new HostHistory(host, hint.getContentType()))) {
	  String mess = "A problem has occured with the following content:\n\n" +
		check("Description", hint.getCustomDescription()) +
		check("Location", location) +
		check("Content type", hint.getContentType()) +
		check("File", base.getUrlMaster().getPath(location)) +
        "\nThis information will not be displayed again for this host." +
        "\nPlease click 'OK' to continue.";
  	  base.getScripterCallback().scriptAlert(vp, mess);
	}
  }

  static private String check(String prompt, String value) {
	// Skips null or empty values, for example check("File", "") gives "".
	return value==null || value.equals("") ? "" : prompt +": " + value +"\n";
  }
}
