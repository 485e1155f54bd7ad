/*
 * Models a colour as a source code plus a 24-bit value, with an optional ordered list of effect
 * entries, and turns it into a concrete Color2, a palette index or a byte-swapped integer. setType
 * and getType translate between the public type numbers and the source codes kept in the low
 * nibble of flags. Bit 0x10 of flags chooses how toColor reads the effect list: as a single tint
 * under entry type 0, or as a chain of typed modifiers applied in list order. The transparency
 * helpers store their amounts in that same list as integers scaled by 100000, and read them back
 * the same way. The comparison methods (isIdentical, isEquivalent, differs, isDifferent,
 * equalsState) differ in how strictly they treat raw bits, workbooks and effects, and the copy
 * methods give the copy its own list object.
 */
package app.layout;

import app.format.FormatSettings;
import app.palette.ColorTable;
import com.google.android.gms.internal.measurement.oa_2;
import java.util.Iterator;

public class Colour {
    /**
     * Effect entries keyed by type with integer values; effectsEqual and toColor treat null and an
     * empty list alike, and getEffects creates the list on demand.
     */
    public PageBreakList effects;
    // Low nibble holds the colour source, bit 0x10 marks modifier-style effects.
    public byte flags;
    /**
     * Only the low 24 bits carry the value setType stores (an RGB, or an index for palette and
     * theme types); setType keeps the top byte, which among the comparisons only equalsState sees.
     */
    public long rgb;
    /**
     * Copied by both copy methods and compared first by isIdentical and equalsState;
     * isEquivalent's workbook path, differs and isDifferent ignore it.
     */
    public boolean empty = false;

    /**
     * Leaves the source nibble at 0, so the result has type 0 and value 0 until setType is called.
     */
    public Colour(boolean hasEffects) {
        setEffectsFlag(hasEffects);
    }

    /** An automatic colour: type 0, no value, no effects. */
    public Colour() {
        this(false);
    }

    /**
     * setType keeps the high nibble of flags, so the effects flag set first survives, and the
     * value goes into the low 24 bits of rgb.
     */
    public Colour(int type, int value, boolean hasEffects) {
        setEffectsFlag(hasEffects);
        setType(type, value);
    }

    /**
     * Records opacity rather than transparency: d = 0.25 gives (0.75 * 100000) + 0.5 = 75000.5,
     * truncated to 75000 and stored under entry type 2, which getTransparency and getPercent read
     * back. A null colour becomes a new Colour(true) of type 0; an out-of-range d throws error
     * code 6 before any entry is written. The same colour object is returned.
     */
    public static Colour withTransparency(Colour colour, double d) {
        if (colour == null) {
            colour = new Colour(true);
        }
        if (d < 0.0d || d > 1.0d) {
            throw new ErrorCodeException("Transparency must between 0.0 (opaque) and 1.0 (clear)", 6);
        }
        char[] symbols = UnitTable.symbols;
        colour.getEffects().shiftBreaks(2, (int) (((1.0d - d) * 100000) + 0.5d));
        return colour;
    }

    /**
     * Converts the stored opacity back: entry 2 = 75000 gives (100000 - 75000) / 100000 = 0.25,
     * passed through oa_2.roundHalfEven with 2 as its second argument. A null colour, a missing
     * list or a missing entry count as 100000 and give 0.0.
     */
    public static double getTransparency(Colour colour) {
        if (colour == null) {
            return 0.0d;
        }
        PageBreakList pageBreakList = colour.effects;
        int alpha;
        if (pageBreakList == null) {
            char[] symbols = UnitTable.symbols;
            alpha = 100000;
        } else {
            char[] symbols = UnitTable.symbols;
            alpha = pageBreakList.getLocationOr(2, 100000);
        }
        double scale = 100000;
        return oa_2.roundHalfEven((scale - alpha) / scale, 2);
    }

    /**
     * Opacity as a whole percent by integer division: 75000 gives 75, and 75999 also gives 75; a
     * null colour, no list or no entry 2 give 100.
     */
    public static int getPercent(Colour colour) {
        if (colour == null) {
            return 100;
        }
        PageBreakList pageBreakList = colour.effects;
        int alpha = 100000;
        if (pageBreakList == null) {
            char[] symbols = UnitTable.symbols;
        } else {
            char[] symbols = UnitTable.symbols;
            alpha = pageBreakList.getLocationOr(2, 100000);
        }
        return alpha / 1000;
    }

