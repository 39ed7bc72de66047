// Stand-in for the engine's ice.util.alg.CharKit.
package ice.util.alg;

import java.util.Vector;

public class CharKit {

  /**
   * The pieces of s between the separators, empty pieces included.
   */
  public static String[] split(char separator, String s) {
    Vector v = new Vector();
    int start = 0;
    for (int i; (i = s.indexOf(separator, start)) >= 0; start = i + 1)
      v.addElement(s.substring(start, i));
    v.addElement(s.substring(start));
    String[] out = new String[v.size()];
    v.copyInto(out);
    return out;
  }
}
