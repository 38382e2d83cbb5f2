/*
 * Holds one permission-name string constant, nested as Manifest.permission.
 */
package co.tortara.traffic;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="co.tortara.traffic.permission.C2D_MESSAGE";
  }
}
