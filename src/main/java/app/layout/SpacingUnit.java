/*
 * A Formula, built with 0, whose value is the width field and whose limit is always -1.
 */
package app.layout;

public final class SpacingUnit extends Formula {
    public int width;

    public SpacingUnit() {
        super(0);
    }

    @Override
    public final int getValue() {
        return this.width;
    }

    @Override
    public final int getLimit() {
        return -1;
    }
}
