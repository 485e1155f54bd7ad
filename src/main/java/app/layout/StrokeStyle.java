/*
 * Plain holder for a stroke's width and colour, both starting at Java defaults.
 */
package app.layout;

public final class StrokeStyle {
   public float width;
   public Color2 color;
}
