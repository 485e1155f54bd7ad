package app.format;

import app.layout.Color2;
import collect.IndexedMap;
import graphics.compat.RgbColor;
import app.spreadsheet.palette.WebViewBridge;

/**
 * The workbook's 64-entry colour palette (the mode-2 table), as the colour code reads it: the
 * nearest entry to a packed colour and the colour at an index.
 */
public class FormatSettings extends WebViewBridge {

    /** The palette's entries as RgbColor (8 on), once a caller builds them; null until then. */
    public RgbColor[] colors;

    public FormatSettings() {
        super(2);
    }

    public final int findNearestIndex(int packed) {
        return findNearestIndexOf(packed);
    }

    /** getPaletteColor under the name the colour code of a drawing reads it by. */
    public final Color2 lookup(int index) {
        return getPaletteColor(index);
    }

    public final Color2 getPaletteColor(int index) {
        return resolveColor(index);
    }

    /** Sets the packed colour (red low, blue high byte) of a palette slot. */
    public final void setEntry(int slot, int packed) {
        ((IndexedMap) this.buffer).put(slot, packed);
    }

    /** The palette entry at an index, as an RGB colour (type 2). */
    public final app.layout.Colour get(int index) {
        return new app.layout.Colour(2, getPaletteColor(index).argb & 0xFFFFFF, false);
    }

    /** getPaletteColor, as the .xls pivot table reader resolves a palette index. */
    public final Color2 getColor(int index) {
        return getPaletteColor(index);
    }

    /** The palette entries sheet records point at (markUsed), which a palette writer keeps as they are. */
    public final java.util.BitSet used = new java.util.BitSet(64);

    /** The palette entry nearest to a colour given as 0xRRGGBB. */
    public final int findClosest(int rgb) {
        return findNearestIndex((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
    }

    public final void markUsed(int index) {
        this.used.set(index);
    }
}
