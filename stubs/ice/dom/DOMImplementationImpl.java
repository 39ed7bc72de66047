// Stand-in for the engine's DOM add-on that the dom2 module installs: a plain DOM.
package ice.dom;

import ice.pilots.html4.DOM;

public class DOMImplementationImpl extends DOM {
}
