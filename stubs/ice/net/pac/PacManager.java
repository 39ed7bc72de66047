// Stand-in for the engine's proxy auto-configuration add-on: keeps the URL of its script.
package ice.net.pac;

import ice.net.proxy.ProxyResolver;

import java.net.URL;

public class PacManager implements ProxyResolver {

  URL pacUrl;

  public PacManager(URL pacUrl) {
    this.pacUrl = pacUrl;
  }
}
