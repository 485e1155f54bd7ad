package app.layout;

import app.pdf.render.Annotation;
import app.graphics.Point3;
import app.graphics.SizeF2;
import app.pdf.render.DisplayInfo;
import graphics.compat.Font;
import app.pdf.render.FontEntry;
import app.pdf.render.FontManager;
import app.pdf.render.IntPair;
import app.pdf.render.SurrogatePairs;
import app.pdf.render.TextLabel;
import app.regex.RegexPattern;
import app.text.StringUtil;
import app.text.ViewFinder;
import java.util.ArrayList;

/**
 * Static helpers for text measurement, fallback font selection, number-format
 * colours, range hit-testing and row sizes in points.
 */
public final class TextMetrics {

    /**
     * Screen resolution used to convert point sizes into pixels.
     */
    public static final float DPI_SCALE = DisplayInfo.getDpi();

    static {
        // Number patterns; the instances are not kept.
        new RegexPattern("[-+]?(\\d+([\\.\\,]\\d*)?|[\\.\\,]\\d+)([eE]([-+]?([012]?\\d{1,2}|30[0-7])|-3([01]?[4-9]|[012]?[0-3])))?[dD]?[\\s]*",
                32);
        new RegexPattern("[\\d,\\.]+", 32);
    }

    // =========================================================================
    // Text measurement
    // =========================================================================

    /** The digit width of the font, as column widths are padded with; TextWidthCalculator measures it. */
    public static int digitWidth(float size, int style, String fontName) {
        return TextWidthCalculator.measureDigits(size, style, fontName);
    }

    public static int digitWidth(double size, int style, String fontName) {
        return digitWidth((float) size, style, fontName);
    }

    /**
     * Returns the pixel width of {@code text} rendered with {@code textStyle},
     * rounded and increased by one.
     */
    public static int measureWidth(String text, TextStyle3 textStyle) {
        StyledText firstStyledText = new StyledText();
        firstStyledText.text = text;
        firstStyledText.style = textStyle;
        TextLabel textLabel = new TextLabel(
                Annotation.create(Math.max(0.1F, (float)(textStyle.getFontSize() * 1.0)), textStyle.getFontStyle(), firstStyledText.style.getFontName()),
                Color2.black(),
                new Point3(0.0F, 0.0F),
                firstStyledText.text,
                firstStyledText.style.isSuperscript(),
                firstStyledText.style.isSubscript());
        // Points are converted to pixels at DPI_SCALE, rounded half up, and then one pixel is
        // added. Example: 50 pt at 96 dpi gives 66.67 px, which rounds to 67 and is returned as
        // 68.
        return (int)(textLabel.measureBounds().width / 72.0F * DPI_SCALE * 1.0 + 0.5) + 1;
    }

    /**
     * Measures the horizontal pixel extent of a text string: its height when
     * rotated by 90 degrees either way, its width otherwise.
     */
    public static int measureRotatedWidth(String text, TextStyle3 textStyle, int rotation) {
        StyledText firstStyledText = new StyledText();
        firstStyledText.text = text;
        firstStyledText.style = textStyle;
        // The style bits are built here from bold 1, italic 2, underline 4 and strikethrough 8,
        // not taken from getFontStyle.
        Annotation font = Annotation.create(Math.max(0.1F, (float)(textStyle.getFontSize() * 1.0)),
                (firstStyledText.style.isBold() ? 1 : 0)
                | (firstStyledText.style.isItalic() ? 2 : 0)
                | (firstStyledText.style.isStrikethrough() ? 8 : 0)
                | (firstStyledText.style.getUnderline() != 0 ? 4 : 0),
                firstStyledText.style.getFontName());
        TextLabel textLabel2 = new TextLabel(font,
                Color2.black(), new Point3(0.0F, 0.0F), firstStyledText.text,
                firstStyledText.style.isSuperscript(), firstStyledText.style.isSubscript());
        // Only exactly 90 or -90 selects the height. 180, 270 and every other angle use the width.
        int absRotation = Math.abs(rotation);
        SizeF2 size = textLabel2.measureBounds();
        // Adding 0.999 rounds a fractional pixel up but leaves a whole value unchanged. Example:
        // 66.67 px gives 67, while 66.0 px stays 66.
        return (int)((absRotation == 90 ? size.height : size.width) / 72.0F * DPI_SCALE + 0.999F);
    }

    /** measureRotatedWidth under the name a text measurer calls it by. */
    public static int measureRotatedHeight(String text, TextStyle3 textStyle, int rotation) {
        return measureRotatedWidth(text, textStyle, rotation);
    }

    /**
     * Returns the text height from font metrics for the given style.
     */
    public static int measureHeight(TextStyle3 textStyle) {
        // Unlike the width helpers, no point-to-pixel conversion is applied.
        return FontEntry.getMetrics(
                textStyle.getFontName(), (float) textStyle.getFontSize(), textStyle.getFontStyle()).height;
    }

