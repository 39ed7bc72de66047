package ice.browser;

import ice.debug.Debug;
import ice.storm.ContentLoader;
import ice.storm.StormBase;
import ice.storm.Viewport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Class Detour reroutes the first external (http) request to a
 *  substitute page built from a template, which names the original
 *  destination.
 */

public class Detour
	implements PropertyChangeListener {

	public final static String TEMPLATE    = "resources/detour_template.html";
	public final static String PLACEHOLDER = "[[ORIG_DEST]]";
	private static Detour instance = new Detour();
	/**
	 * This flag is static, so there is one detour per process, shared by every viewport and every
	 * getInstance caller.
	 */
	private static boolean shouldDetour = true;
	private static StormBase base;
	private static boolean LOCAL_DEBUG = false;

	/**
	 * Protected constructor; instances are obtained through getInstance.
	 */
	protected Detour() {
	}

	/**
	 * Singleton Factory. Returns a reference to a single instance of
	 * this class and registers it as a listener on the given base.
	 */
	public static Detour getInstance(StormBase passedBase) {
	if (instance == null) { instance = new Detour(); }
	// Each call replaces the shared base and registers the same instance on it again.
	base = passedBase;
	base.addPropertyChangeListener( instance, null);
	return instance;
	}

	/**
	 * Determines if the detour has not been taken yet.
	 */
	public static boolean firstExternalRequest() {
		if (!shouldDetour) { Detour.trace("Detour has already been taken"); }
		return shouldDetour;
	}

	/**
	 * Determines if this request should be intercepted.
	 */
	public static boolean isHTTPRequest(String dest) {
	if (!dest.startsWith("http")) { Detour.trace("Detour not required for non-http request"); return false; }
		return true;
	}

	/**
	 * Delegates pre-detour checks to other methods. All this determines is if an external
	 * (http) request is being made but a detour has not been taken previously.
	 */
	public static boolean shouldDetour(String dest) {
		if (!firstExternalRequest()) { return false; }
		if (!isHTTPRequest(dest)) { return false; }
		return true;
	}

	/**
	 * Renders the destination in the given viewport, or the detour page
	 * instead if a detour is required.
	 */
	public static void go(String dest, String vp_param) {
		// Without a detour, the destination is rendered directly in the given viewport.
		if (!shouldDetour(dest)) { base.renderContent( dest, null, vp_param ); return; }
		trace("Making a detour. Original destination: " + dest);
		try {
			ContentLoader cl = getDetourPage(dest);
			base.renderContent(cl, vp_param);
		}
		catch (java.io.IOException ioe) { base.renderContent( dest, null, vp_param ); 	}
		// The flag is cleared after both outcomes, so a failed template load still uses up the one
		// detour.
		shouldDetour = false;
	}

	/**
	 * Simple wrapper in case fancier trace handling is required.
	 */
	private static void trace(String msg) {
		if (Debug.trace) { Debug.trace(msg); }
		else if (LOCAL_DEBUG) {
			System.out.println("[ICEreader Detour]\n  " + msg);
		}
	}

	/**
	 * ContentLoader factory. Used to construct the external destination
	 * advertisement.
	 */
	private static ContentLoader getDetourPage(String dest)
		throws java.io.IOException {

		// The template is read as a resource through the system class loader.
		InputStream in = ClassLoader.getSystemResourceAsStream(Detour.TEMPLATE);
		StringBuffer buffer = new StringBuffer();
		BufferedReader dis = new BufferedReader(new InputStreamReader(in));
		while (dis.ready()) {
			String line = dis.readLine();
			if (line == null) { break; }
			else { buffer.append(line + "\n"); }
		}
		dis.close();
		// The destination is HTML-escaped because it goes into HTML text. Every placeholder
		// occurrence is replaced.
		String withoutPlaceholder = Detour.replace(buffer.toString(), Detour.PLACEHOLDER, escapeHtml(dest));
		ByteArrayInputStream bais = new ByteArrayInputStream(withoutPlaceholder.getBytes());
		return new ContentLoader(null,bais,"text/html");
	}

	/**
	 * Encodes text for inclusion in HTML content or attribute values.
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

	/**
	 * Simple ref value substitution routine. Used to replace "PLACEHOLDER" with
	 * the intended destination.
	 */
	private static String replace(String in, String pattern, String replace) {
		int idx = in.indexOf(pattern);
		while(idx >= 0) {
		   StringBuffer out = new StringBuffer();
		   out.append(in.substring(0,idx));
		   out.append(replace);
		   out.append(in.substring(idx+pattern.length()));
		   in = out.toString();
		   idx = in.indexOf(pattern, idx + replace.length());
		}
		return in;
   }

	public void propertyChange( PropertyChangeEvent  evt) {
	String prop = evt.getPropertyName();

	if( prop == "location" ) {
		Viewport vp = (Viewport)evt.getSource();
		String val = vp.getLocation();
		trace("Location: " + val);
		// Location events are ignored for non-http pages or once the detour is taken. The location
		// is read from the viewport, not from the event value.
		if (!shouldDetour(val)) { return; } // if no detour, get out
		go(vp.getLocation(),vp.getId());
	}

	}
}
