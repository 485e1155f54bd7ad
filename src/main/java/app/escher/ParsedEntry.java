package app.escher;

import app.billing.AttributeStore;
import app.layout.Color2;
import com.google.android.gms.internal.measurement.oa_2;

/**
 * The fill of a drawing object read from its property table (the drawing format's fill
 * properties): whether it is filled, its type, colours, opacities and shading.
 */
public final class ParsedEntry {
    // property ids of the fill
    static final int FILL_TYPE = 384;
    static final int FILL_COLOR = 385;
    static final int FILL_OPACITY = 386;
    static final int FILL_BACK_COLOR = 387;
    static final int FILL_SHADE_TYPE = 412;
    static final int FILL_STYLE_FLAGS = 447;
    static final int FILLED_BIT = 4;

    public final Object source;
    public final AttributeStore attributes;
    /** The workbook the colours resolve against. */
    public final Object workbook;

    public ParsedEntry(Object source, AttributeStore attributes, Object workbook) {
        this.source = source;
        this.attributes = attributes;
        this.workbook = workbook;
    }

    /** Whether the shape is filled at all; filled unless the file says otherwise. */
    public boolean isValid() {
        return attributes.getFlag(FILL_STYLE_FLAGS, FILLED_BIT, true);
    }

    /** 0 solid, 1 pattern, 2 texture, 3 picture, 4 to 8 the shaded (gradient) kinds, 9 the background. */
    public int getType() {
        return attributes.getInt(FILL_TYPE, 0);
    }

    public Color2 getForeground() {
        return attributes.getColor(FILL_COLOR, Color2.white());
    }

    public Color2 getBackground() {
        return attributes.getColor(FILL_BACK_COLOR, Color2.white());
    }

    /** The transparency of the fill colour, 0 opaque to 1 clear, to two decimals. */
    public double getAmount() {
        return oa_2.roundHalfEven(1.0d - attributes.getFloat(FILL_OPACITY, 1.0f), 2);
    }

    /** How a shaded fill is shaded; one colour shading is 8. */
    public int getFlags() {
        return attributes.getInt(FILL_SHADE_TYPE, 0x40000003);
    }

    /**
     * The stop table (fill shade colours) of a preset gradient, 0..23, that EffectHolder matches a fill's own
     * stops against. The presets' tables are not among the sources, so none is known (null) and a fill keeps
     * its own stops, which a matching preset would repeat from byte 6 on.
     */
    public static byte[] getBytes(int presetIndex) {
        return null;
    }
}
