package ice.browser;

import ice.debug.Debug;
import ice.storm.StormBase;
import ice.util.Defs;
import ice.util.io.DataStorage;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;

/**
 * To use the autoproxy initializer, set the system property "com.icesoft.pac"
 * to the URL of the proxy.autoconfig file.  If set, this proxy 
 * autoconfiguration module installs a PacManager as the global proxy resolver.
 */
public class autoproxy implements IBModule{

    public autoproxy() {
    }

    /**
     * Initialize the proxy autoconfiguration module
     */
    public void initModule(StormBase storm,DataStorage appHandler){
        // With no property set, or no PacManager class available, the module does nothing.
        String url;
        if ((url = Defs.sysProperty("com.icesoft.pac")) == null)
            return;

        if (Defs.getClass("ice.net.pac.PacManager") == null)
            return;

        try{
            java.net.URL pacurl = null;
            try {
                // A malformed URL is only traced; pacurl stays null, and the getClass() call below
                // then throws NullPointerException, which none of the catch clauses handle.
                pacurl = new java.net.URL(url);
            } catch (Throwable t) {
                Debug.trace(t.toString());
            }
        
            // Assumes PacManager's first declared constructor takes a single URL.
            Object pm = Defs.getClass("ice.net.pac.PacManager")
                            .getConstructors()[0]
                                .newInstance(new Object[]{pacurl});

        
            Class[] hclass = new Class[]{pacurl.getClass()};
            Object[] hArgs = new Object[]{pacurl};
            Class httpUrlCon = Defs.getClass("ice.net.HttpURLConnection");
        
            // An HttpURLConnection instance is created only to call setGlobalProxyResolver on it;
            // the resolver is set for all connections, per the comment below.
            Object httpCon = httpUrlCon
                                .getConstructor(hclass)
                                    .newInstance(hArgs);

            // Set the global proxy instance to the pac manager
            httpUrlCon.getMethod("setGlobalProxyResolver"
                                 , new Class[]{
                                    Defs.getClass("ice.net.proxy.ProxyResolver")
                                    })
                                .invoke(httpCon
                                        , new Object[]{pm});

        } catch (NoSuchMethodException e) {
            Debug.trace("Error initing PAC: " + e.toString());
        } catch (IllegalAccessException e) {
            Debug.trace("Error initing PAC: " + e.toString());
        } catch (InstantiationException e) {
            Debug.trace("Error initing PAC: " + e.toString());
        } catch (InvocationTargetException e) {
            Debug.trace("Error initing PAC: " + e.toString());
        }
    }
}
