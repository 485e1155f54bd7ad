/*
 * Holds an offset, size, rotation and opacity, defaulting to a 100000-by-100000 box at the origin,
 * and converts the offsets to points.
 */
package app.layout;

public final class Dimensions2 {

    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public int rotation;
    public int opacity;

    public Dimensions2() {
        this.offsetX = 0;
        this.offsetY = 0;
        this.width = 100000;
        this.height = 100000;
        this.rotation = 0;
        this.opacity = 7;
    }

    public final double offsetXPoints() {
        char[] table = UnitTable.units;
        // Divides in double precision, so an offset of 6350 gives 0.5 rather than truncating to 0.
        return (double) this.offsetX / 12700.0;
    }

    public final double offsetYPoints() {
        char[] table = UnitTable.units;
        return (double) this.offsetY / 12700.0;
    }
}
