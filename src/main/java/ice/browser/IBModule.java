package ice.browser;

import ice.storm.StormBase;
import ice.util.io.DataStorage;

/**
 * A module that Main loads by name with "-m:NAME": it is handed the engine and the per-user
 * storage once at start-up.
 */
public interface IBModule {

  /**
   * Called once for each "-m:" name that loads. A name that loads nothing is reported and left out
   * of Main.modules.
   */
  void initModule(StormBase storm, DataStorage storage);
}
