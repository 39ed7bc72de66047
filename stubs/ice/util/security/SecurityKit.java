// Stand-in for the engine's ice.util.security.SecurityKit.
package ice.util.security;

import java.security.Permission;

public class SecurityKit {

  public static boolean usesJava2Security() {
    return System.getSecurityManager() != null;
  }

  /**
   * Installs a security manager that permits everything.
   */
  public static void installDefaultSecurityManager() {
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission perm) {
      }

      public void checkPermission(Permission perm, Object context) {
      }
    });
  }
}
