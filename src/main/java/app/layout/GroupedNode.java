package app.layout;

import java.util.ArrayList;

/**
 * A date and time format of several parts: year, month (number, name or initial), day, weekday,
 * hour (12-hour with an AM/PM mark), minute, second with its fraction, elapsed hours, minutes or
 * seconds ([h], [m], [s]) and the literal text between them.
 */
public final class GroupedNode extends AffixedText {
    /** The parts in order: a String is literal text, an AffixedText a date part. */
    public final ArrayList<Object> parts = new ArrayList<>();
    /** The hour parts, written on the 12-hour clock when the format has an AM/PM mark. */
    public final ArrayList<AffixedText> hourParts = new ArrayList<>();
    public boolean twelveHour;
    /** The format counts elapsed time ([h], [m], [s]) from the value itself. */
    public boolean elapsed;

    public GroupedNode(MarkupParser2 parser, String segment) {
        super(parser, null, null);
        char[] chars = segment.toCharArray();
        int n = chars.length;
        StringBuilder literal = new StringBuilder();
        boolean afterHour = false;
        int i = 0;
        while (i < n) {
            char c = chars[i];
            char lower = (char) (c | 0x20);
            int run = runOf(chars, i, lower);
            AffixedText part = null;
            switch (c) {
                case '"': {
                    int end = i + 1;
                    while (end < n && chars[end] != '"') {
                        literal.append(chars[end++]);
                    }
                    i = end + 1;
                    continue;
                }
                case '\\':
                    if (i + 1 < n) {
                        literal.append(chars[i + 1]);
                    }
                    i += 2;
                    continue;
                case '_':
                    literal.append(' ');
                    i += 2;
                    continue;
                case '*':
                    i += 2;
                    continue;
                case '/':
                    literal.append(parser.tagContext != null ? parser.tagContext.charSet.dateSeparator : '/');
                    i++;
                    continue;
                case '[':
                    if (i + 1 < n && "hms".indexOf(chars[i + 1] | 0x20) >= 0
                            && (i + 1 + runOf(chars, i + 1, (char) (chars[i + 1] | 0x20)) >= n
                            || chars[i + 1 + runOf(chars, i + 1, (char) (chars[i + 1] | 0x20))] == ']')) {
                        char unit = (char) (chars[i + 1] | 0x20);
                        int count = runOf(chars, i + 1, unit);
                        part = new ScaledTimeFormat(parser, unit == 'h' ? 0 : unit == 'm' ? 1 : 2, count);
                        addFlags(unit == 'h' ? 32 : unit == 'm' ? 64 : 128);
                        elapsed = true;
                        afterHour = unit == 'h';
                        i += 1 + count;
                        if (i < n && chars[i] == ']') {
                            i++;
                        }
                    } else if (i + 1 < n) {
                        i = parser.parseTag(i + 1, n, literal, false, chars);
                        continue;
                    } else {
                        i++;
                        continue;
                    }
                    break;
                default:
                    if (lower == 'y' || lower == 'e') {
                        part = new DateFormatPart(1, parser, null, null, lower == 'e' || run > 2);
                        markDateFlags();
                    } else if (lower == 'g') {
                        // The era of the Gregorian calendar is written as nothing.
                        addFlags(0x200);
                    } else if (lower == 'm') {
                        boolean minute = run <= 2 && (afterHour || secondsFollow(chars, i + run));
                        if (minute) {
                            part = new DateFormatPart(64, parser, null, null, run == 2);
                            addFlags(64);
                        } else {
                            part = run <= 2 ? new DateFormatPart(8, parser, null, null, run == 2)
                                    : run == 3 ? new NumericNode(parser, "MMM", 4)
                                    : run == 4 ? new NumericNode(parser, "MMMM", 2)
                                    : new MonthAbbrevFormatter(parser, 4);
                            addCountFlag(run);
                        }
                    } else if (lower == 'd') {
                        part = run <= 2 ? new DateFormatPart(16, parser, null, null, run == 2) : new NumberFormatter(16, parser, run > 3);
                        addFlags(16);
                    } else if (lower == 'h') {
                        part = new DateFormatPart(32, parser, null, null, run == 2);
                        hourParts.add(part);
                        addFlags(32);
                    } else if (lower == 's') {
                        part = new DateFormatPart(128, parser, null, null, run == 2);
                        addFlags(128);
                    } else if (lower == 'a') {
                        int mark = ampmLength(segment, i);
                        if (mark > 0) {
                            String am = segment.substring(i, i + (mark == 5 ? 2 : 1));
                            String pm = segment.substring(i + (mark == 5 ? 3 : 2), i + mark);
                            part = new AmPmText(parser, am, pm);
                            twelveHour = true;
                            addFlags(256);
                            run = mark;
                        } else if (run >= 3) {
                            // aaa and aaaa: the weekday, short and long.
                            part = new NumberFormatter(16, parser, run > 3);
                            addFlags(16);
                        }
                    }
                    if (part == null && lower != 'g') {
                        literal.append(c);
                        i++;
                        continue;
                    }
                    afterHour = lower == 'h';
                    i += run;
                    if (lower == 's' && i + 1 < n && chars[i] == '.' && chars[i + 1] == '0') {
                        // Fractions of a second: ".0", ".00" or ".000".
                        addLiteral(literal);
                        parts.add(part);
                        int zeros = runOf(chars, i + 1, '0');
                        part = new PaddedScaledNumber(parser, Math.min(zeros, 3));
                        showsFractionOfSecond = true;
                        i += 1 + zeros;
                    }
                    break;
            }
            addLiteral(literal);
            if (part != null) {
                parts.add(part);
            }
        }
        addLiteral(literal);
    }

