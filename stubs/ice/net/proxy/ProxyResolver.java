// Stand-in for the engine's ice.net.proxy.ProxyResolver: what the autoproxy module installs.
package ice.net.proxy;

public interface ProxyResolver {
}
