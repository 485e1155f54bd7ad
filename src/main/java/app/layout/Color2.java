/*
 * Holds a colour as one packed ARGB int, with an empty flag and an optional system-colour name,
 * and builds instances from channel values, packed ints, system colours or names. The
 * channel-based factories go through fromArgb, which checks each channel against 0..255 before
 * packing. Named colours and parse go through SystemColor and ColorUtil instead. Equality and
 * hashing look only at the red, green and blue bits, and an empty colour equals only another empty
 * one.
 */
package app.layout;

import styles.BuiltInTableStyles;
import app.drawing.ColorUtil;
import app.drawing.SystemColor;
import graphics.compat.RgbColor;
import java.util.HashMap;

public final class Color2 implements Cloneable {
    /**
     * An empty colour (from the no-argument constructor) equals only other empty colours and
     * hashes to 0, whatever argb holds.
     */
    public final boolean empty;
    /**
     * Alpha sits in bits 24 to 31, then red, green and blue; an alpha of 128 or more makes the int
     * negative, which the getters undo by shifting and masking.
     */
    public int argb;
    /** The blue channel, in the low byte as in argb. */
    public int blue;
    public final boolean named;
    public String colorName;

    /**
     * Returns a signed byte, so a red of 200 comes back as -56; callers mask with & 255 to get
     * 0..255 again.
     */
    public final byte getRed() {
        return (byte) ((this.argb >> 16) & 255);
    }

    public final byte getGreen() {
        return (byte) ((this.argb >> 8) & 255);
    }

    public final byte getAlpha() {
        return (byte) ((this.argb >> 24) & 255);
    }

    /**
     * The HSL lightness is the largest plus the smallest channel over 510, so pure red (255,0,0)
     * gives (0+255)/510 = 0.5, white gives 1.0 and black 0.0.
     */
    public final float getBrightness() {
        int min = Math.min(getRed() & 255, Math.min(getGreen() & 255, (byte) (this.argb & 255) & 255));
        int max = Math.max(getRed() & 255, Math.max(getGreen() & 255, (byte) (this.argb & 255) & 255));
        return (min + max) / 510.0f;
    }

    public final RgbColor toVector() {
        return new RgbColor(getRed() & 255, getGreen() & 255, (byte) (this.argb & 255) & 255, getAlpha() & 255);
    }

    /**
     * Leaves argb and blue at 0; the factories fill them in afterwards.
     */
    public Color2(boolean empty, boolean named) {
        this.colorName = null;
        this.empty = empty;
        this.named = named;
    }

    public Color2() {
        this.colorName = null;
        this.argb = 0;
        this.empty = true;
        this.named = false;
        this.colorName = null;
    }

    /**
     * Copies every field, including the empty and named flags, so the copy compares equal and
     * keeps its name.
     */
    public final Color2 copy() {
        Color2 color = new Color2(this.empty, this.named);
        color.argb = this.argb;
        color.blue = this.blue;
        color.colorName = this.colorName;
        return color;
    }

    public static Color2 fromInt(int value) {
        // Unpacks and repacks through fromArgb; each masked channel is already in 0..255, so the
        // range checks never throw here, e.g. 0x80FF0000 gives alpha 128, red 255, green and blue
        // 0.
        return fromArgb((value >> 24) & 255, (value >> 16) & 255, (value >> 8) & 255, value & 255);
    }

    /** A colour from its alpha, red, green and blue (fromArgb). */
    public static Color2 of(int alpha, int r, int g, int b) {
        return fromArgb(alpha, r, g, b);
    }

    public static Color2 fromArgb(int alpha, int r, int g, int b) {
        Color2 color = new Color2(false, false);
        // The checks run in alpha, red, green, blue order, so the first bad channel names the
        // exception, e.g. red 300 reports 'red'.
        if (alpha > 255 || alpha < 0) {
            throw rangeError("alpha", alpha);
        }
        if (r > 255 || r < 0) {
            throw rangeError("red", r);
        }
        if (g > 255 || g < 0) {
            throw rangeError("green", g);
        }
        if (b > 255 || b < 0) {
            throw rangeError("blue", b);
        }
        color.argb = (alpha << 24) + (r << 16) + (g << 8) + b;
        // blue is kept in step with the low byte of argb; the getters read argb itself.
        color.blue = b;
        return color;
    }

    public static Color2 fromRgb(int r, int g, int b) {
        return fromArgb(255, r, g, b);
    }

