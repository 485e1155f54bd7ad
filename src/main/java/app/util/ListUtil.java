package app.util;

import app.bytes.LittleEndian;
import app.layout.DigestState;
import app.layout.HyperlinkEntry;
import app.layout.XmlWriter;
import java.util.Arrays;
import java.util.List;

/**
 * The engine's shared static helpers for lists, builders, text and little-endian byte fields. The
 * adding methods append an item and return its index, as the engine's list code expects.
 */
public final class ListUtil {
    private ListUtil() {
    }

    // ---- lists ----

    @SuppressWarnings({"rawtypes", "unchecked"})
    /**
     * The locale id of a number format's [$-...] section written as a name rather than in hex: the
     * system's long date (x-sysdate, as F800) and time (x-systime, as F400); 0, the workbook's own
     * locale, for any other.
     */
    public static short parseLocaleId(String name) {
        if ("x-sysdate".equalsIgnoreCase(name)) {
            return (short) 0xF800;
        }
        if ("x-systime".equalsIgnoreCase(name)) {
            return (short) 0xF400;
        }
        return 0;
    }

    /** add under the name the array constant reads a list's operands by. */
    public static int collectOperands(Object item, List list) {
        return add(item, list);
    }

    public static int add(Object item, List list) {
        list.add(item);
        return list.size() - 1;
    }

    public static int append(Object item, List list) {
        return add(item, list);
    }

    public static int insertOrdered(Object item, List list) {
        return add(item, list);
    }

    public static DigestState newDigest() {
        return new DigestState();
    }

    public static void update(DigestState digest, byte[] data, int offset, int length) {
        digest.update(data, offset, length);
    }

    public static void finish(DigestState digest, byte[] out, int length) {
        digest.finish(out, length);
    }

    /** A package relationships part: one Relationship (Id, Type, Target, TargetMode) per entry. */
    public static void writeRelationships(XmlWriter writer, List entries) {
        writer.startElement(null, "Relationships");
        writer.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        for (Object item : entries) {
            HyperlinkEntry entry = (HyperlinkEntry) item;
            writer.startElement(null, "Relationship");
            writer.attribute("Id", entry.target);
            writer.attribute("Type", entry.location);
            writer.attribute("Target", entry.resolvedUrl);
            if (entry.linkType != null) {
                writer.attribute("TargetMode", entry.linkType);
            }
            writer.endElement();
        }
        writer.endElement();
    }

    public static int addTo(Object item, List list) {
        return add(item, list);
    }

    /** add under the name a path adds its commands by. */
    public static int collectInto(Object item, List list) {
        return add(item, list);
    }

    /** Adds an item at the end of a list (add). */
    public static void insertTask(Object item, List list) {
        add(item, list);
    }

    public static int addItem(Object item, List list) {
        return add(item, list);
    }

    public static int addValue(Object item, List list) {
        return add(item, list);
    }

    public static int addText(String item, List list) {
        return add(item, list);
    }

    public static int addToList(Object item, List list) {
        return add(item, list);
    }

    public static int addInt(int item, List list) {
        return add(item, list);
    }

    public static int addIndex(int item, List list) {
        return add(item, list);
    }

    public static int addIndexed(Object item, List list) {
        return add(item, list);
    }

    public static int push(int item, List list) {
        return add(item, list);
    }

    public static int addChunk(Object item, List list) {
        return add(item, list);
    }

    public static int addRegion(Object item, List list) {
        return add(item, list);
    }

    public static int addRange(Object item, List list) {
        return add(item, list);
    }

    public static int addPart(Object item, List list) {
        return add(item, list);
    }

    public static int appendTo(Object item, List list) {
        return add(item, list);
    }

    public static int insertChild(Object item, List list) {
        return add(item, list);
    }

    public static int collect(Object item, List list) {
        return add(item, list);
    }

    /** Appends every element of the source list to the target. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addAll(List target, List source) {
        target.addAll(source);
    }

    /** Appends every element of the array to the target. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addAll(List target, Object[] source) {
        java.util.Collections.addAll(target, source);
    }

    /** Removes count elements starting at index. */
    @SuppressWarnings("rawtypes")
    public static void removeRange(List list, int index, int count) {
        list.subList(index, index + count).clear();
    }

    @SuppressWarnings("rawtypes")
    public static void trimRange(List list, int index, int count) {
        removeRange(list, index, count);
    }

