// Stand-in for the engine's ice.storm.PilotInfo.
package ice.storm;

public class PilotInfo {

  String name, version, author, description;
  String[] types;
  boolean loaded;

  PilotInfo(String name, String version, String author, String description, String[] types) {
    this.name = name;
    this.version = version;
    this.author = author;
    this.description = description;
    this.types = types;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }

  public String getAuthor() {
    return author;
  }

  public String getDescription() {
    return description;
  }

  public String[] getSupportedContentTypes() {
    return types;
  }
}
