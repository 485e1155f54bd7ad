/*
 * Holds a mutable pair of int coordinates; the no-argument constructor leaves both at zero.
 */
package app.layout;

public final class IntPoint {
    public int x;
    public int y;

    public IntPoint() {
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
