/*
 * Holds a set of scale, offset and size values. The no-argument constructor gives a default
 * instance, while nine shared presets built by the four-value constructor are looked up by codes 2
 * to 10. sameAs compares two instances field by field.
 */
package app.layout;

public final class PaperSize {
    public double bottomOffset;
    public int depth;
    public int flags;
    public int height;
    public boolean isDefault;
    public int mode;
    public int offset;
    public int orientation;
    public boolean landscape;
    public int width;
    public double leftOffset;
    public double maxScale;

    public double minScale;
    public double scale;
    public double topOffset;
    /**
     * Arguments are width, height, depth and offset in that order; PRESET_5, for example, has
     * width 50000, height 300, depth 38500 and offset 50800.
     */
    public static final PaperSize PRESET_2 = new PaperSize(52000, 300, 35000, 0);
    public static final PaperSize PRESET_3 = new PaperSize(50000, 300, 55000, 0);
    public static final PaperSize PRESET_4 = new PaperSize(50000, 300, 90000, 0);
    public static final PaperSize PRESET_5 = new PaperSize(50000, 300, 38500, 50800);
    public static final PaperSize PRESET_6 = new PaperSize(50000, 300, 55500, 50800);
    public static final PaperSize PRESET_7 = new PaperSize(50000, 300, 90000, 50800);
    public static final PaperSize PRESET_8 = new PaperSize(50000, 275, 40000, 101600);
    public static final PaperSize PRESET_9 = new PaperSize(50000, 300, 55500, 101600);
    public static final PaperSize PRESET_10 = new PaperSize(50000, 295, 92000, 101600);

    /**
     * Fields not set here keep Java defaults, so flags, height, offset, mode, scale and the top,
     * left and bottom offsets all start at 0.
     */
    public PaperSize() {
        this.isDefault = true;
        this.orientation = 0;
        this.depth = 100000;
        this.landscape = true;
        this.width = 100000;
        this.minScale = 100000.0d;
        this.maxScale = 100000.0d;
    }

    /**
     * Only width, height, depth and offset vary; every preset has flags 6350, scale 5400000,
     * minScale 100000, maxScale -100000, orientation 1, landscape false and isDefault false.
     */
    public PaperSize(int i, int i2, int i3, int i4) {
        this.minScale = 100000.0d;
        this.isDefault = false;
        this.flags = 6350;
        this.width = i;
        this.height = i2;
        this.depth = i3;
        this.scale = 5400000;
        this.maxScale = -100000;
        this.orientation = 1;
        this.landscape = false;
        this.offset = i4;
    }

    /**
     * Same result as fromCode.
     */
    public static PaperSize preset(int code) {
        return fromCode(code);
    }

    /**
     * Returns the shared static instance, not a copy, so changing a field on it changes it for
     * every later caller; any code outside 2 to 10 gives null.
     */
    public static PaperSize fromCode(int i) {
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        if (i != 6) {
                            if (i != 7) {
                                if (i != 8) {
                                    if (i != 9) {
                                        if (i != 10) {
                                            return null;
                                        }
                                        return PRESET_10;
                                    }
                                    return PRESET_9;
                                }
                                return PRESET_8;
                            }
                            return PRESET_7;
                        }
                        return PRESET_6;
                    }
                    return PRESET_5;
                }
                return PRESET_4;
            }
            return PRESET_3;
        }
        return PRESET_2;
    }

    /**
     * Compares every field except isDefault, so which constructor made an instance does not
     * matter. Doubles are compared exactly, so 0.0 equals -0.0 and NaN never matches. A null
     * argument throws NullPointerException.
     */
    public final boolean sameAs(PaperSize paperSize) {
        if (this.flags != paperSize.flags) {
            return false;
        }
        if (this.scale != paperSize.scale) {
            return false;
        }
        if (this.offset != paperSize.offset) {
            return false;
        }
        if (this.height != paperSize.height) {
            return false;
        }
        if (this.depth != paperSize.depth) {
            return false;
        }
        if (this.topOffset != paperSize.topOffset) {
            return false;
        }
        if (this.leftOffset != paperSize.leftOffset) {
            return false;
        }
        if (this.landscape != paperSize.landscape) {
            return false;
        }
        if (this.orientation != paperSize.orientation) {
            return false;
        }
        if (this.width != paperSize.width) {
            return false;
        }
        if (this.mode != paperSize.mode) {
            return false;
        }
        if (this.bottomOffset != paperSize.bottomOffset) {
            return false;
        }
        if (this.minScale != paperSize.minScale) {
            return false;
        }
        return this.maxScale == paperSize.maxScale;
    }
}
