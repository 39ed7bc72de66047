// Stand-in for the engine's ice.debug.Debug (the engine itself cannot be had): flags from the
// system properties ice.debug.trace and ice.debug.ex, output to standard error.
package ice.debug;

public class Debug {

  public static boolean trace = Boolean.getBoolean("ice.debug.trace");

  public static boolean ex = Boolean.getBoolean("ice.debug.ex");

  public static void trace(String msg) {
    System.err.println(msg);
  }

  public static void ex(Throwable t) {
    t.printStackTrace();
  }
}
