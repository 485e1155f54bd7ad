package app.layout;

/**
 * Converts between a linear scale index and a proportional value.
 * Uses a lookup table for indices 0-44, and a formula for indices >= 45.
 * The scale factor determines how index values map to real values.
 */
public final class ScaleConverter implements NumberReader {
    /**
     * Entry i is i*16 up to index 39 (624). Indices 40 to 44 all hold 634.
     */
    public static final int[] breakpoints = {
        0, 16, 32, 48, 64, 80, 96, 112, 128, 144, 160, 176, 192, 208, 224,
        240, 256, 272, 288, 304, 320, 336, 352, 368, 384, 400, 416, 432, 448,
        464, 480, 496, 512, 528, 544, 560, 576, 592, 608, 624, 634, 634, 634, 634, 634
    };
    public double scale;

    public ScaleConverter(double value) {
        // A value of 32 gives a scale of 2.0.
        this.scale = value / 16.0;
    }

    /**
     * True only for 41..44, the entries held at 634.
     */
    public static boolean isInRange(int index) {
        return index > 40 && index < 45;
    }

    @Override
    public final int getCount(int index) {
        // From 45 up, the count is index*16, so 45 gives 720. Negative indices throw.
        return index >= 45 ? index << 4 : breakpoints[index];
    }

    @Override
    public final int getFlags(int value) {
        // Inverse of getOffset, truncating toward zero. With scale 2.0, getOffset(5)=10 and
        // getFlags(10)=5.
        return (int)(value / this.scale);
    }

    @Override
    public final int getKind(int value) {
        return value >> 4;
    }

    @Override
    public final double readDouble(int index) {
        return index / 320.0;
    }

    @Override
    public final void writeDouble(double v) {
        this.scale = v / 16.0;
    }

    @Override
    public final int getOffset(int index) {
        return (int)(index * this.scale);
    }
}
