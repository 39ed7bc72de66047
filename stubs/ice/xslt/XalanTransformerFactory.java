// Stand-in for the engine's XSLT add-on that the xalan module installs: a plain factory.
package ice.xslt;

import ice.pilots.html4.TransformerFactory;

public class XalanTransformerFactory extends TransformerFactory {
}
