// Stand-in for the engine's ice.util.net.URLStreamHandlerFactory: answers from its own table of
// handlers; null lets the JDK's handler serve.
package ice.util.net;

import java.net.URLStreamHandler;
import java.util.Hashtable;

public class URLStreamHandlerFactory implements java.net.URLStreamHandlerFactory {

  private static Hashtable handlers = new Hashtable();

  public static void removeStreamHandler(String protocol) {
    handlers.remove(protocol);
  }

  public URLStreamHandler createURLStreamHandler(String protocol) {
    return (URLStreamHandler) handlers.get(protocol);
  }
}
