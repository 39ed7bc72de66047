// Stand-in for the engine's ice.storm.Viewport: a named place that shows one page at a time.
package ice.storm;

import java.awt.Container;
import java.awt.Window;

public class Viewport {

  String name;
  Viewport parent;
  ViewportGuiParams guiParams;
  Container container;
  Pilot pilot;
  String location;
  /** Counts the loads; a load whose number is no longer this one is dropped. */
  volatile int generation;

  Viewport(String name, Viewport parent, ViewportGuiParams guiParams) {
    this.name = name;
    this.parent = parent;
    this.guiParams = guiParams;
  }

  public String getName() {
    return name;
  }

  public String getId() {
    return name;
  }

  public ViewportGuiParams getGuiParams() {
    return guiParams;
  }

  /** The Window that holds the viewport's container, or null. */
  public Container getTopLevelContainer() {
    Container c = container;
    while (c != null && !(c instanceof Window))
      c = c.getParent();
    return c;
  }

  public Viewport getParent() {
    return parent;
  }

  public Pilot getPilot() {
    return pilot;
  }

  public String getLocation() {
    return location;
  }
}
