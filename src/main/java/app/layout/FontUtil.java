package app.layout;

import app.bytes.LittleEndian;
import app.io.PathNames;
import app.lookup.EnumMaps;
import java.util.Locale;

/**
 * Small static helpers the engine's writers and readers share: numbers to and from invariant text,
 * fill pattern names, colours as hex, part folders.
 */
public final class FontUtil {
    /** The fill pattern names of a cell fill, at their pattern numbers (0 none, 1 solid). */
    public static final EnumMaps enumMaps = new EnumMaps("none", "solid", "mediumGray", "darkGray", "lightGray",
            "darkHorizontal", "darkVertical", "darkDown", "darkUp", "darkGrid", "darkTrellis", "lightHorizontal",
            "lightVertical", "lightDown", "lightUp", "lightGrid", "lightTrellis", "gray125", "gray0625");

    /** The words an XML boolean is written with: false ones first, then true ones. */
    public static final EnumMaps defaultMaps = new EnumMaps("0", "false", "1", "true");

    private FontUtil() {
    }

    public static String formatInt(int value) {
        return Integer.toString(value);
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    public static String formatIndex(int index) {
        return Integer.toString(index);
    }

    public static String formatShort(short value) {
        return Short.toString(value);
    }

    public static String toKey(int value) {
        return Integer.toString(value);
    }

    public static String toFontName(int id) {
        return Integer.toString(id);
    }

    public static String labelOf(int level) {
        return Integer.toString(level);
    }

    public static Integer fromInt(int value) {
        return value;
    }

    public static Long fromLong(long value) {
        return value;
    }

    public static double toDouble(Number value) {
        return value.doubleValue();
    }

    /** A number written in invariant form ("1.5E3" and "-0.25" alike). */
    public static double parseNumber(String text) {
        return Double.parseDouble(text.trim());
    }

    public static double parseLength(String text) {
        return parseNumber(text);
    }

    public static double toNumeric(String text) {
        return parseNumber(text);
    }

    public static int parseCode(String text) {
        return Integer.parseInt(text.trim());
    }

    public static int toCode(String text) {
        return parseCode(text);
    }

    public static int parseIndex(String text) {
        return parseCode(text);
    }

    /** An XML boolean: "1" and "true" are true, "0" and "false" false. */
    public static boolean parseBoolean(String text) {
        int index = defaultMaps.indexOf(text == null ? null : text.trim());
        if (index < 0) {
            throw new IllegalArgumentException("Not a boolean: " + text);
        }
        return index >= 2;
    }

    /** The pattern number of a fill pattern name; an unknown name is no fill (0). */
    public static int parseKind(String name) {
        return Math.max(enumMaps.indexOf(name), 0);
    }

    public static int readShort(int offset, byte[] data) {
        return LittleEndian.readShort(offset, data);
    }

    /** The folder part of a path or URL, without the last separator. */
    public static String getFolder(String path) {
        return PathNames.directoryOf(path);
    }

    /** A colour as six upper-case hex digits, red first. */
    public static String toHex(Color2 color) {
        return String.format(Locale.ROOT, "%06X", color.argb & 0xFFFFFF);
    }
    /** Formula text as a validation or condition keeps it: without the leading '='. */
    public static String toText(String formula) {
        return formula != null && formula.startsWith("=") ? formula.substring(1) : formula;
    }

    /** A whole number from its invariant text (attribute values such as sizes and counts). */
    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    /** Formula text without its leading '=', as the shape formulas give it back. */
    public static String normalize(String formula) {
        return toText(formula);
    }

    /**
     * The auto format code a pivot table's style number is saved as: 0 the classic one (4117),
     * 2 to 21 the report and table formats (4096 to 4115); any other number 1.
     */
    public static int getFontFamilyCode(int style) {
        return style == 0 ? 4117 : style >= 2 && style <= 21 ? 4094 + style : 1;
    }

    /** A condition's formula as a web page's conditional format keeps it: without its leading '=', empty for none. */
    public static String encodeValue(String formula) {
        return formula == null ? "" : toText(formula);
    }

    /** The number a text holds (the theme version the binary workbook writer writes). */
    public static int idOf(String text) {
        return parseInt(text);
    }

    /** The first child element of that local name, or null. */
    public static ElementNode findChild(ElementNode parent, String name) {
        for (BaseNode child = parent.firstChild(); child != null; child = child.nextSibling()) {
            if (child instanceof ElementNode && name.equals(child.name)) {
                return (ElementNode) child;
            }
        }
        return null;
    }

    /** The number a text holds (idOf), as the .xls workbook writer reads the calculation engine's build. */
    public static int encodeName(String text) {
        return idOf(text);
    }

    /** toHex, as the drawing writer writes a colour. */
    public static String toHexColor(Color2 color) {
        return toHex(color);
    }
}
