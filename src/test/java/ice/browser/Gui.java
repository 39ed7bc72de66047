package ice.browser;

import ice.pilots.html4.ThePilot;
import ice.storm.StormBase;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.swing.JButton;
import javax.swing.JTextField;

/** Helpers for the tests that drive the browser through Main under Xvfb. */
class Gui {

  /**
   * One temporary folder serves all tests in a JVM. The first call to page creates it.
   */
  static File dir;

  /** Writes an HTML file into a temporary folder; its path is answered. */
  static String page(String name, String html) throws Exception {
    if (dir == null)
      dir = Files.createTempDirectory("pages").toFile();
    File f = new File(dir, name);
    FileWriter w = new FileWriter(f);
    w.write(html);
    w.close();
    return f.getPath();
  }

  /**
   * Serves any path on 127.0.0.1: .png and .gif as images, the rest as a page titled by its path.
   * Answers the server's address.
   */
  static String serve() throws Exception {
    // Port 0 picks a free port, and backlog 0 uses the system default.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", new HttpHandler() {
      public void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        // A path with no dot yields the whole path here, so it is served as HTML.
        String ext = path.substring(path.lastIndexOf('.') + 1);
        ex.getResponseHeaders().set("Content-Type",
            ext.equals("png") || ext.equals("gif") ? "image/" + ext : "text/html");
        // The title is the path, so Gui.window can find a served page by its path.
        byte[] body = ("<title>" + path + "</title>served").getBytes();
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
      }
    });
    server.start();
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** Polls until the call answers something other than null or false, for 15 seconds. */
  static <T> T waitFor(Callable<T> call) throws Exception {
    // 150 polls 100 ms apart give the 15 seconds.
    for (int i = 0; i < 150; i++) {
      T t = onEdt(call);
      if (t != null && !Boolean.FALSE.equals(t))
        return t;
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  static <T> T onEdt(final Callable<T> call) throws Exception {
    // invokeAndWait throws when called on the event thread itself, so the call runs directly
    // there.
    if (EventQueue.isDispatchThread())
      return call.call();
    final Object[] out = new Object[1];
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        try {
          out[0] = call.call();
        } catch (Exception e) {
          // A failing call counts as null, so waitFor keeps polling.
          out[0] = null;
        }
      }
    });
    return (T) out[0];
  }

  /** The showing window of that title. */
  static Window window(final String title) throws Exception {
    return waitFor(new Callable<Window>() {
      public Window call() {
        Window[] all = Window.getWindows();
        for (int i = 0; i < all.length; i++) {
          // Only Frame and Dialog have titles; other windows never match.
          String t = all[i] instanceof Frame ? ((Frame) all[i]).getTitle()
              : all[i] instanceof Dialog ? ((Dialog) all[i]).getTitle() : null;
          if (all[i].isShowing() && title.equals(t))
            return all[i];
        }
        return null;
      }
    });
  }

  /** The n-th component of that class inside c, depth first. */
  static <T> T find(Container c, Class<T> type, int[] n) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component child = c.getComponent(i);
      // n is shared through the recursion and counted down at each match, so { 1 } answers the
      // second match.
      if (type.isInstance(child) && n[0]-- == 0)
        return (T) child;
      if (child instanceof Container) {
        T t = find((Container) child, type, n);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  static <T> T find(Container c, Class<T> type) {
    return find(c, type, new int[] { 0 });
  }

  /** Sends an action event to a component or menu item, later on the event thread. */
  static void act(final Object src) {
    // invokeLater keeps the test thread free when the handler opens a modal dialog.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        ActionEvent e = new ActionEvent(src, ActionEvent.ACTION_PERFORMED, "");
        // Menu items are MenuComponents, not Components.
        if (src instanceof Component)
          ((Component) src).dispatchEvent(e);
        else
          ((java.awt.MenuComponent) src).dispatchEvent(e);
      }
    });
  }

  static Object field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /** The engine behind a frame. */
  static StormBase base(Object frame) throws Exception {
    if (frame instanceof BrowserFrame_swing)
      return ((MyCallback_swing) field(frame, "master")).base;
    return (StormBase) field(frame, "base");
  }

  /** The text of the page shown in a viewport. */
  static String text(StormBase base, String viewport) {
    return ((ThePilot) base.findViewportByName(viewport).getPilot()).getDocument()
        .getDocumentElement().getTextContent();
  }

  /** Makes the first System.exit throw, and counts the calls. */
  static int[] trapExit() {
    final int[] exits = new int[1];
    System.setSecurityManager(new SecurityManager() {
      // Every other permission is allowed.
      public void checkPermission(java.security.Permission p) {
      }

      public void checkExit(int status) {
        // Only the first exit is blocked; the count records every call.
        if (exits[0]++ == 0)
          throw new SecurityException("exit");
      }
    });
    return exits;
  }

  static void close(final Window w) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
      }
    });
  }

  /**
   * Waits for the dialog of that title, types into its text field when typed is not null, presses
   * its n-th button (-1: Enter in the field) and answers its message.
   */
  static String answer(String title, final String typed, final int n) throws Exception {
    final Window d = window(title);
    // The message is read first, since the dialog goes away once answered.
    String msg = message(d);
    onEdt(new Callable<Object>() {
      public Object call() {
        TextField tf = find(d, TextField.class);
        JTextField jtf = find(d, JTextField.class);
        if (typed != null && tf != null)
          tf.setText(typed);
        if (typed != null && jtf != null)
          jtf.setText(typed);
        // With n below zero, Enter is used: through act for AWT, through postActionEvent for
        // Swing.
        if (n < 0 && tf != null)
          act(tf);
        else if (n < 0)
          jtf.postActionEvent();
        else if (find(d, Button.class) != null)
          act(find(d, Button.class, new int[] { n }));
        else
          find(d, JButton.class, new int[] { n }).doClick();
        return null;
      }
    });
    // Waiting until the dialog is gone keeps the next answer from finding it again.
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return !d.isShowing();
      }
    });
    return msg;
  }

  /** The message of a script dialog. */
  static String message(Window dialog) throws Exception {
    // MultiLabel keeps its lines in the "lines" field; they are joined with newlines.
    return String.join("\n", (String[]) field(find(dialog, MultiLabel.class), "lines"));
  }
}
