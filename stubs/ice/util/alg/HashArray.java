// Stand-in for the engine's ice.util.alg.HashArray: a table that makes an entry on first use.
package ice.util.alg;

import java.util.Hashtable;

public class HashArray {

  private final Hashtable table = new Hashtable();

  /**
   * The entry for key, made as a new Object the first time.
   */
  public synchronized Object ensureEntry(Object key) {
    Object value = table.get(key);
    if (value == null) {
      value = new Object();
      table.put(key, value);
    }
    return value;
  }
}
