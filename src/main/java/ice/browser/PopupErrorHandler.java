package ice.browser;

import ice.storm.ContentLoader;
import ice.storm.StormBase;
import ice.storm.Viewport;
import ice.util.ICEException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

/**
 * Reports load errors as a script alert on the viewport given to the constructor.
 */
class PopupErrorHandler implements PropertyChangeListener
{
	StormBase base = null;
	Viewport theViewport = null;
	
	public PopupErrorHandler(StormBase base, Viewport vp)
	{
		this.base = base;
		this.theViewport = vp;		
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		// this gets called if there are various problems in loading the document
		// if the propertyName is "contentLoading" and newValue is "error"
		// then it means this error was recorded
		if (evt.getPropertyName().equals("contentLoading") && evt.getNewValue().equals("error"))
		{
			// On an "error" event the old value carries the ContentLoader. Only ICEException
			// failures are shown; other IOExceptions are ignored.
			ContentLoader cl = (ContentLoader)evt.getOldValue();
			IOException ioe = cl.getException();
			if (ioe instanceof ICEException)
			{
				// ok it is an ICE error
				base.getScripterCallback().scriptAlert(theViewport, ioe.toString());
			}
		}
	}
}