    /**
     * Maps the colour to a palette index. Type 0 returns fallback, and types 1 and 3 return their
     * stored value unchanged, all with found[0] true. Other types compare the byte-swapped getArgb
     * result with palette entries 8 to 63 first and only then 0 to 7, so a colour present at both
     * 2 and 10 resolves to 10. With no exact match, found[0] becomes false and the result is the
     * nearest index when nearest is set, otherwise fallback; found needs at least one slot.
     */
    public final int resolveIndex(Workbook2 workbook2, int fallback, boolean nearest, boolean[] found) {
        found[0] = true;
        int type = getType();
        if (type == 0) {
            return fallback;
        }
        if (type == 1 || type == 3) {
            return getRgbValue();
        }
        // getArgb resolves through toColor, so effects are applied before the palette is searched.
        int argb = getArgb(workbook2.settings);
        FormatSettings formulaSettings = workbook2.getFormulaSettings();
        for (int index = 8; index <= 63; index++) {
            if (argb == ((Integer) ((ColorTable) formulaSettings.buffer).getColorAt(Integer.valueOf(index))).intValue()) {
                return index;
            }
        }
        for (int index = 0; index < 8; index++) {
            if (argb == ((Integer) ((ColorTable) formulaSettings.buffer).getColorAt(Integer.valueOf(index))).intValue()) {
                return index;
            }
        }
        found[0] = false;
        if (nearest) {
            return formulaSettings.findNearestIndex(argb);
        }
        return fallback;
    }

