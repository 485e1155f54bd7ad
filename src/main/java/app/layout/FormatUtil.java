package app.layout;

import app.text.StringUtil;
import java.util.ArrayList;

/** Text forms of the values the OpenDocument export writes: colours, lengths, ranges, numbers. */
public final class FormatUtil {
    /** Points in an inch, for sizes given in points. */
    public static final float pointsPerInch = 72.0F;

    private FormatUtil() {
    }

    public static boolean isEmpty(String value) {
        return StringUtil.isEmpty(value);
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    /** An RGB value as #rrggbb. */
    public static String colorHex(int rgb) {
        return String.format("#%06x", rgb & 0xFFFFFF);
    }

    /** A length in pixels at dpi, in inches (ODF lengths carry their unit). */
    public static String formatLength(int dpi, double pixels) {
        return String.format(java.util.Locale.ROOT, "%.4fin", pixels / dpi);
    }

    /** Only pie and doughnut charts have no value axis. */
    public static boolean hasValueAxis(int chartType) {
        return !ItemList.isPieLike(chartType);
    }

    /**
     * A print area (areas separated by commas, in A1 form, with or without sheet names and $
     * signs) as ODF print ranges: "Sheet.A1:Sheet.B5", areas separated by spaces.
     */
    public static String printRanges(String printArea, String sheetName) {
        String sheet = sheetName.matches("[A-Za-z_][A-Za-z0-9_]*") ? sheetName : "'" + sheetName.replace("'", "''") + "'";
        StringBuilder out = new StringBuilder();
        for (String area : printArea.split(",")) {
            String plain = area.trim().replace("$", "");
            int bang = plain.lastIndexOf('!');
            if (bang >= 0) {
                plain = plain.substring(bang + 1);
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            int colon = plain.indexOf(':');
            if (colon < 0) {
                out.append(sheet).append('.').append(plain);
            } else {
                out.append(sheet).append('.').append(plain, 0, colon).append(':')
                        .append(sheet).append('.').append(plain.substring(colon + 1));
            }
        }
        return out.toString();
    }

    /**
     * The sections of a number format code, split at the semicolons that stand outside quoted text,
     * brackets and escaped characters.
     */
    public static String[] splitSections(String code) {
        ArrayList<String> sections = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        boolean bracket = false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '\\' && !quoted && i + 1 < code.length()) {
                current.append(c).append(code.charAt(++i));
                continue;
            }
            if (c == '"' && !bracket) {
                quoted = !quoted;
            } else if (c == '[' && !quoted) {
                bracket = true;
            } else if (c == ']' && !quoted) {
                bracket = false;
            } else if (c == ';' && !quoted && !bracket) {
                sections.add(current.toString());
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        sections.add(current.toString());
        return sections.toArray(new String[0]);
    }

    /** The name a chart's object folder is given: the chart's own name, else Chart plus its shape id. */
    public static String objectName(ChartViewHolder shape) {
        String name = shape.chart.name;
        return name != null && !name.isEmpty() ? name.replace('/', '_') : "Chart" + shape.id();
    }

    /** The alignments of a paragraph (a:pPr algn), in the order their codes count. */
    private static final String[] ALIGNMENTS = {"l", "ctr", "r", "just", "justLow", "dist", "thaiDist"};

    /**
     * Reads a text's stored format markup into its format state: the element's list level (lvl),
     * alignment (algn), indents in EMU (marL, marR, indent) and, from an a:normAutofit child, the
     * font scale and line spacing reduction.
     */
    public static void readFormat(StringCursor cursor, LayoutState2 state) {
        cursor.readRoot();
        String value = cursor.getAttribute("lvl");
        if (value != null) {
            state.level = Integer.parseInt(value);
        }
        value = cursor.getAttribute("algn");
        for (int i = 0; value != null && i < ALIGNMENTS.length; i++) {
            if (ALIGNMENTS[i].equals(value)) {
                state.alignment = i;
            }
        }
        value = cursor.getAttribute("marL");
        if (value != null) {
            state.leftIndent = Integer.parseInt(value);
        }
        value = cursor.getAttribute("marR");
        if (value != null) {
            state.rightIndent = Integer.parseInt(value);
        }
        value = cursor.getAttribute("indent");
        if (value != null) {
            state.firstIndent = Integer.parseInt(value);
        }
        cursor.enter();
        while (cursor.nextChild()) {
            if ("normAutofit".equals(cursor.cursor.localName)) {
                LayoutChild autofit = new LayoutChild(state);
                value = cursor.getAttribute("fontScale");
                if (value != null) {
                    autofit.fontScale = Integer.parseInt(value);
                }
                value = cursor.getAttribute("lnSpcReduction");
                if (value != null) {
                    autofit.lineSpacingReduction = Integer.parseInt(value);
                }
                state.child = autofit;
            }
            cursor.skipElement();
        }
    }

    /** Applies a text's stored format (its source markup) to the text's format state. */
    public static void loadFormat(FormatCache format, PieceTable table) {
        table.formatState.text = (String) format.source;
        table.flushPending();
    }
}
