package app.layout;

import java.util.HashMap;

/**
 * A cell's format with the conditional styles that apply to it, by name ("ColorScaledStyle": its
 * colour scale, a ColorScaleStyle); the colour-scale callback colours the format from them.
 */
public final class CellStyleHolder {
    public final CellFormat2 format;
    public final HashMap styles;

    public CellStyleHolder(CellFormat2 format, HashMap styles) {
        this.format = format;
        this.styles = styles;
    }
}
