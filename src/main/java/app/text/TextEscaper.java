package app.text;

/**
 * Escaping of text for the HTML a workbook is saved as, and for literal text in a number format.
 */
public final class TextEscaper {
    private TextEscaper() {
    }

    /** The text with &, <, > and " as HTML entities; null gives "". */
    public static String escapeHtml(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    /** A sheet's number in the names of the saved sheet files: three digits, as in sheet001.htm. */
    public static String formatNumber(int number) {
        return String.format(java.util.Locale.ROOT, "%03d", number);
    }

    /** Appends data[start, end) as number format literals, each character behind a backslash. */
    public static void escapeInto(int start, int end, StringBuilder out, char[] data) {
        for (int i = start; i < end; i++) {
            out.append('\\').append(data[i]);
        }
    }

    /** Text put between double quotes in a script: backslashes and quotes are escaped. */
    public static String escapeScript(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