    /**
     * Builds the base colour from the source nibble, then applies effects. Types 0 and 1 give a
     * default Color2 with no effects applied. Source 1 (type 2) forces alpha to 0xFF over the
     * stored RGB, so 0x3366CC becomes 0xFF3366CC. Source 3 (type 3) looks the value up in the
     * workbook's palette. Sources 2 and 5 index chartStyle.entries, falling back to a default
     * Color2 when the index is out of range, and force alpha to 255.
     */
    public final Color2 toColor(Workbook workbook, ChartStyle chartStyle) {
        int type = getType();
        if (type != 0 && type != 1) {
            Color2 color2 = new Color2();
            int rgbValue = getRgbValue();
            // The raw source nibble, not getType, because the branches below test the codes
            // setType writes.
            int source = this.flags & 255 & 15;
            if (source == 0 || source == 4) {
                return new Color2();
            }
            if (source == 1) {
                color2 = Color2.fromInt(rgbValue | (-16777216));
            } else if (source == 3) {
                color2 = workbook.sheetList.getFormulaSettings().getPaletteColor(rgbValue);
            } else if (source == 2 || source == 5) {
                Color2 styleColor;
                if (rgbValue >= 0 && rgbValue <= chartStyle.entries.length - 1) {
                    styleColor = (Color2) chartStyle.entries[rgbValue].color;
                } else {
                    styleColor = new Color2();
                }
                color2 = Color2.withAlpha(255, styleColor);
            }
            // A missing or empty list returns the base colour unchanged.
            PageBreakList pageBreakList = this.effects;
            if (pageBreakList != null && pageBreakList.size() != 0) {
                PageBreakList pageBreakList2 = this.effects;
                // Without bit 0x10 only entry type 0 counts, as a tint (value / 100000) on HSL
                // luminance: -0.25 on L = 0.8 gives 0.75 * 0.8 = 0.6, and 0.4 on L = 0.5 gives 0.6
                // * 0.5 + 0.4 = 0.7. Zero skips the HSL round trip.
                if ((this.flags & 255 & 16) == 0) {
                    double luminance = pageBreakList2.getLocationOr(0, 0) / 100000.0d;
                    if (luminance != 0.0d) {
                        HslColour hsl = oa_2.toHsl(color2);
                        if (luminance < 0.0d) {
                            hsl.setLuminance((luminance + 1.0d) * hsl.luminance);
                        } else if (luminance > 0.0d) {
                            hsl.setLuminance((1.0d - luminance) * hsl.luminance + luminance);
                        }
                        color2 = oa_2.fromHsl(hsl);
                    }
                } else {
                    // With bit 0x10, every entry is applied in list order to the running colour,
                    // so the same entries in another order can give another result. Amounts are
                    // value / 100000, except for hue entries 14 and 16, where value / 60000 is
                    // degrees (5400000 gives 90). Unknown types fall to the default and change
                    // nothing.
                    for (int i = 0; i < pageBreakList2.size(); i++) {
                        BreakEntry entry = pageBreakList2.getEntry(i);
                        switch (entry.type) {
                            // Works per channel on the level oa_2.channelToLinear returns: a
                            // negative amount scales the level by 1 + amount, so -0.5 halves it,
                            // while a positive amount takes the other formula below, built from 1
                            // - amount.
                            case 0: {
                                double amount = entry.value / 100000.0d;
                                // Blue is read as the low byte of argb, and red and green through
                                // their getters; the same reading recurs in the cases below.
                                int[] channels = {color2.getRed() & 255, color2.getGreen() & 255, (byte) (color2.argb & 255) & 255};
                                for (int c = 0; c < 3; c++) {
                                    double level = oa_2.channelToLinear(channels[c]);
                                    double rest = 1.0d - amount;
                                    double result = (amount + 1.0d) * level;
                                    if (amount > 0.0d) {
                                        result = androidx.appcompat.widget.a_2.differenceTimesPlus(1.0d, rest, level, rest);
                                    }
                                    channels[c] = oa_2.linearToChannel(result);
                                }
                                color2 = Color2.fromRgb(channels[0], channels[1], channels[2]);
                                break;
                            }
                            // Scales each channel's linear level by amount and clamps it to 0..1
                            // before converting back, so 1.5 on a level of 0.8 gives 1.0.
                            case 1: {
                                double amount = entry.value / 100000.0d;
                                int[] channels = {color2.getRed() & 255, color2.getGreen() & 255, (byte) (color2.argb & 255) & 255};
                                for (int c = 0; c < 3; c++) {
                                    double level = oa_2.channelToLinear(channels[c]) * amount;
                                    if (level < 0.0d) {
                                        level = 0.0d;
                                    } else if (level > 1.0d) {
                                        level = 1.0d;
                                    }
                                    channels[c] = oa_2.linearToChannel(level);
                                }
                                color2 = Color2.fromRgb(channels[0], channels[1], channels[2]);
                                break;
                            }
                            // Sets alpha to amount * 255 after rounding: 40000 gives 0.4 * 255 =
                            // 102.
                            case 2: {
                                double amount = entry.value / 100000.0d;
                                color2 = Color2.withAlpha((int) oa_2.roundHalfEven(amount * 255.0d, 0), color2);
                                break;
                            }
                            // Scales the transparency (1 - alpha / 255) by amount and turns it
                            // back into alpha: alpha 255 stays 255 for any amount, and alpha 0
                            // with amount 0.5 becomes (1 - 0.5) * 255 = 127.5 before rounding.
                            case 3: {
                                double amount = entry.value / 100000.0d;
                                color2 = Color2.withAlpha((int) oa_2.roundHalfEven((1.0d - ((1.0d - ((color2.getAlpha() & 255) / 255.0d)) * amount)) * 255.0d, 0), color2);
                                break;
                            }
                            // Subtracts amount from the alpha fraction, since 1 - (1 - a) - amount
                            // equals a - amount, and clamps the result to 0..255: alpha 255 with
                            // amount 0.2 gives 0.8 * 255 = 204.
                            case 4: {
                                double amount = entry.value / 100000.0d;
                                color2 = Color2.withAlpha(Math.max(0, Math.min(255, (int) oa_2.roundHalfEven((1.0d - (1.0d - ((color2.getAlpha() & 255) / 255.0d)) - amount) * 255.0d, 0))), color2);
                                break;
                            }
                            // Cases 5, 8 and 11 set red, green or blue to amount times the linear
                            // level of 255, ignoring the channel's old value; 6, 9 and 12 scale
                            // the channel's own linear level; 7, 10 and 13 add amount to it.
                            case 5: {
                                double amount = entry.value / 100000.0d;
                                color2 = Color2.fromRgb(oa_2.linearToChannel(oa_2.channelToLinear(255) * amount), color2.getGreen() & 255, (byte) (color2.argb & 255) & 255);
                                break;
                            }
                            case 6: {
                                double amount = entry.value / 100000.0d;
                                color2 = Color2.fromRgb(oa_2.linearToChannel(oa_2.channelToLinear(color2.getRed() & 255) * amount), color2.getGreen() & 255, (byte) (color2.argb & 255) & 255);
                                break;
                            }
                            case 7: {
                                double amount = entry.value / 100000.0d;
                                color2 = Color2.fromRgb(oa_2.linearToChannel(oa_2.channelToLinear(color2.getRed() & 255) + amount), color2.getGreen() & 255, (byte) (color2.argb & 255) & 255);
                                break;
                            }
                            case 8: {
                                double amount = entry.value / 100000.0d;
                                int green = oa_2.linearToChannel(oa_2.channelToLinear(255) * amount);
                                color2 = Color2.fromRgb(color2.getRed() & 255, green, (byte) (color2.argb & 255) & 255);
                                break;
                            }
                            case 9: {
                                double amount = entry.value / 100000.0d;
                                int green = oa_2.linearToChannel(oa_2.channelToLinear(color2.getGreen() & 255) * amount);
                                color2 = Color2.fromRgb(color2.getRed() & 255, green, (byte) (color2.argb & 255) & 255);
                                break;
                            }
                            case 10: {
                                double amount = entry.value / 100000.0d;
                                int green = oa_2.linearToChannel(oa_2.channelToLinear(color2.getGreen() & 255) + amount);
                                color2 = Color2.fromRgb(color2.getRed() & 255, green, (byte) (color2.argb & 255) & 255);
                                break;
                            }
                            case 11: {
                                double amount = entry.value / 100000.0d;
                                int blue = oa_2.linearToChannel(oa_2.channelToLinear(255) * amount);
                                color2 = Color2.fromRgb(color2.getRed() & 255, color2.getGreen() & 255, blue);
                                break;
                            }
                            case 12: {
                                double amount = entry.value / 100000.0d;
                                int blue = oa_2.linearToChannel(oa_2.channelToLinear((byte) (color2.argb & 255) & 255) * amount);
                                color2 = Color2.fromRgb(color2.getRed() & 255, color2.getGreen() & 255, blue);
                                break;
                            }
                            case 13: {
                                double amount = entry.value / 100000.0d;
                                int blue = oa_2.linearToChannel(oa_2.channelToLinear((byte) (color2.argb & 255) & 255) + amount);
                                color2 = Color2.fromRgb(color2.getRed() & 255, color2.getGreen() & 255, blue);
                                break;
                            }
                            // Cases 14 to 16 set the HSL hue, scale it, or add to it; 17 to 19 do
                            // the same for saturation and 20 to 22 for luminance. No clamping is
                            // done here before the setters are called.
                            case 14: {
                                double degrees = entry.value / 60000.0d;
                                HslColour hsl = oa_2.toHsl(color2);
                                hsl.setHue(degrees);
                                color2 = oa_2.fromHsl(hsl);
                                break;
                            }
                            case 15: {
                                double amount = entry.value / 100000.0d;
                                HslColour hsl = oa_2.toHsl(color2);
                                hsl.setHue(hsl.hue * amount);
                                color2 = oa_2.fromHsl(hsl);
                                break;
                            }
                            case 16: {
                                double degrees = entry.value / 60000.0d;
                                HslColour hsl = oa_2.toHsl(color2);
                                hsl.setHue(hsl.hue + degrees);
                                color2 = oa_2.fromHsl(hsl);
                                break;
                            }
                            case 17: {
                                double amount = entry.value / 100000.0d;
                                HslColour hsl = oa_2.toHsl(color2);
                                hsl.setSaturation(amount);
                                color2 = oa_2.fromHsl(hsl);
                                break;
                            }
                            case 18: {
                                double amount = entry.value / 100000.0d;
                                HslColour hsl = oa_2.toHsl(color2);
                                hsl.setSaturation(hsl.saturation * amount);
                                color2 = oa_2.fromHsl(hsl);
                                break;
                            }
                            case 19: {
                                double amount = entry.value / 100000.0d;
                                HslColour hsl = oa_2.toHsl(color2);
                                hsl.setSaturation(hsl.saturation + amount);
                                color2 = oa_2.fromHsl(hsl);
                                break;
                            }
                            case 20: {
                                double amount = entry.value / 100000.0d;
                                HslColour hsl = oa_2.toHsl(color2);
                                hsl.setLuminance(amount);
                                color2 = oa_2.fromHsl(hsl);
                                break;
                            }
                            case 21: {
                                double amount = entry.value / 100000.0d;
                                HslColour hsl = oa_2.toHsl(color2);
                                hsl.setLuminance(hsl.luminance * amount);
                                color2 = oa_2.fromHsl(hsl);
                                break;
                            }
                            case 22: {
                                double amount = entry.value / 100000.0d;
                                HslColour hsl = oa_2.toHsl(color2);
                                hsl.setLuminance(hsl.luminance + amount);
                                color2 = oa_2.fromHsl(hsl);
                                break;
                            }
                            // Raises each channel fraction to the power 1/2.2, scales it back to
                            // 255, adds 0.5, caps it at 255 and rounds: 64 gives about
                            // 0.251^0.4545 * 255 + 0.5, roughly 136.5 before rounding.
                            case 23: {
                                int[] channels = {color2.getRed() & 255, color2.getGreen() & 255, (byte) (color2.argb & 255) & 255};
                                for (int c = 0; c < 3; c++) {
                                    channels[c] = (int) oa_2.roundHalfEven(Math.min(255.0d, Math.pow(channels[c] / 255.0d, 0.45454545454545453d) * 255.0d + 0.5d), 0);
                                }
                                color2 = Color2.fromRgb(channels[0], channels[1], channels[2]);
                                break;
                            }
                            // The reverse exponent of 2.2, without the added 0.5: 128 gives (128 /
                            // 255)^2.2 * 255, about 56.
                            case 24: {
                                int[] channels = {color2.getRed() & 255, color2.getGreen() & 255, (byte) (color2.argb & 255) & 255};
                                for (int c = 0; c < 3; c++) {
                                    channels[c] = (int) oa_2.roundHalfEven(Math.pow(channels[c] / 255.0d, 2.2d) * 255.0d, 0);
                                }
                                color2 = Color2.fromRgb(channels[0], channels[1], channels[2]);
                                break;
                            }
                            // Turns the hue by half a turn, staying within 0..360 when the input
                            // does: 300 becomes 120 and 90 becomes 270.
                            case 25: {
                                HslColour hsl = oa_2.toHsl(color2);
                                double hue = hsl.hue;
                                hsl.setHue(hue < 180.0d ? hue + 180.0d : hue - 180.0d);
                                color2 = oa_2.fromHsl(hsl);
                                break;
                            }
                            // Gray from weights 0.2126, 0.7152 and 0.0722 on the raw channel
                            // values: pure red (255, 0, 0) gives 54.213, so all three channels
                            // become about 54.
                            case 26: {
                                double red = (color2.getRed() & 255) * 0.2126d;
                                double redGreen = (color2.getGreen() & 255) * 0.7152d + red;
                                int gray = (int) oa_2.roundHalfEven(((byte) (color2.argb & 255) & 255) * 0.0722d + redGreen, 0);
                                color2 = Color2.fromRgb(gray, gray, gray);
                                break;
                            }
                            // Inverts each channel as 1 minus its linear level.
                            case 27: {
                                int[] channels = {color2.getRed() & 255, color2.getGreen() & 255, (byte) (color2.argb & 255) & 255};
                                for (int c = 0; c < 3; c++) {
                                    channels[c] = oa_2.linearToChannel(1.0d - oa_2.channelToLinear(channels[c]));
                                }
                                color2 = Color2.fromRgb(channels[0], channels[1], channels[2]);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
            return color2;
        }
        return new Color2();
    }

    /**
     * Writes d, positive to lighten and negative to darken, in the form toColor reads for the
     * current flag. With bit 0x10 set, old entries of types 0, 1, 21, 22, 23 and 24 are removed
     * first so the new ones are not stacked on them. d = 0.3 then adds 21 = 70000 and 22 = 30000,
     * which toColor applies as L * 0.7 + 0.3, while d = -0.3 adds only 21 = 70000. d = 0 adds
     * nothing, and the amounts are truncated, so 0.123456 gives 12345.
     */
    public final void setTransparency(double d) {
        if ((this.flags & 255 & 16) != 0) {
            setEffectsFlag(true);
            PageBreakList effects = getEffects();
            for (int index = 0; index < effects.size(); index++) {
                int entryType = effects.getEntry(index).type;
                if (entryType == 23 || entryType == 24 || entryType == 21 || entryType == 22 || entryType == 1 || entryType == 0) {
                    // Stepping back one index after removeAt makes the loop check again whatever
                    // entry now sits at that index.
                    int previous = index - 1;
                    effects.removeAt(index);
                    index = previous;
                }
            }
            if (d != 0.0d) {
                if (d > 0.0d) {
                    int offset = (int) (d * 100000.0d);
                    effects.addLocation(21, 100000 - offset);
                    effects.addLocation(22, offset);
                } else {
                    effects.addLocation(21, 100000 - ((int) (Math.abs(d) * 100000.0d)));
                }
            }
        } else {
            // Without the flag the amount goes under type 0, where getAlpha and the tint branch of
            // toColor read it; 0.3 becomes 30000.
            getEffects().shiftBreaks(0, (int) ((d * 100000.0d) + 0.5d));
        }
    }

    /**
     * Copies colour into this one for a sheet copy, always giving this colour a fresh copy of the
     * effect list first. When sheetCopier is null or preserves colours, type 4 with value 12 is
     * replaced by sheetCopier.overrideColour if one is set, and any other colour is copied as is.
     * Otherwise, type 3 colours, and type 4 colours when scheme colours are not preserved, are
     * fixed to the RGB they resolve to in the source context, and the rest are copied as is. empty
     * is copied in every case.
     */
    public final void copyFromWithTheme(Colour colour, SheetCopier sheetCopier) {
        boolean keep = sheetCopier == null || sheetCopier.preservesColours();
        if (colour.effects != null) {
            PageBreakList pageBreakList = new PageBreakList(2);
            this.effects = pageBreakList;
            pageBreakList.copyFrom(colour.effects);
        } else {
            this.effects = null;
        }
        if (keep) {
            // Takes the override's flags and raw value, then merges its effects into the copied
            // list: an entry whose type is already present gets the override's value, other
            // entries are appended, and source entries of other types survive. If the override has
            // no effects, the copied source list stays as it is.
            if (sheetCopier != null && sheetCopier.overrideColour != null && colour.getType() == 4 && colour.getRgbValue() == 12) {
                Colour colour2 = sheetCopier.overrideColour;
                this.flags = colour2.flags;
                this.rgb = colour2.rgb;
                if (colour2.effects != null) {
                    if (this.effects == null) {
                        this.effects = new PageBreakList(2);
                    }
                    PageBreakList pageBreakList2 = this.effects;
                    PageBreakList pageBreakList3 = sheetCopier.overrideColour.effects;
                    for (int i = 0; i < pageBreakList3.size(); i++) {
                        BreakEntry entry = pageBreakList3.getEntry(i);
                        Iterator it = pageBreakList2.iterator();
                        boolean replaced;
                        while (true) {
                            if (!it.hasNext()) {
                                replaced = false;
                                break;
                            }
                            BreakEntry breakEntry = (BreakEntry) it.next();
                            if (breakEntry.type == entry.type) {
                                breakEntry.value = entry.value;
                                replaced = true;
                                break;
                            }
                        }
                        if (!replaced) {
                            pageBreakList2.addLocation(entry.type, entry.value);
                        }
                    }
                }
            } else {
                this.rgb = colour.rgb;
                this.flags = colour.flags;
            }
        } else if (colour.getType() == 3 || (colour.getType() == 4 && !sheetCopier.preservesSchemeColours())) {
            // sheetCopier is non-null here, because a null copier sets keep. getRgb resolves
            // through toColor, so the source's effects are already in the value, and setType keeps
            // this colour's own high flag bits and top rgb byte rather than the source's.
            setType(2, colour.getRgb(sheetCopier.sourceContext));
        } else {
            this.rgb = colour.rgb;
            this.flags = colour.flags;
        }
        this.empty = colour.empty;
    }

    /**
     * Strict comparison without a workbook: empty must match, and types 0 and 1 count as one
     * group. Otherwise type, the low 24 value bits and the effects (by effectsEqual) must all
     * match. The top rgb byte and bit 0x10 are not compared.
     */
    public final boolean isIdentical(Colour colour) {
        boolean z = false;
        if (this.empty != colour.empty) {
            return false;
        }
        if (isNone()) {
            return colour.isNone();
        } else if (colour.isNone()) {
            return false;
        } else {
            if (getType() != colour.getType()) {
                return false;
            }
            if ((this.rgb & 4294967295L & 16777215) == (4294967295L & colour.rgb & 16777215L) && effectsEqual(colour)) {
                z = true;
            }
            return z;
        }
    }

    /**
     * Passes the workbook's buffer as the chart style for the source 2 and 5 lookups; with a null
     * workbook the style passed is null.
     */
    public final Color2 resolveColor(Workbook workbook) {
        return toColor(workbook, workbook == null ? null : workbook.buffer);
    }

    /**
     * Drops the alpha byte of the resolved colour, effects included: 0xFF3366CC gives 0x3366CC.
     */
    public final int getRgb(Workbook workbook) {
        return resolveColor(workbook).argb & 16777215;
    }

    /**
     * Reads back what setTransparency wrote. With bit 0x10, a lone type-21 entry of 70000 gives
     * (70000 - 100000) / 100000 = -0.3, and a 21/22 pair of 70000 and 30000 gives 0.3. Any other
     * shape, a pair that does not sum to 100000, or no list at all gives 0. Without the flag, the
     * result is the type-0 value over 100000.
     */
    public final double getAlpha() {
        PageBreakList pageBreakList = this.effects;
        if (pageBreakList == null) {
            return 0.0d;
        }
        if ((this.flags & 255 & 16) != 0) {
            PageBreakList effects = getEffects();
            int offset;
            if (effects.size() == 1) {
                BreakEntry entry = effects.getEntry(0);
                if (entry.type != 21) {
                    return 0.0d;
                }
                int value = entry.value;
                char[] symbols = UnitTable.symbols;
                offset = value - 100000;
            } else {
                if (effects.size() != 2) {
                    return 0.0d;
                }
                BreakEntry modEntry = null;
                BreakEntry offEntry = null;
                for (int index = 0; index < effects.size(); index++) {
                    BreakEntry entry = effects.getEntry(index);
                    if (entry.type == 21) {
                        modEntry = entry;
                    } else if (entry.type == 22) {
                        offEntry = entry;
                    }
                }
                if (modEntry == null || offEntry == null) {
                    return 0.0d;
                }
                int value = modEntry.value;
                int sum = offEntry.value + value;
                char[] symbols = UnitTable.symbols;
                if (sum != 100000) {
                    return 0.0d;
                }
                offset = 100000 - value;
            }
            return (offset * 1.0d) / 100000;
        }
        return getEffects().getLocationOr(0, 0) / 100000.0f;
    }

    /**
     * Creates the list on first use so withTransparency and setTransparency can add entries to a
     * colour that had none. After this, equalsState no longer matches this colour against one
     * whose list is null.
     */
    public final PageBreakList getEffects() {
        if (this.effects == null) {
            this.effects = new PageBreakList(2);
        }
        return this.effects;
    }

    /**
     * Resolves the colour with getRgb, then swaps the first and third bytes, so 0x112233 becomes
     * 0x332211 and the middle byte stays. Source 0 or 4 (types 0 and 1) gives -1.
     */
    public final int getArgb(Workbook workbook) {
        int source = this.flags & 255 & 15;
        if (source != 0 && source != 4) {
            int rgb = getRgb(workbook);
            return ((rgb & 255) << 16) + (((rgb & 65280) >> 8) << 8) + ((rgb & 16711680) >> 16);
        }
        return -1;
    }

    public final Color2 resolveWith(Workbook workbook, Chart chart) {
        return chart != null ? toColor(workbook, chart.getChartStyle()) : resolveColor(workbook);
    }

    /**
     * Clears the source nibble and the low 24 bits of rgb, keeping bit 0x10 and the top byte, then
     * ORs in value and the source code for type: 0 to 0, 1 to 4, 2 to 1, 3 to 3 and 4 to 2. For
     * example, rgb 0xAA123456 with setType(2, 0x00FF00) becomes 0xAA00FF00 with source 1. Any
     * other type leaves source 0 with the value bits cleared.
     */
    public final void setType(int type, int value) {
        this.flags = (byte) (this.flags & 240);
        this.rgb &= 4278190080L;
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    this.rgb = value | this.rgb;
                    this.flags = (byte) (this.flags | 1);
                    return;
                } else if (type != 3) {
                    if (type != 4) {
                        return;
                    }
                    this.rgb = value | this.rgb;
                    this.flags = (byte) (this.flags | 2);
                    return;
                } else {
                    this.rgb = value | this.rgb;
                    this.flags = (byte) (this.flags | 3);
                    return;
                }
            }
            this.rgb = value | this.rgb;
            this.flags = (byte) (this.flags | 4);
            return;
        }
        this.rgb = value | this.rgb;
    }

    /**
     * Compares two colours, each in its own workbook, and falls back to isIdentical if either
     * workbook is null. Types 0 and 1 match only each other. Type 4 matches only type 4 with the
     * same value and effects, and type 2 against type 2 compares values and effects. Type 2
     * against 3, or type 3 against 3 across two workbooks, compares the RGB each side resolves to.
     * Type 3 against 3 in one workbook compares indices only.
     */
    public final boolean isEquivalent(Colour colour, Workbook workbook, Workbook otherWorkbook) {
        if (workbook != null && otherWorkbook != null) {
            int type = getType();
            int type2 = colour.getType();
            if (type != 0 && type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            return true;
                        }
                        if (type2 != 4) {
                            return false;
                        }
                        return (this.rgb & 4294967295L & 16777215) == (colour.rgb & 4294967295L & 16777215) && effectsEqual(colour);
                    }
                    if (type2 != 2) {
                        if (type2 != 3) {
                            return false;
                        }
                        if (workbook == otherWorkbook) {
                            return (this.rgb & 4294967295L & 16777215) == (colour.rgb & 4294967295L & 16777215);
                        }
                    }
                    return getRgb(workbook) == colour.getRgb(otherWorkbook);
                }
                if (type2 != 2) {
                    if (type2 != 3) {
                        return false;
                    }
                    return getRgb(workbook) == colour.getRgb(otherWorkbook);
                }
                return (this.rgb & 4294967295L & 16777215) == (colour.rgb & 4294967295L & 16777215) && effectsEqual(colour);
            }
            return type2 == 0 || type2 == 1;
        }
        return isIdentical(colour);
    }

    /**
     * Clears only the source nibble; the value bits in rgb remain, so getRgbValue still returns
     * the old value while getType reports 0.
     */
    public final void clearType() {
        this.flags = (byte) (this.flags & 240);
    }

    /** Sets the colour's source type and value (setType). */
    public final void set(int type, int value) {
        setType(type, value);
    }

    /** Sets the colour to the given source type and value, as setType does. */
    public final void setComponent(int type, int value) {
        setType(type, value);
    }

    /** Back to automatic: no colour source. */
    public final void clear() {
        clearType();
    }

    /** Whether both give the same colour (isEquivalent, with each side's workbook). */
    public final boolean sameColor(Colour colour, Workbook workbook, Workbook otherWorkbook) {
        return isEquivalent(colour, workbook, otherWorkbook);
    }

    /** Whether both are the same colour with the same effects (isIdentical). */
    public final boolean matches(Colour colour) {
        return isIdentical(colour);
    }

    /** No colour of its own: the automatic colour (isNone). */
    public final boolean isAutomatic() {
        return isNone();
    }

    /**
     * Another name for isAutomatic, which is isNone.
     */
    public final boolean isAuto() {
        return isAutomatic();
    }

    /** The colour as the ARGB it has in the given workbook (a theme colour by that workbook's theme). */
    public final int resolve(Workbook workbook) {
        return getArgb(workbook);
    }

    /**
     * isIdentical, isEquivalent, differs and isDifferent all treat types 0 and 1 as one group.
     */
    public final boolean isNone() {
        int type = getType();
        return type == 0 || type == 1;
    }

    /**
     * A null list and an empty one count as equal; when both lists have entries, the result is
     * that of sameBreaksAs.
     */
    public final boolean effectsEqual(Colour colour) {
        PageBreakList pageBreakList = this.effects;
        if (pageBreakList == null || pageBreakList.size() == 0) {
            PageBreakList pageBreakList2 = colour.effects;
            return pageBreakList2 == null || pageBreakList2.size() == 0;
        }
        PageBreakList pageBreakList3 = colour.effects;
        if (pageBreakList3 == null || pageBreakList3.size() == 0) {
            return false;
        }
        return this.effects.sameBreaksAs(colour.effects);
    }

    /**
     * Follows isEquivalent's rules, negated, but with no fallback to isIdentical when a workbook
     * is null; empty is not looked at.
     */
    public final boolean differs(Colour colour, Workbook workbook, Workbook otherWorkbook) {
        int type = getType();
        int type2 = colour.getType();
        if (type != 0 && type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        return false;
                    }
                    if (type2 != 4) {
                        return true;
                    }
                    return (this.rgb & 4294967295L & 16777215) != (colour.rgb & 4294967295L & 16777215) || !effectsEqual(colour);
                }
                if (type2 != 2) {
                    if (type2 != 3) {
                        return true;
                    }
                    if (workbook == otherWorkbook) {
                        return (this.rgb & 4294967295L & 16777215) != (colour.rgb & 4294967295L & 16777215);
                    }
                }
                return getRgb(workbook) != colour.getRgb(otherWorkbook);
            }
            if (type2 != 2) {
                if (type2 != 3) {
                    return true;
                }
                return getRgb(workbook) != colour.getRgb(otherWorkbook);
            }
            return (this.rgb & 4294967295L & 16777215) != (colour.rgb & 4294967295L & 16777215) || !effectsEqual(colour);
        }
        return type2 != 0 && type2 != 1;
    }

    /**
     * The inverse of setType's mapping: source 1 gives 2, 2 gives 4, 3 gives 3 and 4 gives 1, and
     * any other source, 5 and above included, gives 0.
     */
    public final int getType() {
        int source = this.flags & 255 & 15;
        return source != 1 ? source != 2 ? source != 3 ? source != 4 ? 0 : 1 : 3 : 4 : 2;
    }

    /**
     * The mask 239 clears only bit 0x10, so the source nibble and the other high bits survive.
     */
    public final void setEffectsFlag(boolean hasEffects) {
        byte b = (byte) (this.flags & 239);
        this.flags = b;
        if (hasEffects) {
            this.flags = (byte) (b | 16);
        }
    }

    /**
     * The negation of isIdentical's test, without its check on empty.
     */
    public final boolean isDifferent(Colour colour) {
        boolean isNone = isNone();
        boolean z = true;
        if (isNone) {
            return !colour.isNone();
        } else if (colour.isNone()) {
            return true;
        } else {
            if (getType() != colour.getType()) {
                return true;
            }
            if ((this.rgb & 4294967295L & 16777215) == (4294967295L & colour.rgb & 16777215) && effectsEqual(colour)) {
                z = false;
            }
            return z;
        }
    }

    /**
     * The low 24 bits of rgb as setType stored them: 0xAA00FF00 gives 0x00FF00.
     */
    public final int getRgbValue() {
        return (int) (this.rgb & 4294967295L & 16777215);
    }

    /** The value setType stored (the RGB, theme index or palette index, by the type), as the record writers read it. */
    public final int getValue() {
        return getRgbValue();
    }

    /** ProtoSettings' name for copyFrom. */
    public final void mergeFrom(Colour colour) {
        copyFrom(colour);
    }

    /**
     * Copies the raw rgb and flags (source, effects flag and top byte) and gives this colour its
     * own list filled from the source's, or null if the source has none.
     */
    public final void copyFrom(Colour colour) {
        this.rgb = colour.rgb;
        this.flags = colour.flags;
        if (colour.effects != null) {
            PageBreakList pageBreakList = new PageBreakList(2);
            this.effects = pageBreakList;
            pageBreakList.copyFrom(colour.effects);
        } else {
            this.effects = null;
        }
        this.empty = colour.empty;
    }

    /**
     * Exact state comparison: two empty colours are equal whatever else they hold. Otherwise the
     * whole rgb, the whole flags byte and the lists must match, and a null list equals only
     * another null list.
     */
    public final boolean equalsState(Colour colour) {
        if (this.empty != colour.empty) {
            return false;
        }
        if (this.empty) {
            return true;
        }
        if (this.rgb != colour.rgb) {
            return false;
        }
        if (this.flags != colour.flags) {
            return false;
        }
        PageBreakList pageBreakList = this.effects;
        if (pageBreakList == null && colour.effects == null) {
            return true;
        }
        return pageBreakList != null && colour.effects != null && pageBreakList.sameBreaksAs(colour.effects);
    }

    /**
     * The same test copyFromWithTheme uses to decide whether the override colour applies.
     */
    public final boolean isBlackScheme() {
        return getType() == 4 && getRgbValue() == 12;
    }

    /** setType with the value held as an object (a boxed ARGB, palette or theme index). */
    public final void apply(int type, Object value) {
        // value must be a non-null Number, or the cast or the unboxing throws.
        setType(type, ((Number) value).intValue());
    }

    /** isDifferent under the name the styles part builder compares fill colours by. */
    public final boolean differsFrom(Colour colour) {
        return isDifferent(colour);
    }

    /** resolveIndex under the name the .xls revision writer calls. */
    public final int toIndex(Workbook2 workbook2, int fallback, boolean nearest, boolean[] found) {
        return resolveIndex(workbook2, fallback, nearest, found);
    }

    /** isNone, as the .xls sheet writer asks whether a view or tab has a colour. */
    public final boolean isEmpty() {
        return isNone();
    }

    /**
     * The colour's transparency, 0 opaque to 1 clear (getTransparency), as the .xls drawing writer
     * reads a fill's alpha: it stores one minus it, the opacity its fill and line opacity properties
     * (386, 388, 449) hold.
     */
    public static double alphaOf(Colour colour) {
        return getTransparency(colour);
    }

    /** alphaOf under the name the .xls drawing writer reads a line's alpha by. */
    public static double opacityOf(Colour colour) {
        return alphaOf(colour);
    }

    /** The colour against the chart's style when there is a chart (resolveWith), as the .xls drawing writer resolves a line's gradient colour. */
    public final Color2 resolveColor(Workbook workbook, Chart chart) {
        return resolveWith(workbook, chart);
    }

    /** resolveColor under the name the .xls drawing writer reads a gradient stop's colour by. */
    public final Color2 toColor(Workbook workbook) {
        return resolveColor(workbook);
    }
}
