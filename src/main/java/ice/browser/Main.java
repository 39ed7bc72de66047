/*
 * Starts the browser from the command line. A first pass over the arguments reads the options;
 * then the security manager, the native library, URL handlers and emulation are set up. A second
 * pass loads the "-m:" modules into a new StormBase, then a callback class is chosen by toolkit
 * name. A third pass opens each non-option argument as a page, falling back to HOME_URL when none
 * was given.
 */
package ice.browser;

import com.dassault_systemes.catweb.portalnative.plnloadlib.LoadLibrary;

import ice.debug.Debug;
import ice.setup.storage.DirectoryStorage;
import ice.storm.StormBase;
import ice.util.Defs;
import ice.util.net.URLStreamHandlerFactory;
import ice.util.security.SecurityKit;

import java.io.File;
import java.net.URL;
import java.util.Vector;

public class Main {

  /**
   * Loaded into the "icemain0" frame only when no command-line argument names a page or file.
   */
  static final String HOME_URL = "http://www.home-page.example/";

  static final String helpMsg =
    "\n"+
    "    ICEbrowser supports several options which might be useful.\n"+
    "\n"+
    "    This list summarises a few of those options:\n"+
    "\n"+
    "--help    prints this help\n"+
    "-p        prints the DOM tree to ice_output.txt in current directory\n"+
    "-t:XXX    names toolkit to use.  Default is awt, another option is swing\n"+
    "-nosm     specifies that there should be no security manager\n"+
    "-hNUM     specifies height of window\n"+
    "-wNUM     specifies width of window\n"+
    "-c:XXX    names compatibility mode.  Default is icebrowser. Other options are\n"+
    "          'ie' for Internet Explorer 5, and 'ns6' for Netscape 6.";

  /**
   * Modules loaded through "-m:" options, in argument order; a module that fails to load is not
   * added.
   */
  static Vector modules = new Vector();

