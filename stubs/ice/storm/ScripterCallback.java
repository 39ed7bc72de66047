// Stand-in for the engine's ice.storm.ScripterCallback: what page scripts ask of the front end.
package ice.storm;

public interface ScripterCallback {

  long getMaxScriptRunningTime();

  boolean interruptLongRunningScript(Viewport vp, long delta);

  void reportScriptError(Viewport vp, boolean isWarning, String message, String sourceName,
                         int line, String sourceLine, int lineOffset);

  void scriptAlert(Viewport vp, String message);

  boolean scriptConfirm(Viewport vp, String message);

  String scriptPrompt(Viewport vp, String message, String defaultValue);

  void scriptPrint(Viewport vp);
}