    /** The count of characters from i that are the letter (either case). */
    private static int runOf(char[] chars, int i, char letter) {
        int end = i;
        while (end < chars.length && (chars[end] | 0x20) == letter) {
            end++;
        }
        return end - i;
    }

    /** Whether the next date letter after pos is a seconds mark (minutes come before seconds). */
    private static boolean secondsFollow(char[] chars, int pos) {
        for (int i = pos; i < chars.length; i++) {
            char lower = (char) (chars[i] | 0x20);
            if (lower == 's') {
                return true;
            }
            if (lower >= 'a' && lower <= 'z' || chars[i] == '0' || chars[i] == '#') {
                return false;
            }
        }
        return false;
    }

    /** 5 for an AM/PM mark at pos, 3 for A/P, 0 for none (either case). */
    private static int ampmLength(String text, int pos) {
        if (text.regionMatches(true, pos, "am/pm", 0, 5)) {
            return 5;
        }
        return text.regionMatches(true, pos, "a/p", 0, 3) ? 3 : 0;
    }

    private void addLiteral(StringBuilder literal) {
        if (literal.length() > 0) {
            parts.add(literal.toString());
            literal.setLength(0);
        }
    }

    @Override
    public boolean isSpecialFormat() {
        return elapsed;
    }

    @Override
    public boolean allowsNegative() {
        return !elapsed;
    }

    @Override
    public void appendBody(Pair2 pair, CalendarSystem date, double value, StringBuilder sb) {
        if (elapsed && value >= 0) {
            // an elapsed format is handed the empty date (formatSerial): its minutes and seconds
            // are those of the value's own time of day
            date = ErrorValues.fromSerial(value, context.tagContext.is1904);
        }
        CalendarSystem clock = date;
        if (twelveHour) {
            // On the 12-hour clock hour 0 is 12 and 13-23 are 1-11.
            int hour = date.getHour();
            int shown = hour % 12 == 0 ? 12 : hour % 12;
            clock = date.addHours(shown - hour);
        }
        for (Object part : parts) {
            if (part instanceof String) {
                sb.append((String) part);
            } else {
                AffixedText text = (AffixedText) part;
                text.appendBody(pair, hourParts.contains(text) ? clock : date, value, sb);
            }
        }
    }
}
