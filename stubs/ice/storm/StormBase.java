// Stand-in for the engine's ice.storm.StormBase (the engine is a whole renderer and is not
// rebuilt): viewports made through the ViewportCallback, loads read off the event thread through
// java.net.URL, and the load events sent on the event thread.
package ice.storm;

import ice.pilots.html4.ThePilot;
import ice.util.ICEException;
import ice.util.io.IOKit;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StormBase {

  private Vector listeners = new Vector();
  private Hashtable viewports = new Hashtable();
  private ViewportCallback viewportCallback;
  private ScripterCallback scripterCallback;

  final PilotInfo htmlPilot = new PilotInfo("html4", "1.0", "stand-in",
      "Shows HTML and plain text", new String[] { "text/html", "text/plain" });
  final ScripterInfo javaScript = new ScripterInfo("JavaScript", "1.0", "stand-in",
      "Runs page scripts through Rhino", new String[] { "javascript", "text/javascript" });

  /** A null viewportId hears every viewport. */
  public void addPropertyChangeListener(PropertyChangeListener l, String viewportId) {
    listeners.addElement(new Object[] { l, viewportId });
  }

  /** The stand-in's view is one lightweight component that serves every toolkit. */
  public void setComponentToolkitName(String name) {
  }

  public void setViewportCallback(ViewportCallback callback) {
    viewportCallback = callback;
    callback.init(this);
  }

  ViewportCallback getViewportCallback() {
    return viewportCallback;
  }

  public void setScripterCallback(ScripterCallback callback) {
    scripterCallback = callback;
  }

  public ScripterCallback getScripterCallback() {
    return scripterCallback;
  }

  public Viewport findViewportByName(String name) {
    return (Viewport) viewports.get(name);
  }

  public void renderContent(String location, Object unused, String target) {
    load(viewport(target, null, null), new ContentLoader(location, null, null));
  }

  public void renderContent(ContentLoader loader, String target) {
    load(viewport(target, null, null), loader);
  }

  public void closeViewport(String id) {
    Viewport vp = (Viewport) viewports.remove(id);
    if (vp == null)
      return;
    vp.generation++;
    if (viewportCallback != null)
      viewportCallback.disposeTopLevelContainer(vp);
  }

  public void dispose() {
    Enumeration e = new Vector(viewports.keySet()).elements();
    while (e.hasMoreElements())
      closeViewport((String) e.nextElement());
  }

  /** The viewport of that name, made when there is none. */
  Viewport viewport(String name, Viewport parent, ViewportGuiParams params) {
    Viewport vp = findViewportByName(name);
    if (vp == null) {
      vp = new Viewport(name, parent, params);
      viewports.put(name, vp);
      if (viewportCallback != null)
        vp.container = viewportCallback.createTopLevelContainer(vp);
    }
    return vp;
  }

  void load(final Viewport vp, final ContentLoader cl) {
    final int gen = ++vp.generation;
    post(vp, gen, "contentLoading", cl, "request");
    if (cl.location != null)
      post(vp, gen, "location", null, cl.location);
    new Thread("load " + vp.getId()) {
      public void run() {
        fetch(vp, gen, cl);
      }
    }.start();
  }

  private void fetch(final Viewport vp, final int gen, final ContentLoader cl) {
    byte[] data;
    String type = cl.contentType;
    try {
      InputStream in = cl.in;
      if (in == null && cl.location.startsWith("dom:")) {
        in = new java.io.ByteArrayInputStream(domPage(cl.location.substring(4)).getBytes("UTF-8"));
        type = "text/html";
      } else if (in == null) {
        URLConnection c = new URL(cl.location).openConnection();
        in = c.getInputStream();
        type = c.getContentType();
      }
      data = IOKit.readAll(in, 4096);
      in.close();
    } catch (Exception e) {
      cl.exception = new ICEException(e.getMessage() != null ? e.getMessage() : e.toString());
      post(vp, gen, "contentLoading", cl, "error");
      return;
    }
    String mime = type == null ? "text/html" : type.split(";")[0].trim().toLowerCase();
    if (!mime.equals("text/html") && !mime.equals("text/plain")) {
      post(vp, gen, "hint", null, new Hint(cl.location, mime, "No pilot shows " + mime));
      return;
    }
    int cs = type == null ? -1 : type.toLowerCase().indexOf("charset=");
    Charset charset = Charset.forName("UTF-8");
    try {
      if (cs >= 0)
        charset = Charset.forName(type.substring(cs + 8).replace('"', ' ').trim());
    } catch (Exception e) {
    }
    final char[] source = new String(data, charset).toCharArray();
    final boolean plain = mime.equals("text/plain");
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        if (vp.generation == gen)
          show(vp, gen, cl, source, plain);
      }
    });
  }

  /** On the event thread: the pilot, the page, its title and scripts, then the end. */
  private void show(Viewport vp, int gen, ContentLoader cl, char[] source, boolean plain) {
    if (!(vp.pilot instanceof ThePilot)) {
      fire(vp, "pilotLoading", null, "start");
      vp.pilot = new ThePilot(this, vp, vp.container);
      htmlPilot.loaded = true;
      fire(vp, "pilotLoading", null, "end");
    }
    ThePilot pilot = (ThePilot) vp.pilot;
    String url = cl.location != null ? cl.location : vp.location;
    pilot.show(url, source, plain);
    Document doc = pilot.getDocument();
    NodeList titles = doc.getElementsByTagName("title");
    if (titles.getLength() > 0)
      fire(vp, "title", null, titles.item(0).getTextContent().trim());
    if (doc.getElementsByTagName("script").getLength() > 0)
      new Scripter(this, vp, gen).run(doc, url);
    if (vp.generation == gen)
      fire(vp, "contentLoading", cl, "end");
  }

  private void post(final Viewport vp, final int gen, final String name, final Object oldValue,
                    final Object newValue) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        if (vp.generation == gen)
          fire(vp, name, oldValue, newValue);
      }
    });
  }

  private void fire(Viewport vp, String name, Object oldValue, Object newValue) {
    if (name == "location")
      vp.location = (String) newValue;
    Object[] all = listeners.toArray();
    for (int i = 0; i < all.length; i++) {
      Object[] entry = (Object[]) all[i];
      if (entry[1] == null || entry[1].equals(vp.getId()))
        ((PropertyChangeListener) entry[0]).propertyChange(
            new PropertyChangeEvent(vp, name, oldValue, newValue));
    }
  }

  /** A page showing the element tree of the named viewport's document. */
  private String domPage(String name) throws ICEException {
    Viewport vp = findViewportByName(name);
    if (vp == null || !(vp.pilot instanceof ThePilot))
      throw new ICEException("No document in viewport " + name);
    StringBuffer out = new StringBuffer("<html><head><title>DOM of " + name
        + "</title></head><body><pre>");
    tree(((ThePilot) vp.pilot).getDocument().getDocumentElement(), "", out);
    return out.append("</pre></body></html>").toString();
  }

  private static void tree(Node node, String indent, StringBuffer out) {
    String text = node.getNodeType() == Node.ELEMENT_NODE ? node.getNodeName()
        : "\"" + node.getNodeValue().trim() + "\"";
    if (text.equals("\"\""))
      return;
    out.append(indent).append(text.replace("&", "&amp;").replace("<", "&lt;")).append('\n');
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
      tree(c, indent + "  ", out);
  }

  public UrlMaster getUrlMaster() {
    return new UrlMaster();
  }

  public InfoFactory getPilotFactory() {
    return new InfoFactory(htmlPilot);
  }

  public InfoFactory getScripterFactory() {
    return new InfoFactory(javaScript);
  }

  public static class UrlMaster {

    public String getHost(String location) {
      try {
        return new URL(location).getHost();
      } catch (Exception e) {
        return null;
      }
    }

    public String getPath(String location) {
      try {
        return new URL(location).getPath();
      } catch (Exception e) {
        return null;
      }
    }
  }

  public static class InfoFactory {

    private Vector infos = new Vector();

    InfoFactory(PilotInfo info) {
      infos.addElement(info);
    }

    public Enumeration getAllPilotInfos() {
      return infos.elements();
    }

    public Enumeration getAllScripterInfos() {
      return infos.elements();
    }
  }
}
