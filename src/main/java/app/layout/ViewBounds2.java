/*
 * Holds four edge coordinates, a style and a visibility flag.
 */
package app.layout;

public final class ViewBounds2 {
  public double left = 0;
  public double top = 0;
  public double right = 0;
  public double bottom = 0;
  public Color2 style;
  public boolean visible;
}
