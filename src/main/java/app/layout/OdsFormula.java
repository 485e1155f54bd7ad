package app.layout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Formula and number texts as OpenFormula writes them. */
public final class OdsFormula {
    private static final Pattern REFERENCE = Pattern.compile(
            "(?:('(?:[^']|'')+'|[A-Za-z_][\\w.]*)!)?(\\$?[A-Z]{1,3}\\$?\\d+)(?::(\\$?[A-Z]{1,3}\\$?\\d+))?");

    private OdsFormula() {
    }

    /**
     * An A1 formula (=SUM(Sheet1!A1:B2,C3)) in OpenFormula form (=SUM([Sheet1.A1:.B2];[.C3])):
     * references in brackets with a dot before the cell, arguments separated by semicolons; text
     * in quotes is kept as it is.
     */
    public static String fromA1(String formula) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < formula.length()) {
            char c = formula.charAt(i);
            if (c == '"') {
                int end = i + 1;
                while (end < formula.length()) {
                    if (formula.charAt(end) == '"') {
                        if (end + 1 < formula.length() && formula.charAt(end + 1) == '"') {
                            end += 2;
                            continue;
                        }
                        break;
                    }
                    end++;
                }
                out.append(formula, i, Math.min(end + 1, formula.length()));
                i = end + 1;
                continue;
            }
            Matcher m = REFERENCE.matcher(formula).region(i, formula.length());
            boolean wordStart = i == 0 || !Character.isLetterOrDigit(formula.charAt(i - 1)) && formula.charAt(i - 1) != '_';
            if (wordStart && m.lookingAt() && (m.end() >= formula.length() || formula.charAt(m.end()) != '(')) {
                String sheet = m.group(1);
                out.append('[').append(sheet == null ? "" : sheet).append('.').append(m.group(2));
                if (m.group(3) != null) {
                    out.append(":.").append(m.group(3));
                }
                out.append(']');
                i = m.end();
                continue;
            }
            out.append(c == ',' ? ';' : c);
            i++;
        }
        return out.toString();
    }

    /** A number as a value attribute: whole numbers without a fraction, others in full precision. */
    public static String number(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }
}