    /**
     * Returns the fill colour of a format, or a new default {@link Color2}
     * when the format has no fill pattern.
     */
    public static Color2 resolveFormat(CellFormat2 format) {
        // With no fill pattern, the stored fill colour is ignored.
        if (format.fillPattern == 0) {
            return new Color2();
        }
        return format.getFillColor();
    }

    /**
     * Replaces the style of every span whose font cannot render its text by a
     * copy that uses a resolved font, or else the first registered font that
     * has a glyph for the span's first code point.
     */
    public static void applyFallbackFonts(ArrayList<StyledText> styledTexts, Workbook workbook,
                                          boolean strict, androidx.datastore.preferences.protobuf.f_2 getUserSpecifiedFont) {
        // Runs are normalised before any span is checked, so the loop sees the normalised list.
        LayoutUtil2.normalizeRuns(styledTexts);
        for (StyledText styledText : styledTexts) {
            if (!FontCache.get().supportsText(
                    styledText.style.getFontName(),
                    styledText.style.getFontStyle(),
                    styledText.text,
                    strict)) {
                FontEntry fallbackEntry = null;
                // A fresh style is built and assigned, so setFontName never changes the span's
                // previous style object.
                TextStyle3 fallbackStyle = new TextStyle3(workbook.sheetList, null, false);
                fallbackStyle.copyFrom(styledText.style, null);
                fallbackStyle.setFontSize(styledText.style.getFontSize());
                String result = getUserSpecifiedFont.b(
                        styledText.style.getFontName(),
                        styledText.style.getFontStyle(),
                        styledText.text,
                        strict);
                // The registry is scanned only when b returns null. A non-null result is used as
                // the font name as it is.
                if (result == null) {
                    IntPair[] intPair = SurrogatePairs.INSTANCE.splitCodePoints(styledText.text);
                    // A span with no code points keeps its original style.
                    if (intPair.length <= 0) {
                        continue;
                    }
                    FontManager fontManager = FontCache.get();
                    int fontStyle = styledText.style.getFontStyle();
                    int codePoint = intPair[0].first;
                    app.pdf.render.FontCache registry = fontManager.getCache();
                    // Only the first code point is tested, and the first font in key order that
                    // maps it wins. Other characters in the span may still be unmapped by that
                    // font.
                    for (Object key : registry.fontsByName.keySet()) {
                        FontEntry candidate = registry.getEntry(fontStyle, (String) key);
                        if (candidate.glyphLookup.findGlyph(codePoint) != null) {
                            fallbackEntry = candidate;
                            break;
                        }
                    }
                    // If no registered font maps the code point, the span keeps its original
                    // style.
                    if (fallbackEntry == null) {
                        continue;
                    }
                    result = fallbackEntry.fontName;
                }
                fallbackStyle.setFontName(result);
                styledText.style = fallbackStyle;
            }
        }
    }

