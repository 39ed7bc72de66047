// Stand-in for the engine's ice.util.Defs: engine properties are kept as system properties.
package ice.util;

public class Defs {

  public static void setProperty(String key, String value) {
    System.setProperty(key, value);
  }

  public static String sysProperty(String key) {
    return System.getProperty(key);
  }

  public static boolean sysPropertyBoolean(String key, boolean def) {
    String s = System.getProperty(key);
    return s == null ? def : Boolean.valueOf(s.trim()).booleanValue();
  }

  public static int sysPropertyInt(String key, int def) {
    try {
      return Integer.parseInt(System.getProperty(key).trim());
    } catch (RuntimeException e) {
      return def;
    }
  }

  /**
   * The class of that name, or null when it is absent.
   */
  public static Class getClass(String name) {
    try {
      return Class.forName(name);
    } catch (Throwable t) {
      return null;
    }
  }
}
