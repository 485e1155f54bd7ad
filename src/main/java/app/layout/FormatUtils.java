package app.layout;

import java.util.ArrayList;

/**
 * The texts a conditional format of the XML spreadsheet is written with: its ranges in R1C1 form,
 * the qualifier of its operator, and the CSS of the borders and fill of the format it applies.
 */
public final class FormatUtils {
    /** Qualifier words at the operator numbers; 6 (no operator) has none. */
    private static final String[] QUALIFIERS = {"Between", "Equal", "Greater", "GreaterOrEqual", "Less",
            "LessOrEqual", null, "NotBetween", "NotEqual"};

    /** CSS width and style of a border at its line style number (0 none, 1 thin, ...). */
    private static final String[] BORDER_STYLES = {"none", ".5pt solid", "1.0pt solid", ".5pt dashed",
            ".5pt dotted", "1.5pt solid", "2.0pt double", ".5pt hairline", "1.0pt dashed", ".5pt dot-dash",
            "1.0pt dot-dash", ".5pt dot-dot-dash", "1.0pt dot-dot-dash", "1.0pt dot-dash-slanted"};

    /** mso-pattern names at the fill pattern numbers of FontUtil.enumMaps (0 none, 1 solid). */
    private static final String[] PATTERNS = {"none", "solid", "gray-50", "gray-75", "gray-25", "horz-stripe",
            "vert-stripe", "reverse-dark-down", "diag-stripe", "diag-cross", "thick-diag-cross",
            "thin-horz-stripe", "thin-vert-stripe", "thin-reverse-diag-stripe", "thin-diag-stripe",
            "thin-horz-cross", "thin-diag-cross", "gray-125", "gray-0625"};

    private FormatUtils() {
    }

    /** The first count ranges as R1C1 references, comma separated; a one-cell range is one cell. */
    public static String formatRanges(ArrayList ranges, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            CellRange2 range = (CellRange2) ranges.get(i);
            if (i > 0) {
                builder.append(',');
            }
            builder.append('R').append(range.minRow + 1).append('C').append(range.minColumn + 1);
            if (range.maxRow != range.minRow || range.maxColumn != range.minColumn) {
                builder.append(":R").append(range.maxRow + 1).append('C').append(range.maxColumn + 1);
            }
        }
        return builder.toString();
    }

    public static String qualifierName(int operator) {
        if (operator < 0 || operator >= QUALIFIERS.length || QUALIFIERS[operator] == null) {
            throw new IllegalArgumentException("Unknown operator: " + operator);
        }
        return QUALIFIERS[operator];
    }

    /** One side (1 left, 2 right, 4 top, 8 bottom) as width, style and colour, or "none". */
    public static String borderCss(int side, CellFormat2 format) {
        ViewState border = format.getBorders().sideAt(side);
        int style = border.level;
        if (style <= 0 || style >= BORDER_STYLES.length) {
            return "none";
        }
        return BORDER_STYLES[style] + " #" + FontUtil.toHex(border.getValue());
    }

    /** The fill as background colour, with the pattern and its colour for a patterned fill. */
    public static String fillCss(CellFormat2 format) {
        Workbook workbook = format.workbook == null ? null : format.workbook.workbook;
        Color2 background = format.resolveBackgroundColor().resolveColor(workbook);
        int pattern = format.fillPattern;
        if (pattern <= 1 || pattern >= PATTERNS.length) {
            return "background:#" + FontUtil.toHex(background) + ";";
        }
        Color2 foreground = format.resolveForegroundColor().resolveColor(workbook);
        return "background:#" + FontUtil.toHex(background) + ";mso-pattern:#" + FontUtil.toHex(foreground) + " "
                + PATTERNS[pattern] + ";";
    }
}
