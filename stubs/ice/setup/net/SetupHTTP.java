// Stand-in for the engine's HTTP add-on setup: keeps the storage it is handed.
package ice.setup.net;

import ice.util.io.DataStorage;

public class SetupHTTP {

  DataStorage storage;

  public void init(DataStorage storage) {
    this.storage = storage;
  }
}
