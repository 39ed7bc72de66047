// Stand-in for the engine's ice.storm.ScripterInfo.
package ice.storm;

public class ScripterInfo extends PilotInfo {

  ScripterInfo(String name, String version, String author, String description, String[] aliases) {
    super(name, version, author, description, aliases);
  }

  public String[] getAliases() {
    return types;
  }
}
