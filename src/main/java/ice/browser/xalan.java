/*
 * Installs an XSLT transformer factory, loaded by name through reflection, for the given storm
 * object. A missing or non-instantiable class is only traced, and this module then sets no
 * factory.
 */
package ice.browser;

import ice.debug.Debug;
import ice.pilots.html4.DOM;
import ice.pilots.html4.TransformerFactory;
import ice.storm.StormBase;
import ice.util.io.DataStorage;

public class xalan implements IBModule{
    public void initModule(StormBase storm,DataStorage appHandler){
        try{
            DOM.setTransformFactory(storm,(TransformerFactory)Class.forName("ice.xslt.XalanTransformerFactory").newInstance());
        }catch(ClassNotFoundException c){
            if (Debug.trace) Debug.trace("xalan "+c);
        }catch(InstantiationException i){
            if (Debug.trace) Debug.trace("xalan"+i);
        }catch(IllegalAccessException e){
            if (Debug.trace) Debug.trace("xalan"+e);
        }
    }
}
