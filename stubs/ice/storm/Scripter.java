// Stand-in part of the engine: runs a page's scripts through Rhino, one scope (the window) a page.
package ice.storm;

import ice.util.Defs;

import java.net.URL;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

class Scripter implements ErrorReporter {

  /** Stops the running script; never reported as a script error. */
  static class Stop extends Error {
  }

  /** Times the script of the innermost run on the thread (a modal dialog may start another). */
  private static final ContextFactory FACTORY = new ContextFactory() {
    protected void observeInstructionCount(Context cx, int count) {
      ((Scripter) cx.getThreadLocal(Scripter.class)).tick();
    }
  };

  private static final String[] NAMES = { "alert", "confirm", "prompt", "print", "close", "open" };

  private StormBase base;
  private Viewport vp;
  private int generation;
  private ScripterCallback cb;
  private String sourceName;
  /** When the script started and when its current period started, less the time in dialogs. */
  private long start, period;

  Scripter(StormBase base, Viewport vp, int generation) {
    this.base = base;
    this.vp = vp;
    this.generation = generation;
    cb = base.getScripterCallback();
  }

  void run(Document doc, String sourceName) {
    this.sourceName = sourceName;
    Context cx = FACTORY.enterContext();
    Object outer = cx.getThreadLocal(Scripter.class);
    ErrorReporter outerReporter = cx.getErrorReporter();
    cx.putThreadLocal(Scripter.class, this);
    cx.setErrorReporter(this);
    cx.setOptimizationLevel(-1);
    cx.setInstructionObserverThreshold(10000);
    try {
      ScriptableObject scope = cx.initSafeStandardObjects();
      for (int i = 0; i < NAMES.length; i++)
        scope.defineProperty(NAMES[i], new Function(i), ScriptableObject.DONTENUM);
      scope.defineProperty("window", scope, ScriptableObject.DONTENUM);
      String emulation = Defs.sysProperty("ice.browser.emulation");
      Scriptable navigator = cx.newObject(scope);
      navigator.put("appName", navigator, "ie".equals(emulation) ? "Microsoft Internet Explorer"
          : "ns6".equals(emulation) ? "Netscape" : emulation);
      scope.defineProperty("navigator", navigator, ScriptableObject.DONTENUM);
      NodeList scripts = doc.getElementsByTagName("script");
      for (int i = 0; i < scripts.getLength() && vp.generation == generation; i++) {
        base.javaScript.loaded = true;
        start = period = System.currentTimeMillis();
        try {
          cx.evaluateString(scope, scripts.item(i).getTextContent(), sourceName, 1, null);
        } catch (RhinoException e) {
          cb.reportScriptError(vp, false, e.details(), sourceName, e.lineNumber() - 1,
                               e.lineSource(), e.columnNumber());
        } catch (Stop e) {
        }
      }
    } finally {
      cx.putThreadLocal(Scripter.class, outer);
      cx.setErrorReporter(outerReporter);
      Context.exit();
    }
  }

  /** Every 10000 instructions: stop when the page is gone or the user says so. */
  void tick() {
    if (vp.generation != generation)
      throw new Stop();
    long now = System.currentTimeMillis();
    if (now - period > cb.getMaxScriptRunningTime()) {
      boolean stop = cb.interruptLongRunningScript(vp, now - start);
      period = System.currentTimeMillis();
      start += period - now;
      if (stop)
        throw new Stop();
    }
  }

  private void open(String url, String name, String features) {
    try {
      if (sourceName != null)
        url = new URL(new URL(sourceName), url).toString();
    } catch (java.net.MalformedURLException e) {
    }
    ViewportGuiParams params = new ViewportGuiParams();
    params.dialog = features.toLowerCase().indexOf("dialog") >= 0;
    base.load(base.viewport(name, vp, params), new ContentLoader(url, null, null));
  }

  private static String arg(Object[] args, int i) {
    return i < args.length && args[i] != Undefined.instance ? Context.toString(args[i]) : "";
  }

  /** The window's functions, by their index in NAMES. */
  private class Function extends BaseFunction {

    private int id;

    Function(int id) {
      this.id = id;
    }

    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      long t = System.currentTimeMillis();
      Object result = Undefined.instance;
      switch (id) {
      case 0:
        cb.scriptAlert(vp, arg(args, 0));
        break;
      case 1:
        result = Boolean.valueOf(cb.scriptConfirm(vp, arg(args, 0)));
        break;
      case 2:
        result = cb.scriptPrompt(vp, arg(args, 0), arg(args, 1));
        break;
      case 3:
        cb.scriptPrint(vp);
        break;
      case 4:
        if (base.getViewportCallback().allowScriptClose(vp, false)) {
          base.closeViewport(vp.getId());
          throw new Stop();
        }
        break;
      default:
        open(arg(args, 0), arg(args, 1), arg(args, 2));
      }
      // The time the script waited for the user does not count as running time.
      t = System.currentTimeMillis() - t;
      start += t;
      period += t;
      return result;
    }
  }

  public void warning(String message, String source, int line, String lineSource, int column) {
    cb.reportScriptError(vp, true, message, sourceName, line - 1, lineSource, column);
  }

  public void error(String message, String source, int line, String lineSource, int column) {
    throw runtimeError(message, source, line, lineSource, column);
  }

  public EvaluatorException runtimeError(String message, String source, int line,
                                         String lineSource, int column) {
    return new EvaluatorException(message, source, line, lineSource, column);
  }
}
