package app.layout;

import java.util.ArrayList;

/**
 * An OpenDocument number style made from a workbook number format: its name, the format's id, its
 * kind (0 currency, 1 number, 2 date, 3 time, 4 boolean, 5 and 7 text, 6 percentage), its own
 * attributes and its parts (StyleElement). A format with several sections becomes one style per
 * section; the last carries the plain name and maps values to the others.
 */
public final class NumberStyle {
    public String name;
    public int id;
    public int type;
    public boolean multiSection;
    public final ArrayList<String[]> attributes = new ArrayList<>();
    public final ArrayList<StyleElement> children = new ArrayList<>(), elements = children;

    /**
     * Marks this style as the last of count sections and maps values to the sections before it,
     * named after this style with P0, P1, ...: with two sections the first takes values from 0 up,
     * with three or four the first takes positive, the second negative and the third zero values.
     */
    public final void setSectionCount(int count) {
        this.multiSection = count > 1;
        String[] conditions = count == 2
                ? new String[]{"value()>=0"}
                : new String[]{"value()>0", "value()<0", "value()=0"};
        for (int i = 0; i < count - 1 && i < conditions.length; i++) {
            StyleElement map = new StyleElement(null, 5);
            map.attributes.add(new String[]{"condition", conditions[i]});
            map.attributes.add(new String[]{"apply-style-name", this.name + "P" + i});
            this.children.add(map);
        }
    }

