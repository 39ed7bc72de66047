// Stand-in for the engine's SSL add-on setup: keeps the storage it is handed.
package ice.setup.ssl;

import ice.util.io.DataStorage;

public class SetupHTTPS {

  DataStorage storage;

  public void init(DataStorage storage) {
    this.storage = storage;
  }
}
