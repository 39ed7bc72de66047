/*
 * Installs a DOM implementation, loaded by name through reflection, as the DOM instance for the
 * given storm object. If that class is missing or cannot be instantiated, the failure is only
 * traced.
 */
package ice.browser;

import ice.debug.Debug;
import ice.pilots.html4.DOM;
import ice.storm.StormBase;
import ice.util.io.DataStorage;

public class dom2 implements IBModule{
    public void initModule(StormBase storm,DataStorage appHandler){
        try{
            DOM.setInstance(storm,(DOM)Class.forName("ice.dom.DOMImplementationImpl").newInstance());
        }catch(ClassNotFoundException c){
            if (Debug.trace) Debug.trace("dom2 "+c);
        }catch(InstantiationException i){
            if (Debug.trace) Debug.trace("dom2 "+i);
        }catch(IllegalAccessException e){
            if (Debug.trace) Debug.trace("dom2 "+e);
        }
    }
}