    /** Takes the element at from out and puts it back at to. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void move(List list, int from, int to) {
        list.add(to, list.remove(from));
    }

    @SuppressWarnings("rawtypes")
    public static void reorder(List list, int from, int to) {
        move(list, from, to);
    }

    @SuppressWarnings("rawtypes")
    public static int count(List list) {
        return list == null ? 0 : list.size();
    }

    @SuppressWarnings("rawtypes")
    public static int sizeOf(List list) {
        return count(list);
    }

    /** Copies the list into a new array of the given element type. */
    @SuppressWarnings("rawtypes")
    public static Object[] toArray(List list, Class type) {
        return list.toArray((Object[]) java.lang.reflect.Array.newInstance(type, list.size()));
    }

    // ---- text ----

    public static String toText(Object value) {
        return String.valueOf(value);
    }

    public static String format(Object value) {
        return String.valueOf(value);
    }

    public static String asString(Object value) {
        return String.valueOf(value);
    }

    public static String asText(Object value) {
        return String.valueOf(value);
    }

    public static String text(Object value) {
        return value == null ? null : value.toString();
    }

    public static String stringOf(Object value) {
        return String.valueOf(value);
    }

    public static String toStr(Object value) {
        return String.valueOf(value);
    }

    public static String valueToString(Object value) {
        return String.valueOf(value);
    }

    public static String toStringValue(Object value) {
        return String.valueOf(value);
    }

    public static String buildString(Object value) {
        return String.valueOf(value);
    }

    public static String builderToString(Object value) {
        return String.valueOf(value);
    }

    public static String joinBuilder(Object value) {
        return String.valueOf(value);
    }

    /** A boxed number, or a string holding one, as a double. */
    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return Double.parseDouble(String.valueOf(value).trim());
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    /** Replaces every occurrence of target in the builder. */
    public static void replaceAll(String target, String replacement, StringBuilder builder) {
        int at = builder.indexOf(target);
        while (at >= 0 && target.length() > 0) {
            builder.replace(at, at + target.length(), replacement);
            at = builder.indexOf(target, at + replacement.length());
        }
    }

    /** Escapes the characters XML reserves. */
    public static String escapeText(String value) {
        return value == null ? null : XmlWriter.escape(value);
    }

    /** Invariant-culture text of a float: no exponent, no trailing ".0". */
    public static String formatFloat(float value) {
        if (value == (long) value) {
            return Long.toString((long) value);
        }
        return new java.math.BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    // ---- numbers and units ----

    /** 9525 EMU make one pixel at 96 dpi. */
    public static double emuToPixels(int emu) {
        return emu / 9525.0;
    }

    /** 12700 EMU make one point. */
    public static double emuToPoints(int emu) {
        return emu / 12700.0;
    }

    /** Angles are kept in 60000ths of a degree. */
    public static double toDegrees(int angle) {
        return angle / 60000.0;
    }

    public static int clamp(int value, int max) {
        return value < 0 ? 0 : Math.min(value, max);
    }

    // ---- little-endian byte fields ----

    public static void putShort(int offset, short value, byte[] buffer) {
        System.arraycopy(LittleEndian.shortToBytes(value), 0, buffer, offset, 2);
    }

    public static void writeShort(int offset, short value, byte[] buffer) {
        putShort(offset, value, buffer);
    }

    public static short readShort(int offset, byte[] buffer) {
        return LittleEndian.readShort(offset, buffer);
    }

    public static void writeInt(byte[] buffer, int offset, int value) {
        LittleEndian.writeInt(buffer, offset, value);
    }

    public static void putInt(byte[] buffer, int offset, int value) {
        writeInt(buffer, offset, value);
    }

    public static void writeIntAt(int offset, int value, byte[] buffer) {
        writeInt(buffer, offset, value);
    }

    public static void writeWordAt(byte[] buffer, int offset, int value) {
        writeInt(buffer, offset, value);
    }

    public static void writeDouble(byte[] buffer, int offset, double value) {
        System.arraycopy(LittleEndian.doubleToBytes(value), 0, buffer, offset, 8);
    }

    public static void putDouble(byte[] buffer, int offset, double value) {
        writeDouble(buffer, offset, value);
    }

    public static void writeDoubleAt(byte[] buffer, int offset, double value) {
        writeDouble(buffer, offset, value);
    }

    /** Clears count bytes from offset. */
    public static void zeroFill(byte[] buffer, int offset, int count) {
        Arrays.fill(buffer, offset, offset + count, (byte) 0);
    }

    public static int reverseBytes(int value) {
        return Integer.reverseBytes(value);
    }

    public static long reverseBytes(long value) {
        return Long.reverseBytes(value);
    }

    public static short reverseShort(short value) {
        return Short.reverseBytes(value);
    }

    public static int reverseShortBytes(int value) {
        return Short.reverseBytes((short) value);
    }

    /** An XPS matrix: "m11,m12,m21,m22,offsetX,offsetY". */
    /** The numbers separated by spaces, as XPS lists them. */
    public static String joinValues(float[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "" : " ").append(app.formula.FunctionNameTable.formatNumber(values[i]));
        }
        return sb.toString();
    }

