// Stand-in for the engine's ice.storm.Hint: content that no pilot shows.
package ice.storm;

public class Hint {

  private String location, contentType, description;

  Hint(String location, String contentType, String description) {
    this.location = location;
    this.contentType = contentType;
    this.description = description;
  }

  public String getLocation() {
    return location;
  }

  public String getContentType() {
    return contentType;
  }

  public String getCustomDescription() {
    return description;
  }
}
