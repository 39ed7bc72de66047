/*
 * Runs the parent module's HTTP setup first. Then, when the SSL socket class is present, it
 * creates the HTTPS setup class by reflection, keeps it in its own static field and calls its init
 * with the same storage. Failures here are only reported.
 */
package ice.browser;

import ice.debug.Debug;
import ice.storm.StormBase;
import ice.util.Defs;
import ice.util.io.DataStorage;

import java.lang.reflect.Method;

public class https extends http{

    /** Holds the setup object so that it stays reachable.
    */
    static Object keepInMemoryReferenceHTTPS = null;

    public void initModule(StormBase storm,DataStorage appStorage){
        // The parent catches all of its own exceptions, so a failed HTTP setup does not stop the
        // HTTPS step.
        super.initModule(storm,appStorage);
        
      if (Defs.getClass("ice.ssl.SSLSocket") != null) {
           try {
                  
                  Class[] cParams = new Class[]{Defs.getClass("ice.util.io.DataStorage")};
                  Object[] mParams = new Object[]{appStorage};
                  Class klass = Defs.getClass("ice.setup.ssl.SetupHTTPS");
                  Object newObj = klass.newInstance();
                  keepInMemoryReferenceHTTPS = newObj;
                  Method m = klass.getMethod("init",cParams);
                  m.invoke(newObj,mParams);
      
           } catch (Exception e) {
                    if (Debug.ex) Debug.ex(e);
           }
      }
      
    }
}
