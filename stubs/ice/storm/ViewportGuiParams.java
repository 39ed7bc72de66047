// Stand-in for the engine's ice.storm.ViewportGuiParams.
package ice.storm;

public class ViewportGuiParams {

  /** True for a viewport that a script opened as a dialog. */
  public boolean dialog;
}
