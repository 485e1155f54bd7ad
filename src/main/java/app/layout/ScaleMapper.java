/*
 * Maps ints through a mutable scale factor: getOffset multiplies and getFlags divides, both
 * truncating toward zero; e.g. with scale 1.5, 7 maps to 10 and 4. readDouble divides by 20, and
 * the other getters return their input unchanged.
 */
package app.layout;

public final class ScaleMapper implements NumberReader {
    public double scale;

    public ScaleMapper(double d) {
        this.scale = d;
    }

    @Override
    public final int getCount(int i) {
        return i;
    }

    @Override
    public final int getFlags(int i) {
        return (int) (((double) i) / this.scale);
    }

    @Override
    public final int getKind(int i) {
        return i;
    }

    @Override
    public final double readDouble(int i) {
        return ((double) i) / 20.0d;
    }

    @Override
    public final void writeDouble(double d) {
        this.scale = d;
    }

    @Override
    public final int getOffset(int i) {
        return (int) (((double) i) * this.scale);
    }
}
