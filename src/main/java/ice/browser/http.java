/*
 * Sets up HTTP support when the connection class is present. It creates the setup class by
 * reflection, keeps it in a static field and calls its init method with the application storage.
 * Any failure in that sequence is only reported through Debug.ex.
 */
package ice.browser;

import ice.debug.Debug;
import ice.storm.StormBase;
import ice.util.Defs;
import ice.util.io.DataStorage;

import java.lang.reflect.Method;

public class http implements IBModule{
   
    /** Holds the setup object so that it stays reachable.
    */
    static Object keepInMemoryReference = null;

    public void initModule(StormBase storm,DataStorage appStorage){
        if (Defs.getClass("ice.net.HttpURLConnection") != null) {
 
           try {
                  
                  Class[] cParams = new Class[]{Defs.getClass("ice.util.io.DataStorage")};
                  Object[] mParams = new Object[]{appStorage};
                  Class klass = Defs.getClass("ice.setup.net.SetupHTTP");
                  Object newObj = klass.newInstance();
                  // The object is stored before init runs, so it stays referenced even if init
                  // throws.
                  keepInMemoryReference = newObj;
                  Method m = klass.getMethod("init",cParams);
                  m.invoke(newObj,mParams);
      
           } catch (Exception e) {
                    if (Debug.ex) Debug.ex(e);
           }
      }
    }
}
