package app.layout;

import app.lookup.EnumMaps;

/**
 * The binary workbook's codes for conditional formats and fonts, under the names the record readers
 * and writers call them by; the mappings themselves stand in Converters.
 */
public final class FormatMappings {
    private FormatMappings() {
    }

    /** The error values a cell can hold, as the records name them. */
    public static final EnumMaps ERROR_AND_BUILTIN_STYLE_NAMES =
            new EnumMaps("#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A", "#GETTING_DATA");
    public static final EnumMaps enumMaps = ERROR_AND_BUILTIN_STYLE_NAMES;

    /** A rule's comparison operator from its record code (1 between .. 8 less or equal). */
    public static int mapBorderType(int code) {
        return Converters.toOperator(code);
    }

    /** A rule's comparison operator as its record code. */
    public static int operatorCode(int operator) {
        return Converters.fromOperator(operator);
    }

    /** The type of a colour scale, data bar or icon set threshold from its record code. */
    public static int mapConditionType(int code) {
        return Converters.decodeValueType(code);
    }

    /** An icon set from its record code. */
    public static int mapCfOperator(int code) {
        return Converters.toIconSet(code);
    }

    public static void readConditionalFormat(byte[] data, int kind, int subKind, int option, FormatRule rule) {
        Converters.applyConditionType(data, kind, subKind, option, rule);
    }

    public static boolean isErrorValueStyle(Object value) {
        return Converters.isErrorName(value);
    }

    public static byte parseFontScheme(String value) {
        return Converters.parseFontScheme(value);
    }

    /** A table style element's record type from its slot in the style (28 and 29 pass through). */
    public static int tableStyleElementFromIndex(int slot) {
        return Converters.fromTableStyleElement(slot);
    }

    /** An icon set as its record code. */
    public static int mapFormatType(int iconSet) {
        return Converters.fromIconSet(iconSet);
    }

    /** A border line style as the binary records write it: 0 none to 13 slantDashDot; any other value writes none. */
    public static int normalizeColorIndex(int style) {
        return style >= 0 && style < CellFormat2.LINE_STYLES.length ? style : 0;
    }

    /** An underline (0 none, 1 single, 2 double, 3 and 4 the accounting ones) as the records write it: 0x21 and 0x22 for accounting. */
    public static int mapUnderline(int underline) {
        return underline == 3 ? 0x21 : underline == 4 ? 0x22 : underline;
    }

    /** A font's script (0 none, 1 superscript, 2 subscript), the records' code. */
    public static byte mapScript(int script) {
        return (byte) script;
    }

    /** A fill pattern: CellFormat2 keeps the records' code (0 none, 1 solid, 2 mediumGray ... 18 gray0625). */
    public static int mapPattern(int pattern) {
        return pattern;
    }

    /** A horizontal alignment: CellFormat2 keeps the records' code (0 general, 1 left, 2 centre, 3 right, 4 fill, 5 justify, 6 centre across, 7 distributed). */
    public static int mapHorizontalAlignment(int alignment) {
        return alignment;
    }

    /** A vertical alignment: CellFormat2 keeps the records' code (0 top, 1 centre, 2 bottom, 3 justify, 4 distributed). */
    public static int mapVerticalAlignment(int alignment) {
        return alignment;
    }

    /** A horizontal alignment as the binary cell format (BrtXF) writes it. */
    public static int horizontalCode(int alignment) {
        return mapHorizontalAlignment(alignment);
    }

    /** A vertical alignment as the binary cell format (BrtXF) writes it. */
    public static int verticalCode(int alignment) {
        return mapVerticalAlignment(alignment);
    }

    // The names the .xls workbook writer calls the mappings by.

    /** An underline as the records write it (mapUnderline). */
    public static int fromFormatFlags(int underline) {
        return mapUnderline(underline);
    }

    /** A fill pattern as the records write it (mapPattern). */
    public static int mapPatternIndex(int pattern) {
        return mapPattern(pattern);
    }

    /** A horizontal alignment in the writers' code (CellFormat2.getHorizontalAlign) as the records' code; general for any other. */
    public static int mapFontFamily(int alignment) {
        return CellFormat2.recordCode(CellFormat2.HORIZONTAL_CODES, alignment, 0);
    }

    /** A vertical alignment in the writers' code (CellFormat2.getVerticalAlign) as the records' code; bottom for any other. */
    public static int unmapTextAlignment(int alignment) {
        return CellFormat2.recordCode(CellFormat2.VERTICAL_CODES, alignment, 2);
    }
}
