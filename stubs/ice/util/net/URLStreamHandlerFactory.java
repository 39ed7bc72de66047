// Stand-in for the engine's ice.util.net.URLStreamHandlerFactory: it has no handlers of its own,
// so the JDK's handler serves every protocol.
package ice.util.net;

import java.net.URLStreamHandler;

public class URLStreamHandlerFactory implements java.net.URLStreamHandlerFactory {

  /** Nothing to remove: the stand-in holds no handler. */
  public static void removeStreamHandler(String protocol) {
  }

  public URLStreamHandler createURLStreamHandler(String protocol) {
    return null;
  }
}
