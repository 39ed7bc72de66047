// Stand-in for the engine's ice.util.io.IOKit.
package ice.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOKit {

  /**
   * Reads the stream to its end; sizeHint is the first buffer's size.
   */
  public static byte[] readAll(InputStream in, int sizeHint) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(sizeHint, 16));
    byte[] buf = new byte[Math.max(sizeHint, 4096)];
    for (int n; (n = in.read(buf)) > 0;)
      out.write(buf, 0, n);
    return out.toByteArray();
  }
}