    /**
     * Makes the style from one section of a number format code: its kind (a date or time when it
     * has date or time codes, a percentage with %, text with @, currency with a currency sign,
     * else a number) and its parts: colour, literal text, the number (decimals, leading digits,
     * grouping), scientific and fraction forms, and the date and time fields.
     */
    public final void init(int id, String name, String code) {
        this.id = id;
        this.name = name;
        StringBuilder plain = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '\\' && i + 1 < code.length()) {
                i++;
            } else if (!quoted) {
                plain.append(c);
            }
        }
        String bare = plain.toString().replaceAll("\\[[^\\]]*\\]", "");
        String lower = bare.toLowerCase();
        boolean hasTime = lower.matches(".*[hs].*") || lower.contains("am/pm")
                || plain.toString().toLowerCase().matches(".*\\[(h+|m+|s+)\\].*");
        boolean hasDate = lower.matches(".*[yd].*") || (lower.contains("m") && !hasTime);
        if (hasDate) {
            this.type = 2;
        } else if (hasTime) {
            this.type = 3;
        } else if (bare.contains("%")) {
            this.type = 6;
        } else if (bare.contains("@")) {
            this.type = 5;
        } else if (bare.contains("$") || bare.contains("\u20ac") || bare.contains("\u00a3") || code.contains("[$")) {
            this.type = 0;
        } else {
            this.type = 1;
        }
        java.util.regex.Matcher colour = java.util.regex.Pattern.compile("\\[(Red|Blue|Green|Yellow|Magenta|Cyan|White|Black)\\]",
                java.util.regex.Pattern.CASE_INSENSITIVE).matcher(code);
        if (colour.find()) {
            String[] names = {"black", "white", "red", "green", "blue", "yellow", "magenta", "cyan"};
            String[] values = {"#000000", "#ffffff", "#ff0000", "#00ff00", "#0000ff", "#ffff00", "#ff00ff", "#00ffff"};
            StyleElement properties = new StyleElement(null, 2);
            properties.attributes.add(new String[]{"color", values[java.util.Arrays.asList(names).indexOf(colour.group(1).toLowerCase())]});
            this.children.add(properties);
        }
        if (this.type == 2 || this.type == 3) {
            addDateParts(code);
        } else {
            addNumberParts(code);
        }
    }

    private void addText(StringBuilder text) {
        if (text.length() > 0) {
            this.children.add(new StyleElement(text.toString(), 0));
            text.setLength(0);
        }
    }

    private void addNumberParts(String code) {
        StringBuilder text = new StringBuilder();
        boolean numberDone = false;
        int i = 0;
        while (i < code.length()) {
            char c = code.charAt(i);
            if (c == '"') {
                int end = code.indexOf('"', i + 1);
                text.append(end < 0 ? code.substring(i + 1) : code.substring(i + 1, end));
                i = end < 0 ? code.length() : end + 1;
            } else if (c == '\\' && i + 1 < code.length()) {
                text.append(code.charAt(i + 1));
                i += 2;
            } else if (c == '[') {
                int end = code.indexOf(']', i);
                String inner = end < 0 ? "" : code.substring(i + 1, end);
                if (inner.startsWith("$")) {
                    addText(text);
                    int dash = inner.indexOf('-');
                    StyleElement symbol = new StyleElement(dash < 0 ? inner.substring(1) : inner.substring(1, dash), 3);
                    this.children.add(symbol);
                }
                i = end < 0 ? code.length() : end + 1;
            } else if (c == '_' || c == '*') {
                text.append(c == '_' ? " " : "");
                i += 2;
            } else if (c == '@') {
                addText(text);
                this.children.add(new StyleElement(null, 1));
                i++;
            } else if (!numberDone && (c == '0' || c == '#' || c == '?' || c == '.' || c == ',')) {
                addText(text);
                int end = i;
                while (end < code.length() && "0#?.,/ Ee+-".indexOf(code.charAt(end)) >= 0
                        && !(code.charAt(end) == ' ' && (end + 1 >= code.length() || "0#?".indexOf(code.charAt(end + 1)) < 0))) {
                    end++;
                }
                addNumber(code.substring(i, end));
                numberDone = true;
                i = end;
            } else if (c == '$' || c == '\u20ac' || c == '\u00a3') {
                addText(text);
                this.children.add(new StyleElement(String.valueOf(c), 3));
                i++;
            } else {
                text.append(c);
                i++;
            }
        }
        addText(text);
    }

    /** The number part of a section: digits, decimals and grouping, or its scientific or fraction form. */
    private void addNumber(String digits) {
        String lower = digits.toLowerCase();
        int e = lower.indexOf('e');
        int slash = digits.indexOf('/');
        String mantissa = e >= 0 ? digits.substring(0, e) : slash >= 0 ? digits.substring(0, Math.max(0, digits.lastIndexOf(' ', slash))) : digits;
        int point = mantissa.indexOf('.');
        String integer = point < 0 ? mantissa : mantissa.substring(0, point);
        String fraction = point < 0 ? "" : mantissa.substring(point + 1);
        int decimals = fraction.replaceAll("[^0#?]", "").length();
        int minInteger = integer.replaceAll("[^0]", "").length();
        StyleElement number;
        if (e >= 0) {
            number = new StyleElement(null, 14);
            number.attributes.add(new String[]{"min-exponent-digits", Integer.toString(digits.substring(e).replaceAll("[^0#]", "").length())});
        } else if (slash >= 0) {
            number = new StyleElement(null, 13);
            number.attributes.add(new String[]{"min-numerator-digits", "1"});
            String denominator = digits.substring(slash + 1).trim();
            if (denominator.matches("\\d+")) {
                number.attributes.add(new String[]{"denominator-value", denominator});
            } else {
                number.attributes.add(new String[]{"min-denominator-digits", Integer.toString(denominator.length())});
            }
        } else {
            number = new StyleElement(null, 4);
        }
        if (slash < 0) {
            number.attributes.add(new String[]{"decimal-places", Integer.toString(decimals)});
        }
        number.attributes.add(new String[]{"min-integer-digits", Integer.toString(minInteger)});
        if (integer.contains(",") && !integer.endsWith(",")) {
            number.attributes.add(new String[]{"grouping", "true"});
        }
        this.children.add(number);
    }

    /** The fields of a date or time section: year, month, day, day of week, hours, minutes, seconds, AM/PM. */
    private void addDateParts(String code) {
        StringBuilder text = new StringBuilder();
        String lower = code.toLowerCase();
        boolean hourSeen = false;
        int i = 0;
        while (i < code.length()) {
            char c = lower.charAt(i);
            int run = 1;
            while (i + run < code.length() && lower.charAt(i + run) == c && "ymdhs".indexOf(c) >= 0) {
                run++;
            }
            if (code.charAt(i) == '"') {
                int end = code.indexOf('"', i + 1);
                text.append(end < 0 ? code.substring(i + 1) : code.substring(i + 1, end));
                i = end < 0 ? code.length() : end + 1;
                continue;
            }
            if (c == '\\' && i + 1 < code.length()) {
                text.append(code.charAt(i + 1));
                i += 2;
                continue;
            }
            if (c == '[') {
                int end = code.indexOf(']', i);
                String inner = end < 0 ? "" : lower.substring(i + 1, end);
                if (inner.matches("h+|m+|s+")) {
                    addText(text);
                    StyleElement field = new StyleElement(null, inner.charAt(0) == 'h' ? 9 : inner.charAt(0) == 'm' ? 10 : 11);
                    this.attributes.add(new String[]{"number:truncate-on-overflow", "false"});
                    this.children.add(field);
                    hourSeen = inner.charAt(0) == 'h';
                }
                i = end < 0 ? code.length() : end + 1;
                continue;
            }
            if (lower.startsWith("am/pm", i) || lower.startsWith("a/p", i)) {
                addText(text);
                this.children.add(new StyleElement(null, 12));
                i += lower.startsWith("am/pm", i) ? 5 : 3;
                continue;
            }
            int kind = -1;
            boolean longForm = false;
            boolean textual = false;
            switch (c) {
                case 'y':
                    kind = 6;
                    longForm = run > 2;
                    break;
                case 'd':
                    kind = run > 2 ? 15 : 8;
                    longForm = run == 2 || run > 3;
                    break;
                case 'h':
                    kind = 9;
                    longForm = run > 1;
                    hourSeen = true;
                    break;
                case 's':
                    kind = 11;
                    longForm = run > 1;
                    break;
                case 'm': {
                    // m after an hour or before seconds is minutes; otherwise the month.
                    String rest = lower.substring(i + run).replaceAll("[^a-z]", "");
                    boolean minutes = run <= 2 && (hourSeen || rest.startsWith("s"));
                    kind = minutes ? 10 : 7;
                    longForm = run == 2 || run == 4;
                    textual = !minutes && run > 2;
                    break;
                }
                default:
                    break;
            }
            if (kind < 0) {
                text.append(code.charAt(i));
                i++;
                continue;
            }
            addText(text);
            StyleElement field = new StyleElement(null, kind);
            if (longForm) {
                field.attributes.add(new String[]{"style", "long"});
            }
            if (textual) {
                field.attributes.add(new String[]{"textual", "true"});
            }
            this.children.add(field);
            i += run;
        }
        addText(text);
    }
}
