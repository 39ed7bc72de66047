// Stand-in for the engine's ice.storm.Pilot: what shows one kind of content in a viewport.
package ice.storm;

public abstract class Pilot {

  public abstract StormPrinter createPrinter();
}
