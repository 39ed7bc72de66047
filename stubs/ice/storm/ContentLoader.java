// Stand-in for the engine's ice.storm.ContentLoader: one load, from a location or a stream.
package ice.storm;

import java.io.IOException;
import java.io.InputStream;

public class ContentLoader {

  String location;
  InputStream in;
  String contentType;
  IOException exception;

  public ContentLoader(String location, InputStream in, String contentType) {
    this.location = location;
    this.in = in;
    this.contentType = contentType;
  }

  public String getLocation() {
    return location;
  }

  /** Why the load failed, or null. */
  public IOException getException() {
    return exception;
  }
}
