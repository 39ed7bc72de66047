// Stand-in for the engine's ice.util.io.DataStorage: named byte entries.
package ice.util.io;

import java.io.IOException;

public abstract class DataStorage {

  public abstract byte[] get(String name) throws IOException;

  public abstract void set(String name, byte[] buffer, int off, int len) throws IOException;
}
