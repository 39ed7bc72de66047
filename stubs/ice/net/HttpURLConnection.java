// Stand-in for the engine's HTTP add-on connection: keeps its URL and the global proxy resolver.
package ice.net;

import ice.net.proxy.ProxyResolver;

import java.net.URL;

public class HttpURLConnection {

  static ProxyResolver globalProxyResolver;

  URL url;

  public HttpURLConnection(URL url) {
    this.url = url;
  }

  public void setGlobalProxyResolver(ProxyResolver resolver) {
    globalProxyResolver = resolver;
  }
}
