package app.chart3;

/**
 * Cell addresses in A1 form. Rows and columns are 0-based in the model: row 0, column 0 is "A1",
 * column 26 is "AA". '$' marks an absolute part.
 */
public final class CellAddressFormatter {
    private CellAddressFormatter() {
    }

    // ---- writing ----

    public static void appendColumn(int column, StringBuilder builder) {
        int start = builder.length();
        int value = column + 1;
        while (value > 0) {
            int digit = (value - 1) % 26;
            builder.insert(start, (char) ('A' + digit));
            value = (value - 1) / 26;
        }
    }

    public static void appendColumnLetters(int column, StringBuilder builder) {
        appendColumn(column, builder);
    }

    public static void appendColumnName(int column, StringBuilder builder) {
        appendColumn(column, builder);
    }

    public static void appendLetters(int column, StringBuilder builder) {
        appendColumn(column, builder);
    }

    public static void appendAddress(int row, int column, StringBuilder builder) {
        appendColumn(column, builder);
        builder.append(row + 1);
    }

    public static void appendCell(int row, int column, StringBuilder builder) {
        appendAddress(row, column, builder);
    }

    public static void append(int row, int column, StringBuilder builder) {
        appendAddress(row, column, builder);
    }

    public static String formatCell(int row, int column) {
        StringBuilder builder = new StringBuilder();
        appendAddress(row, column, builder);
        return builder.toString();
    }

    public static String cellName(int row, int column) {
        return formatCell(row, column);
    }

    public static String format(int row, int column) {
        return formatCell(row, column);
    }

    public static String formatCellName(int row, int column) {
        return formatCell(row, column);
    }

    public static void appendRange(StringBuilder builder, int firstRow, int firstColumn, int lastRow, int lastColumn) {
        appendAddress(firstRow, firstColumn, builder);
        builder.append(':');
        appendAddress(lastRow, lastColumn, builder);
    }

    /** "A1:B2" for the first and last cell. */
    public static String format(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        StringBuilder builder = new StringBuilder();
        appendRange(builder, firstRow, firstColumn, lastRow, lastColumn);
        return builder.toString();
    }

    public static String formatRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        return format(firstRow, firstColumn, lastRow, lastColumn);
    }

    public static String rangeAddress(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        return format(firstRow, firstColumn, lastRow, lastColumn);
    }

    public static String rangeName(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        return format(firstRow, firstColumn, lastRow, lastColumn);
    }

    /** A cell with '$' before the absolute parts, e.g. "$B3". */
    public static String format(int row, int column, boolean rowAbsolute, boolean columnAbsolute) {
        StringBuilder builder = new StringBuilder();
        if (columnAbsolute) {
            builder.append('$');
        }
        appendColumn(column, builder);
        if (rowAbsolute) {
            builder.append('$');
        }
        return builder.append(row + 1).toString();
    }

    /** As format, with the column's flag first, as the token's flag bits come. */
    public static String formatRef(int row, int column, boolean columnAbsolute, boolean rowAbsolute) {
        return format(row, column, rowAbsolute, columnAbsolute);
    }

    // ---- reading ----

    /**
     * Reads a reference from chars[start..end] (both inclusive): {row, column}, 0-based. With
     * partial allowed, "B" gives row -1 and "7" column -1 (whole column or row). Null when the text
     * is no reference.
     */
    public static int[] parseCellReference(char[] chars, int start, int end, boolean partial) {
        int i = start;
        if (i <= end && chars[i] == '$') {
            i++;
        }
        int column = 0;
        int letters = 0;
        while (i <= end && ((chars[i] >= 'A' && chars[i] <= 'Z') || (chars[i] >= 'a' && chars[i] <= 'z'))) {
            column = column * 26 + (Character.toUpperCase(chars[i]) - 'A' + 1);
            letters++;
            i++;
        }
        if (i <= end && chars[i] == '$') {
            i++;
        }
        long row = 0;
        int digits = 0;
        while (i <= end && chars[i] >= '0' && chars[i] <= '9') {
            row = row * 10 + (chars[i] - '0');
            digits++;
            i++;
        }
        if (i <= end || letters > 3 || digits > 7 || column > 16384 || row > 1048576
                || (digits > 0 && row == 0) || (letters == 0 && digits == 0)) {
            return null;
        }
        if ((letters == 0 || digits == 0) && !partial) {
            return null;
        }
        return new int[] {digits == 0 ? -1 : (int) row - 1, letters == 0 ? -1 : column - 1};
    }

    /** Reads a single cell like "B3" or "$B$3" into row[0] and column[0]. */
    public static void parse(String address, int[] row, int[] column) {
        int[] cell = parseCellReference(address.toCharArray(), 0, address.length() - 1, false);
        if (cell == null) {
            throw new IllegalArgumentException("Invalid cell name: " + address);
        }
        row[0] = cell[0];
        column[0] = cell[1];
    }

    public static void parseAddress(String address, int[] row, int[] column) {
        parse(address, row, column);
    }

    public static void parseCell(String address, int[] row, int[] column) {
        parse(address, row, column);
    }

    public static void parseReference(String address, int[] row, int[] column) {
        parse(address, row, column);
    }

    // ---- characters ----

    public static boolean isWhitespaceAt(String text, int index) {
        return Character.isWhitespace(text.charAt(index));
    }

    /** Between the parts of a path's data: white space or a comma. */
    public static boolean isSeparator(char c) {
        return Character.isWhitespace(c) || c == ',';
    }

    /** The 16-byte MD5 digest of data, by which the picture store finds a picture it holds already. */
    public static byte[] digest(byte[] data) {
        app.pdf.render.DigestContext context = new app.pdf.render.DigestContext();
        context.update(data.length, data);
        return context.digest.digest();
    }

    /** Makes the folder the file at this path goes in (and the folders above it), when missing. */
    public static void register(String path) {
        app.io.PathNames.ensureDirectory(app.io.PathNames.normalize(path));
    }

    /**
     * Whether a bitmap has no resolution of its own to draw at (none set, or not positive), so
     * the screen's is used.
     */
    public static boolean isOversized(app.graphics.Bitmap2 bitmap) {
        return !(bitmap.widthF > 0) || !(bitmap.heightF > 0);
    }

    /**
     * The sheet part of a 3-D reference as the cell text layout writes it, through the extern sheet
     * table: the sheet name, quoted and with its book where needed, or "#REF".
     */
    public static String sheetName(int refIndex, app.layout.Workbook2 book, int style, java.util.HashMap names) {
        return app.layout.SheetRefFormatter.format(refIndex, book, style, names);
    }
}
