// Stand-in for the engine's ice.pilots.html4.TransformerFactory: what an XSLT module installs.
package ice.pilots.html4;

public class TransformerFactory {
}