    public static String formatTransform(app.drawing.Matrix2 matrix) {
        float[] m = matrix.getCoefficients();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < m.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(app.formula.FunctionNameTable.formatNumber(m[i]));
        }
        return text.toString();
    }

    /** The XPS name of a line cap: 0 flat, 1 square, 2 round, 3 triangle. */
    public static String lineCapName(int cap) {
        switch (cap) {
            case 1:
                return "Square";
            case 2:
                return "Round";
            case 3:
                return "Triangle";
            default:
                return "Flat";
        }
    }

    /** A value's text for a debugging view (an area as its reference); null gives "null". */
    public static String toDebugString(Object value) {
        return String.valueOf(value);
    }

    /** The Windows locale ids by lower-case language tag ("en", "en-us"), as LocaleIdMap lists them. */
    @SuppressWarnings("unchecked")
    public static java.util.Map<String, Integer> localeIds() {
        return (java.util.Map<String, Integer>) app.layout.LocaleIdMap.shared().langToLcid;
    }

    /**
     * The Windows locale id of a language, country and variant: of the language and country
     * ("en", "GB" gives 0x0809), else of the language alone, else 0x1000, the id Windows gives a
     * locale it has no id for.
     */
    public static int localeIdFor(String language, String country, String variant) {
        String lang = language.toLowerCase(java.util.Locale.ROOT);
        Integer id = country.isEmpty() ? null : localeIds().get(lang + "-" + country.toLowerCase(java.util.Locale.ROOT));
        if (id == null) {
            id = localeIds().get(lang);
        }
        return id == null ? 0x1000 : id;
    }

    /** Whether a Windows locale id is of a language with its own names (Chinese 0x04, Japanese 0x11, Korean 0x12). */
    public static boolean isLocalizedLcid(int lcid) {
        int language = lcid & 0x3FF;
        return language == 0x04 || language == 0x11 || language == 0x12;
    }

    /**
     * Makes a built-in table style (workbook, style name): the engine's style collection registers
     * its maker (PresetTableStyles.build) when it loads. The numbered table styles go through it.
     */
    public static java.util.function.BiFunction<Object, String, Object> presetTableStyles;

    @SuppressWarnings("unchecked")
    private static <T> T presetTableStyle(Object workbook, String name) {
        return (T) presetTableStyles.apply(workbook, name);
    }

    public static <T> T tableStyle12(Object workbook) {
        return presetTableStyle(workbook, "TableStyleLight12");
    }

    public static <T> T tableStyle13(Object workbook) {
        return presetTableStyle(workbook, "TableStyleLight13");
    }

    public static <T> T tableStyle14(Object workbook) {
        return presetTableStyle(workbook, "TableStyleLight14");
    }

    public static <T> T tableStyle15(Object workbook) {
        return presetTableStyle(workbook, "TableStyleLight15");
    }

    public static <T> T tableStyle16(Object workbook) {
        return presetTableStyle(workbook, "TableStyleLight16");
    }

    public static <T> T tableStyle17(Object workbook) {
        return presetTableStyle(workbook, "TableStyleLight17");
    }

    public static <T> T tableStyle18(Object workbook) {
        return presetTableStyle(workbook, "TableStyleLight18");
    }

    public static <T> T tableStyle19(Object workbook) {
        return presetTableStyle(workbook, "TableStyleLight19");
    }

    public static <T> T tableStyle20(Object workbook) {
        return presetTableStyle(workbook, "TableStyleLight20");
    }

    public static <T> T tableStyle21(Object workbook) {
        return presetTableStyle(workbook, "TableStyleLight21");
    }

    public static <T> T tableStyle22(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium1");
    }

    public static <T> T tableStyle23(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium2");
    }

    public static <T> T tableStyle24(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium3");
    }

    public static <T> T tableStyle25(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium4");
    }

    public static <T> T tableStyle26(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium5");
    }

    public static <T> T tableStyle27(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium6");
    }

    public static <T> T tableStyle28(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium7");
    }

    public static <T> T tableStyle29(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium8");
    }

    public static <T> T tableStyle30(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium9");
    }

    public static <T> T tableStyle31(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium10");
    }

    public static <T> T tableStyle32(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium11");
    }

    public static <T> T tableStyle33(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium12");
    }

    public static <T> T tableStyle34(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium13");
    }

    public static <T> T tableStyle35(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium14");
    }

    public static <T> T tableStyle36(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium15");
    }

    public static <T> T tableStyle37(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium16");
    }

    public static <T> T tableStyle38(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium17");
    }

    public static <T> T tableStyle39(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium18");
    }

    public static <T> T tableStyle40(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium19");
    }

    public static <T> T tableStyle41(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium20");
    }

    public static <T> T tableStyle42(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium21");
    }

    public static <T> T tableStyle43(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium22");
    }

    public static <T> T tableStyle44(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium23");
    }

    public static <T> T tableStyle45(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium24");
    }

    public static <T> T tableStyle46(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium25");
    }

    public static <T> T tableStyle47(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium26");
    }

    public static <T> T tableStyle48(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium27");
    }

    public static <T> T tableStyle49(Object workbook) {
        return presetTableStyle(workbook, "TableStyleMedium28");
    }

    public static <T> T tableStyle50(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark1");
    }

    public static <T> T tableStyle51(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark2");
    }

    public static <T> T tableStyle52(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark3");
    }

    public static <T> T tableStyle53(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark4");
    }

    public static <T> T tableStyle54(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark5");
    }

    public static <T> T tableStyle55(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark6");
    }

    public static <T> T tableStyle56(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark7");
    }

    public static <T> T tableStyle57(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark8");
    }

    public static <T> T tableStyle58(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark9");
    }

    public static <T> T tableStyle59(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark10");
    }

    public static <T> T tableStyle60(Object workbook) {
        return presetTableStyle(workbook, "TableStyleDark11");
    }

    /**
     * The row of a reference token (four bytes at offset); a relative row (flag bit 0x80) is
     * moved by rowOffset, within the sheet's 1048576 rows.
     */
    public static int resolveRow(byte[] data, int offset, int rowOffset, byte flags) {
        int row = app.bytes.LittleEndian.readInt(offset, data);
        return (flags & 0x80) != 0 ? (row + rowOffset) & 0xFFFFF : row;
    }

    /**
     * The column of a reference token (the low 14 bits of two bytes at offset); a relative column
     * (flag bit 0x40) is moved by colOffset, within the sheet's 16384 columns.
     */
    public static int resolveColumn(byte[] data, int offset, int colOffset, byte flags) {
        int column = app.bytes.LittleEndian.readUnsignedShort(offset, data) & 0x3FFF;
        return (flags & 0x40) != 0 ? (column + colOffset) & 0x3FFF : column;
    }

    /**
     * A shape's offset into one of its anchor rows, in 1/256 of the row's height (256 is the row's
     * bottom edge): the unit the shapes keep their row offsets in, the client anchor's.
     */
    public static double anchorOffset(Object shape, int row, double offset) {
        return offset;
    }

    /** Applies each item of the list to the context, in list order. */
    public static void applyAll(app.layout.PaintContext context, List items) {
        for (Object item : items) {
            context.apply(item);
        }
    }

    /**
     * A formula's tokens from start to end in the .xls form widened into the larger grid's form
     * (app.layout.FormulaWidener); the array constants' data starts at extraStart. The base cell
     * does not change relative references, which keep their offsets.
     */
    public static void convertFormula(byte[] data, int start, int end, int extraStart, app.layout.BitWriter out,
                                      app.layout.BitWriter extra, int baseRow, int baseColumn) {
        app.layout.FormulaWidener.convert(data, start, end, extraStart, out, extra);
    }

    /** Moves the relative references of a copied formula (Workbook2.moveReferences). */
    public interface ReferenceMover {
        void moveReferences(int rowShift, int colShift, int start, byte[] formula);
    }

    /**
     * Moves the relative references of a formula copied rowShift rows and colShift columns on, in
     * the layout of the workbook that holds it; row and column are the cell it is copied from (the
     * references are stored as seen from A1, so only the shifts move them). The tokens have their
     * length prefix at start.
     */
    public static void setCellData(ReferenceMover book, int rowShift, int row, int colShift, int column,
                                   int start, byte[] formula) {
        book.moveReferences(rowShift, colShift, start, formula);
    }

    /** A colour as XPS writes it: #AARRGGBB. */
    public static String formatColor(app.layout.Color2 color) {
        return String.format("#%02X%02X%02X%02X", color.getAlpha() & 0xff, color.getRed() & 0xff,
                color.getGreen() & 0xff, color.argb & 0xff);
    }

    /** A stroke's dashes and gaps in multiples of its width, as XPS lists them. */
    public static float[] getDashArray(app.pdf.render.StrokeStyle stroke) {
        float[] dashes = app.pdf.render.ContentWriter.dashArray(stroke, false);
        float width = Math.max(stroke.width, 1.0F);
        float[] relative = new float[dashes.length];
        for (int i = 0; i < dashes.length; i++) {
            relative[i] = dashes[i] / width;
        }
        return relative;
    }

    /** The density of Student's t distribution with the given degrees of freedom, at x. */
    public static double density(double x, double degreesOfFreedom) {
        double v = degreesOfFreedom;
        double logScale = android.support.v4.media.c_2.logGamma((v + 1.0) / 2.0) - android.support.v4.media.c_2.logGamma(v / 2.0);
        return Math.exp(logScale) / Math.sqrt(v * Math.PI) * Math.pow(1.0 + x * x / v, -(v + 1.0) / 2.0);
    }

    /** density, as the integral accumulator integrates it. */
    public static double evaluate(double x, double degreesOfFreedom) {
        return density(x, degreesOfFreedom);
    }

    /** A version as a folder name's suffix: "_" and the version, nothing for none. */
    public static String formatVersion(String version) {
        return version == null || version.isEmpty() ? "" : "_" + version;
    }

    /** An angle in 60000ths of a degree, in degrees (toDegrees), as the legacy shapes read a scene's rotation. */
    public static float toFixedPoint(int angle) {
        return (float) toDegrees(angle);
    }

    /** A pixel offset into a column as an .xls cell anchor keeps it: in 1024ths of the column's width (0 to 1023). */
    public static int scaleCoordinate(app.layout.DrawingShape2 shape, int column, double offset) {
        int width = shape.container.sheetContext.cells.getColumnWidth(column);
        return width <= 0 ? 0 : (int) Math.min(1023, Math.round(offset * 1024 / width));
    }

    /** A pixel offset into a row as an .xls cell anchor keeps it: in 256ths of the row's height (0 to 255). */
    public static int scaleExtent(app.layout.DrawingShape2 shape, int row, double offset) {
        int height = shape.container.sheetContext.cells.getRowHeight(row);
        return height <= 0 ? 0 : (int) Math.min(255, Math.round(offset * 256 / height));
    }

    /**
     * The width in points from a column and offset to a later one on the text's sheet (the sheet of
     * its view), the offsets in 1/1024 of their column's width as a drawing anchor keeps them.
     */
    public static float sumColumnWidths(app.layout.PieceTable text, int fromColumn, int fromOffset, int toColumn, int toOffset) {
        return span(text, true, fromColumn, fromOffset / 1024.0, toColumn, toOffset / 1024.0);
    }

    /** The height in points from a row and offset to a later one on the text's sheet, the offsets in 1/256 of their row's height. */
    public static float sumRowHeights(app.layout.PieceTable text, int fromRow, int fromOffset, int toRow, int toOffset) {
        return span(text, false, fromRow, fromOffset / 256.0, toRow, toOffset / 256.0);
    }

    /** The points from a column (row) and a share of it to a later one, on the sheet of the text's view. */
    private static float span(app.layout.PieceTable text, boolean columns, int from, double fromShare, int to, double toShare) {
        app.layout.Worksheet2 cells = text.view.sheet.cells;
        double sum = size(cells, columns, to) * toShare - size(cells, columns, from) * fromShare;
        for (int i = from; i < to; i++) {
            sum += size(cells, columns, i);
        }
        return (float) sum;
    }

    private static double size(app.layout.Worksheet2 cells, boolean columns, int index) {
        return columns ? app.layout.PageSequencer.columnWidthPoints(cells, index) : app.layout.PageSequencer.rowHeightPoints(cells, index);
    }
}
