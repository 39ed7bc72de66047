// Stand-in for the engine's ice.util.ICEException: a load failure.
package ice.util;

import java.io.IOException;

public class ICEException extends IOException {

  public ICEException(String message) {
    super(message);
  }
}