  public static final void main(String[] args) {
      String emulation    =  "ib";
      String toolkit      =  "awt";
      boolean printTree   =  false;

    // True means install a security manager. Only "-nosm" clears it.
    boolean useSecurityManager = true;
    //
    //  parse args
    //
    for (int i = 0; i < args.length; i++) {
      // Prefixes are tested in this order, so "-help" matches "-h" and leaves the height unchanged
      // after its number fails to parse; "-m:" matches none of them and is read in the second
      // pass.
      if (args[i].startsWith("-t:"))      toolkit = args[i].substring(3);
      else if (args[i].startsWith("-w"))  {
        // A non-numeric value such as "-wabc" is ignored, keeping the default of 600.
        try { reqWidth = Integer.parseInt(args[i].substring(2)); } catch (Exception ex) {}
      } else if (args[i].startsWith("-h")) {
        try { reqHeight = Integer.parseInt(args[i].substring(2)); } catch (Exception ex) {}
      } else if (args[i].startsWith("-c:"))   emulation = args[i].substring(3);
      else if (args[i].startsWith("-p"))      printTree = true;
      else if (args[i].equals("-nosm"))       {
          useSecurityManager = false;
      } else if (args[i].equals("--help"))    {
        System.out.println(helpMsg);
        // Help returns before the security manager, native library or any window is set up.
        return;
      }           
    }            

    //
    // Security manager, install if the VM does not use Java 2 security
    //
    if (useSecurityManager && !SecurityKit.usesJava2Security()) {
      SecurityKit.installDefaultSecurityManager();
    }
    //
    // load native library
    //
    try {
      // A failed load is only printed to standard output, and startup goes on.
      LoadLibrary.loadLibrary("PLNnativeJNI");
    } catch(Exception exc) {
      System.out.println("ERROR: " + exc.getMessage());
    } 
    URLStreamHandlerFactory factory = new URLStreamHandlerFactory();
    ice.util.net.URLStreamHandlerFactory.removeStreamHandler("http");
    ice.util.net.URLStreamHandlerFactory.removeStreamHandler("https");
    // The JVM accepts a stream handler factory only once and throws an Error on a second call, so
    // this must run once per process.
    URL.setURLStreamHandlerFactory(factory);
    //
    // Set user specified emulation
    //
    if (emulation != null) {
      Defs.setProperty("ice.browser.emulation", emulation);
    } 
    //
    //  create ice.storm.StormBase instance
    //
    StormBase storm = new StormBase();
    // Each module name is resolved in this package, e.g. "-m:Foo" loads ice.browser.Foo, which
    // needs a no-argument constructor and must be an IBModule; it receives the storm instance and
    // storage under the user's home directory.
    DirectoryStorage dirStorage = DirectoryStorage.inHomeDir("ICEsoft/GenericRI");
    for (int i = 0; i < args.length; i++) {
      if (args[i].startsWith("-m:")) {
        String name = args[i].substring(3);
        try {
          IBModule m = (IBModule)Class.forName("ice.browser." + name).newInstance();
          m.initModule(storm, dirStorage);
          modules.addElement(m);
        } catch (Exception exc) {
            // A module that cannot be found, created or cast is skipped; the remaining modules
            // still load.
            if (Debug.trace) Debug.trace("Could not load module \"" + name + "\"");
            
            if (Debug.ex)  Debug.ex(exc);
            
        }
      }
    }
    if (Defs.sysPropertyBoolean("ice.browser.http.detour", false))
       Detour.getInstance(storm);     
    String parseTreeOutput = Defs.sysProperty("ice.browser.parseTreeOutput");
    String url = null;
    //
    // Register some ready-made listeners
    //
    storm.addPropertyChangeListener(new VisitedLinks(), null);
    //
    // Set GUI viewport flavor
    //
    storm.setComponentToolkitName(toolkit);

    try {
      // The toolkit name picks the class, e.g. "-t:swing" loads ice.browser.MyCallback_swing; one
      // object serves as both viewport and scripter callback.
      CallbackImplBase callbackImpl = (CallbackImplBase)Class.forName("ice.browser.MyCallback_" + toolkit).newInstance();
      storm.setViewportCallback(callbackImpl);
      storm.setScripterCallback(callbackImpl);
    } catch (Exception exc) {
        if (Debug.ex) Debug.ex(exc);            
        if (Debug.trace) Debug.trace("Could not run browser for toolkit \"" + toolkit + "\"");
        // Without a callback no window can be created, so the run ends before any page is loaded.
        return;
    }
    //
    // Process url's and options from the command line
    //
    int wc = 0;

    String sPath;        

    // The tree printer is added when "-p" was given or the system property is set; the property
    // value, which may be null, goes to its constructor.
    if (printTree || parseTreeOutput != null)
      try {
        storm.addPropertyChangeListener(new ParseTreePrinter(parseTreeOutput), null);
      } catch (java.lang.Exception e) {}
    for (int i = 0; i < args.length; i++) {
      // Each argument not starting with "-" is loaded in its own frame named "icemain" plus a
      // running count, e.g. "icemain0", "icemain1".
      if (!args[i].startsWith("-")) {
        url = args[i];
        sPath = null;
        File lFile = new File(url);
        if (lFile.exists()) {
          try {
            sPath = lFile.getAbsolutePath();
            if (File.separatorChar == '\\') {
              url = "file://localhost/" + sPath.replace('\\', '/');
            } else {
              url = "file://localhost" + sPath;
            }
          } catch (RuntimeException e) {}
        } else if (url.indexOf(":") < 0) {
            url = "http://" + url;
        }            
        storm.renderContent(url, null, "icemain" + wc++);
      }
    }
    //
    // If no URL's given on the command line, then load home page
    //
    if (wc == 0) {
      storm.renderContent(HOME_URL, null, "icemain0");
    }
  }
  //
  // Exit from the browser
  //
  static void exit(StormBase storm) {
    // Disposes the storm instance before ending the JVM with status 0; MyCallback_awt calls this
    // when its last window closes.
    storm.dispose();
    System.exit(0);
  }
  //
  //  Requested window size
  //              
  static int reqWidth = 600;
  /**
   * Defaults for the window size; "-wNUM" and "-hNUM" overwrite them during argument parsing.
   */
  static int reqHeight = 600;
}