    /** The colour as one ARGB int. */
    public final int toArgb() {
        return argb;
    }

    public static Color2 fromAlpha(int alpha, Color2 color) {
        return withAlpha(alpha, color);
    }

    public static Color2 withAlpha(int alpha, Color2 color) {
        // Keeps red, green and blue and replaces the alpha; the result is neither named nor empty,
        // so a system colour loses its name.
        return fromArgb(alpha, color.getRed() & 255 & 255, color.getGreen() & 255 & 255, (byte) (color.argb & 255) & 255 & 255);
    }

    public static Color2 ofNamedColor(SystemColor systemColor) {
        Color2 color = new Color2(false, true);
        // argb comes straight from the enum value with no range check, and the colour is marked
        // named with the constant's name.
        color.argb = systemColor.value;
        color.blue = systemColor.value & 255;
        color.colorName = systemColor.name();
        return color;
    }

    public static Color2 parse(String str) {
        SystemColor systemColor = SystemColor.None;
        // Only names that pass isValidName are looked up; any other string, or a name with no
        // matching constant, resolves to SystemColor.None.
        if (BuiltInTableStyles.isValidName(str)) {
            // The lowercase-name map is built on the first lookup and reused afterwards; keys and
            // the query are both lowercased, so 'RED' and 'red' find the same constant.
            if (SystemColor.byName == null) {
                SystemColor.byName = new HashMap<>(167);
                for (SystemColor candidate : SystemColor.values()) {
                    SystemColor.byName.put(candidate.name().toLowerCase(), candidate);
                }
            }
            SystemColor found = SystemColor.byName.get(str.toLowerCase());
            if (found != null) {
                systemColor = found;
            }
        }
        return ColorUtil.toColor(systemColor);
    }

    /** The colour a part starts with before one is set: the empty colour. */
    public static Color2 createDefault() {
        return new Color2();
    }

    public static Color2 defaultColor() {
        return createDefault();
    }

    public static Color2 getDefault() {
        return createDefault();
    }

    public static Color2 black() {
        return ColorUtil.toColor(SystemColor.Black);
    }

    public static Color2 blue() {
        return ColorUtil.toColor(SystemColor.Blue);
    }

    public static Color2 green() {
        return ColorUtil.toColor(SystemColor.Green);
    }

    public static Color2 red() {
        return ColorUtil.toColor(SystemColor.Red);
    }

    public static Color2 white() {
        return ColorUtil.toColor(SystemColor.White);
    }

    @Override
    public final boolean equals(Object obj) {
        Color2 other;
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Color2) || (other = (Color2) obj) == null) {
            return false;
        }
        // Compares the low 24 bits only, so alpha and name are ignored: opaque red equals
        // half-transparent red.
        boolean isEmpty = this.empty;
        if (other.empty) {
            return isEmpty;
        }
        if (isEmpty) {
            return false;
        }
        return (other.argb & 16777215) == (this.argb & 16777215);
    }

    @Override
    public final int hashCode() {
        // Follows equals: empty colours hash to 0 and others to their RGB bits, with alpha left
        // out.
        return this.empty ? 0 : Integer.valueOf(this.argb & 16777215).hashCode();
    }

    /**
     * Builds the exception but leaves throwing to the caller, as fromArgb does.
     */
    public static IllegalArgumentException rangeError(String str, int i) {
        return new IllegalArgumentException(String.format("%1$d is not a valid value for '%2$s'. '%2$s' should be greater or equal to 0 and less than or equal to 255.", Integer.valueOf(i), str));
    }

    /** The fill of a negative bubble drawn without a fill of its own: white. */
    public static Color2 fallback() {
        return white();
    }

    /** The colour without its alpha, as 0xRRGGBB. */
    public final int rgb() {
        return this.argb & 0xFFFFFF;
    }

    /** getGreen, as the bitmap writer calls it. */
    public final byte greenByte() {
        return getGreen();
    }

    /** getRed, as the bitmap writer calls it. */
    public final byte redByte() {
        return getRed();
    }

    /** The colour with another alpha (fromAlpha), as the metafile gradient fill asks for it. */
    public static Color2 fromArgb(int alpha, Color2 color) {
        return fromAlpha(alpha, color);
    }

    /** fromInt for a colour held as a long (its low 32 bits, ARGB). */
    public static Color2 fromInt(long value) {
        // The cast keeps the low 32 bits, whose top byte becomes the alpha.
        return fromInt((int) value);
    }
}
