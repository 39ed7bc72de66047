/*
 * Turns a content loading error whose exception is an ICEException into a small HTML page showing
 * the exception's text, rendered in the viewport given at construction. Errors carrying other
 * exceptions produce nothing here.
 */
package ice.browser;

import ice.storm.ContentLoader;
import ice.storm.StormBase;
import ice.storm.Viewport;
import ice.util.ICEException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;

class InlineErrorHandler implements PropertyChangeListener{

    StormBase theBase = null;
    Viewport theViewport = null;

    public InlineErrorHandler (StormBase b, Viewport v){

	theBase = b;
	theViewport = v;
    }

    /**
     * For example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;, so the exception text shows as
     * text rather than as markup.
     */
    private static String escapeHtml(String s) {
	StringBuffer out = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
		case '&': out.append("&amp;"); break;
		case '<': out.append("&lt;"); break;
		case '>': out.append("&gt;"); break;
		case '"': out.append("&quot;"); break;
		case '\'': out.append("&#39;"); break;
		default: out.append(c);
	    }
	}
	return out.toString();
    }


// for error handling via PropertyChangeListener
   public void propertyChange(PropertyChangeEvent evt) {

    String prop = evt.getPropertyName();

    if( prop.equals("contentLoading") &&
	evt.getNewValue().equals("error") ){


	// On error events the old value carries the ContentLoader that failed.
	ContentLoader cl = (ContentLoader)evt.getOldValue();

	IOException e = cl.getException();

	if( e instanceof ICEException ){
	    String errorString = e.toString();
	    String htmlErrorString =  "<HTML>" + escapeHtml(errorString) + "</HTML>";
	    ByteArrayInputStream bais = new ByteArrayInputStream(htmlErrorString.getBytes());
	    ContentLoader errorLoader = new ContentLoader( null, bais, null );
	    // Rendered into theViewport whatever viewport raised the event.
	    theBase.renderContent(errorLoader, theViewport.getId());
	}
    }

  }
}
