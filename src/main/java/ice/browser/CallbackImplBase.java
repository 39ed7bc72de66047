package ice.browser;

import ice.debug.Debug;
import ice.storm.ScripterCallback;
import ice.storm.StormBase;
import ice.storm.Viewport;
import ice.storm.ViewportCallback;
import ice.util.Defs;

/**
 * An abstract class with common implementation
 * for the AWT and JFC versions.
 *
 */
public abstract class CallbackImplBase
	implements ViewportCallback, ScripterCallback
{
  /**
   * This is false by default. Script errors are then only traced and never shown to the user.
   */
  boolean reportScriptExceptions;
  StormBase base;

  public void init( StormBase base) {
	this.base=base;
  }

  /**
   * All viewport messages are ignored.
   */
  public void processViewportMessage ( Viewport viewport, String message,
									   Object prms, Object rslt) {
  }



 /**
  * Callback methods of the ViewportCallback interface
  */

  /**
   * This function is called when script code requests
   * for termination of the viewport.
   */
  public boolean allowScriptClose(Viewport viewport, boolean silent) {
	// Silent requests close without asking.
	if (!silent)
	  return showConfirmation(viewport, "Script Request Conformation",
							  "Close the window as requested by script code?");
	return true;
  }


  /*****************************************************
   *   Methods of the ScripterCallback interface
   *****************************************************/

  /**
   * Returns the allowed script running time in ms.
   */
  public long getMaxScriptRunningTime() {
	// The limit comes from the system property ice.scripters.timelimit, in ms, with 5000 as the
	// default.
	return Defs.sysPropertyInt("ice.scripters.timelimit",
							   5000 // 5 seconds
							   );
  }

  /**
   * This function is called when script code is running too long.
   * Returns true if the user chooses to terminate the script.
   * The 'delta' parameter indicates how long the code has already been running.
   */
  public boolean interruptLongRunningScript(Viewport viewport, long delta) {
	// delta is the run time so far in ms. A true result terminates the script.
	return showConfirmation(viewport, "Script Problem",
							"Long running script is detected (run time = " +
							delta + " ms). Terminate it?");
  }

  /**
   * Reports script problems: traces them and, if enabled, shows a message.
   */
  public void reportScriptError ( Viewport viewport, boolean isWarning, String message, String sourceName, int line, String sourceLine, int lineOffset ) {
	String caption = isWarning ? "SCRIPT WARNING" : "SCRIPT ERROR";
	StringBuffer buf = new StringBuffer();
	// The line is printed 1-based and the offset as given. For example, "a.js", line 4, offset 3
	// and message "x" give "a.js:5:3: x".
	buf.append(sourceName); buf.append(':'); buf.append(line + 1); buf.append(':');
	buf.append(lineOffset); buf.append(": "); buf.append(message);
	if (sourceLine != null) {
	  buf.append('\n'); buf.append(sourceLine); buf.append('\n');
	  // lineOffset-1 dots put the caret under column lineOffset, so offset 3 gives "..^". An
	  // offset of 0 or 1 gives just "^".
	  for(int i=0; i<lineOffset-1; i++) buf.append('.');
	  buf.append('^');
	}
	String msg = buf.toString();
	if (Debug.trace)
	  Debug.trace(caption + ": " + msg);
	if (reportScriptExceptions)
	  showMessage(viewport, caption, msg);
  }

  /**
   * This function is called when JavaScript code invokes
   * a method alert().
   */
  public void scriptAlert (Viewport viewport, String mess) {
	showMessage( viewport, "Script Alert", mess);
  }

  /**
   * This function is called when JavaScript code invokes
   * a method confirm().
   */
  public boolean scriptConfirm (Viewport viewport, String mess) {
	return showConfirmation( viewport, "Script Confirm", mess);
  }

  /**
   * This function is called when JavaScript code invokes
   * a method prompt().
   */
  public String scriptPrompt (Viewport viewport, String mess, String defaultVal) {
	return showPrompt( viewport, "Script Prompt", mess, defaultVal );
  }

  /**
   * Printing is only traced and has no other effect.
   */
  public void scriptPrint ( Viewport viewport) {
	if (Debug.trace)
	  Debug.trace("window.print is called from script");
  }


  // auxiliary methods

  /**
   * Shows a dialog or other window with a given title and message.
   */
  abstract void showMessage ( Viewport viewport, String title, String mess );

  /**
   * If the user confirms the action. This function may display a dialog.
   */
  abstract boolean showConfirmation ( Viewport viewport, String title, String mess);

  /**
   * This function may show a dialog asking for a string.
   */
  abstract String showPrompt ( Viewport viewport, String title, String mess, String pattern );

}
