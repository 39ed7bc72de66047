/*
 * Marks links as visited in HTML pages shown by the viewports it listens to. A "contentLoading"
 * event with value "request" records the loader's location in a table. An "end" event walks the
 * loaded document's links and flags each anchor whose href is already recorded. The pilot is
 * refreshed only if some flag was set, and clearLinks empties the table.
 */
package ice.browser;

import ice.pilots.html4.DAnchorElement;
import ice.pilots.html4.DDocument;
import ice.pilots.html4.ThePilot;
import ice.storm.ContentLoader;
import ice.storm.Viewport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import org.w3c.dom.html.HTMLCollection;

public class VisitedLinks implements PropertyChangeListener{
    private Hashtable visited = new Hashtable();

    public void propertyChange(PropertyChangeEvent evt){
        Viewport vp = (Viewport)evt.getSource();
        if (evt.getPropertyName().equals("contentLoading")){
            String newval = (String)evt.getNewValue();
            if (newval.equals("request")){
                String loc = ((ContentLoader)evt.getOldValue()).getLocation();
                if (loc != null)
                    visited.put(loc, "visited");
            }
            else if (newval.equals("end")){
                traverseLinks(vp);
            }
        }
    }

    public void clearLinks(){
        visited.clear();
    }

    private void traverseLinks(Viewport vp){
        // Only pages rendered by ThePilot are walked; pages under other pilots are left alone.
        if (vp.getPilot() instanceof ThePilot) {
            boolean mod = false;
            ThePilot tp = (ThePilot)vp.getPilot();
            HTMLCollection hc = ((DDocument)tp.getDocument()).getLinks();
            if (hc == null)
                return;
            for (int j = 0; j<hc.getLength(); j++) {
                if (hc.item(j) instanceof DAnchorElement){
                    DAnchorElement h = (DAnchorElement)hc.item(j);
                    if (visited.containsKey(h.getHref())){
                        mod = true;
                        h.setVisited(true);
                    }
                }
            }
            // Redraws only when at least one anchor was flagged, so pages with no visited links
            // are not refreshed.
            if (mod)
                tp.refresh();
        }
    }
}
