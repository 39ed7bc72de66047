// Stand-in for the engine's SSL add-on socket: present, so that the https module runs its setup.
package ice.ssl;

public class SSLSocket {
}