    /**
     * Returns {@code true} if the fill colours of the two formats differ, or
     * {@code format1} has a fill pattern, or {@code format1} has borders with
     * any of the edges 4, 8, 1 or 2 set.
     */
    public static boolean isStyleChanged(CellFormat2 format1, CellFormat2 format2) {
        boolean isChanged = false;
        // Only format1's pattern and borders are tested, so swapping the arguments can change the
        // result. Because && binds tighter than ||, the edges are read only when borders is
        // non-null.
        if (format1.getFillColor().argb != format2.getFillColor().argb
                || format1.fillPattern != 0
                || format1.borders != null
                && (format1.getBorders()
                        .getEdge(4)
                        .level
                        != 0
                        || format1.getBorders()
                                .getEdge(8)
                                .level
                                != 0
                        || format1.getBorders()
                                .getEdge(1)
                                .level
                                != 0
                        || format1.getBorders()
                                .getEdge(2)
                                .level
                                != 0)) {
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Returns three times the space-character width of the style's font at
     * the given zoom, multiplied by {@code length}.
     */
    public static float computeSpacing(int length, TextStyle3 style, double zoom) {
        // A zero length returns before the font cache is touched.
        if (length == 0) {
            return 0.0F;
        }
        FontManager fontCache = FontCache.get();
        String fontName = style.getFontName();
        FontEntry fontEntry = fontCache.getEntry(
                style.getFontStyle(), fontName);
        double fontSize = style.getFontSize();
        float defaultScale = LayoutUtil2.defaultScale;
        // Character 32 is the space. Example: a 4 px space with length 2 gives 4 * 3 * 2 = 24.
        return fontEntry.getCharWidth(
                32,
                ViewFinder.scaleSize(
                        fontSize,
                        (float) zoom)) * 3.0F * length;
    }

    /**
     * Measures the pixel width of {@code text} rendered with {@code textStyle}
     * at the given zoom.
     */
    public static float measureTextWidth(String text, TextStyle3 textStyle, double zoom) {
        StyledText firstStyledText = new StyledText();
        firstStyledText.text = text;
        firstStyledText.style = textStyle;
        double fontSize = textStyle.getFontSize();
        float defaultScale = LayoutUtil2.defaultScale;
        // The 0.1 floor is applied before scriptScale, so a sub- or superscript size can end up
        // below 0.1.
        float scaledSize = Math.max(0.1F,
                ViewFinder.scaleSize(
                        fontSize,
                        (float) zoom));
        Annotation font = Annotation.create(textStyle.isSubscript() || textStyle.isSuperscript() ? scaledSize * LayoutUtil2.scriptScale : scaledSize,
                textStyle.getFontStyle(),
                firstStyledText.style.getFontName());
        // Unlike measureWidth, this uses measureTextBounds and returns the unrounded value.
        return new TextLabel(font,
                Color2.black(), new Point3(0.0F, 0.0F), firstStyledText.text,
                firstStyledText.style.isSuperscript(), firstStyledText.style.isSubscript()).measureTextBounds().width / 72.0F *
                DPI_SCALE;
    }

    /**
     * Maps a code to its counterpart in another code table; unmapped codes give 0.
     */
    public static int mapScriptCode(int value) {
        int code;
        switch (value) {
        case 2:  code = 12; break;
        case 3:  code = 14; break;
        case 4:  code = 9;  break;
        case 5:  code = 29; break;
        case 6:  code = 28; break;
        case 7:  code = 20; break;
        case 8:  code = 21; break;
        case 9:  code = 49; break;
        case 10: code = 46; break;
        case 11: code = 25; break;
        case 12: code = 24; break;
        case 13: code = 18; break;
        case 14: code = 19; break;
        case 15: code = 48; break;
        case 16: code = 10; break;
        case 17: code = 8;  break;
        case 18: code = 7;  break;
        // Every value outside 2 to 18 maps to 0, so 0 also means unmapped.
        default: code = 0; break;
        }
        return code;
    }

    /**
     * Selects the colour for a value from the positive, negative or zero
     * section of a number format.
     *
     * @param value   the cell's numeric value
     * @param format  the number format string (sections separated by ';')
     * @param fallback the color to return when no match is found
     */
    public static Color2 selectSignedStyle(double value, String format, Color2 fallback) {
        String[] parts = StringUtil.split(format, new char[]{';'});
        Color2 color;
        if (parts.length < 1) {
            color = fallback;
        } else {
            // Sections are read in the order positive;negative;zero. Example: "0;[Red]-0" with -5
            // takes the second section and gives red.
            if (value > 0.0) {
                color = styleFromTag(parts[0], fallback);
            } else if (value < 0.0 && parts.length >= 2) {
                color = styleFromTag(parts[1], fallback);
            } else if (Math.abs(value) < 1.0E-14 && parts.length >= 3) {
                color = styleFromTag(parts[2], fallback);
            } else {
                color = fallback;
            }
        }
        return color;
    }

    /**
     * Returns the {@link Color2} for a {@code [red]} or {@code [green]} tag
     * found inside a number-format section, or {@code fallback}.
     */
    public static Color2 styleFromTag(String part, Color2 fallback) {
        Color2 color = fallback;
        if (part != null) {
            if (part.length() != 0) {
                // Lower-casing makes the tags case-insensitive, so "[Red]" matches.
                part = part.toLowerCase();
                // When both tags are present, red wins.
                if (part.indexOf("[red]") >= 0) {
                    color = Color2.red();
                } else if (part.indexOf("[green]") >= 0) {
                    color = Color2.green();
                }
            }
        }
        return color;
    }

    // =========================================================================
    // Cell-hit-testing
    // =========================================================================

    /**
     * Scans {@code ranges}, ordered by left edge, for the range containing
     * ({@code columnX}, {@code rowY}). If found, sets {@code valid[0]} to that
     * range and returns {@code true}; otherwise {@code valid[0]} holds a new
     * {@code Bounds(1, 1, 0, 0)} and the result is {@code false}.
     */
    public static boolean findCellAt(int columnX, int rowY, ArrayList<Bounds> ranges, Bounds[] valid) {
        // valid needs at least one slot, and it is overwritten even when nothing is found.
        valid[0] = new Bounds(1, 1, 0, 0);
        for (Bounds range : ranges) {
            int left = range.left;
            // This early exit relies on ranges being sorted by left edge; an unsorted list can
            // miss a match.
            if (columnX < left) {
                break;
            }
            // All four edges are inclusive.
            if (columnX >= left
                    && columnX <= range.right
                    && rowY >= range.top
                    && rowY <= range.bottom) {
                valid[0] = range;
                return true;
            }
        }
        return false;
    }

    // =========================================================================
    // Row / column size in points
    // =========================================================================

    /**
     * Returns the size of {@code physicalRow} in points.
     */
    public static double rowHeightPoints(int physicalRow, Worksheet2 worksheet) {
        // Example: a size of 0.25 gives 18 points.
        return worksheet.rowModel.getSize(physicalRow) * 72.0;
    }

    /**
     * Returns the total size of the region [{@code start}, {@code end}]
     * in points. Returns 0.0 if start > end.
     */
    public static double rangeSizePoints(Worksheet2 worksheet, int start, int end) {
        double size = 0.0;
        if (start <= end) {
            // Both ends are inclusive, and getRangeSize is not called when start > end.
            size = worksheet.rowModel.getRangeSize(start, end) * 72.0;
        }
        return size;
    }

}
