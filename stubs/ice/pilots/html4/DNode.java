// Stand-in for the engine's ice.pilots.html4.DNode: the type every child node of a page has.
package ice.pilots.html4;

public interface DNode extends org.w3c.dom.Node {
}
