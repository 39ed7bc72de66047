// Stand-in for the engine's ice.pilots.html4.DOM: keeps the DOM and XSLT add-ons per StormBase.
package ice.pilots.html4;

import ice.storm.StormBase;

import java.util.Hashtable;

public class DOM {

  static Hashtable instances = new Hashtable();
  static Hashtable transformFactories = new Hashtable();

  public static void setInstance(StormBase base, DOM dom) {
    instances.put(base, dom);
  }

  public static void setTransformFactory(StormBase base, TransformerFactory factory) {
    transformFactories.put(base, factory);
  }
}
