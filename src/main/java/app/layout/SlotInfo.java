/*
 * Pairs a new transform matrix with a slot index that starts at -1.
 */
package app.layout;

import app.drawing.Matrix2;

public final class SlotInfo {
    public Matrix2 matrix = new Matrix2();
    public int slot = -1;
}
