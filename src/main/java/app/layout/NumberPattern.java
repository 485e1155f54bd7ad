/*
 * Parses a fraction pattern such as "# ??/??" into separate formats for the whole part, the
 * numerator and the denominator, then writes a value as whole part plus fraction. The constructor
 * first scans for where the whole part ends and where '/' splits the pattern, then rebuilds each
 * section, forcing a '0' placeholder where a section has none. format splits off the whole part
 * and takes either the literal denominator or one searched by findDenominator. It then reduces the
 * fraction and joins the three formatted pieces into the RichTextBuffer. When a whole part exists
 * and the fraction rounds to 0 or 1, appendPlain prints the whole value through plainFormat
 * instead.
 */
package app.layout;

import app.util.ListUtil;

public final class NumberPattern extends DigitFormat {
    /**
     * Used for values whose fraction vanishes; it is wholeFormat itself, or, when the denominator
     * is padded with '?', a pattern that also blanks out the numerator and denominator width. It
     * is null exactly when wholeFormat is null, since padding is only detected once a whole part
     * was found.
     */
    public DigitFormat plainFormat;
    public DigitFormat wholeFormat;
    public DigitFormat numeratorFormat;
    public ExpressionEvaluator denominatorFormat;
    /**
     * Above zero, the literal denominator written in the pattern, such as 16 for "/16"; below
     * zero, minus the count of denominator placeholders; zero when there are none.
     */
    public int fixedDenominator;
    /**
     * Exclusive bound for findDenominator's search, 10 to the number of denominator digits, e.g.
     * 100 for "??"; it stays 0 with a literal denominator or with no digits.
     */
    public int denominatorLimit;
    /**
     * 10 to minus the digit count, e.g. 0.01 for two digits; values at or below it skip the search
     * and are treated as a zero numerator over 1.
     */
    public double smallestStep;

    public NumberPattern(MarkupParser2 parser, String source) {
        super(parser);
        // Falls back to the parser's own text when no source is given; copyChars rewrites it into
        // b, and that result is what the rest of the constructor scans.
        var chars = (source != null ? source : parser.text).toCharArray();
        char ch;
        int pos, length = chars.length;
        var b = new StringBuilder(0 + length);
        copyChars(length, b, chars);

        chars = ListUtil.toText(b).toCharArray();
        length = chars.length;
        b.setLength(0);
        // start is the index just after the latest digit placeholder, numEnd the end of the
        // whole-number section and splitPos the index of '/'; all stay -1 until found.
        int start = -1, numEnd = -1, splitPos = -1;
        // blank out numerator / denominator digits in the pattern used for whole values
        boolean padNumerator = false, padDenominator = false;

        pos = 0;
        while (pos < length) {
            switch (ch = chars[pos]) {
                default -> pos = ExpressionEvaluator.skipToken(chars, pos, length);
                // A placeholder that follows some other token closes a whole-number section ending
                // at start; a '0' or '#' there means the numerator is not padded.
                case '0', '#' -> {
                    if (start > 0 && start < pos) {
                        numEnd = start;
                        padNumerator = false;
                    }
                    pos++;
                    start = pos;
                }
                // A '?' marks the numerator as padded, so a later '/' makes the denominator padded
                // too.
                case '?' -> {
                    if (start > 0 && start < pos)
                        numEnd = start;
                    pos++;
                    start = pos;
                    padNumerator = true;
                }
                // The first '/' always ends this scan; without a whole part padding is dropped
                // because plain is only built when one exists, otherwise the denominator is
                // scanned ahead to learn whether it is padded.
                case '/' -> {
                    splitPos = pos;
                    if (numEnd < 0) {
                        padNumerator = false;
                        pos = length;
                    } else if (padNumerator) {
                        padDenominator = true;
                        pos = length;
                    } else {
                        // In this look-ahead, placeholders after a '?' don't count as visible
                        // digits, digits 1-9 directly after a placeholder extend it, and any other
                        // token after a placeholder ends the scan.
                        boolean onlyBlanks = true;
                        start = -1;
                        int p = pos + 1;
                        while (p < length) {
                            switch (ch = chars[p]) {
                                default -> {
                                    if (start > -1) {
                                        if (ch > '0' && ch <= '9') {
                                            p++;
                                            start = p;
                                        } else {
                                            p = length;
                                        }
                                    } else {
                                        p = ExpressionEvaluator.skipToken(chars, p, length);
                                    }
                                }
                                case '0', '#' -> {
                                    p++;
                                    start = p;
                                    if (!padDenominator)
                                        onlyBlanks = false;
                                }
                                case '?' -> {
                                    p++;
                                    start = p;
                                    padDenominator = true;
                                }
                            }
                        }
                        // A denominator made only of '?', as in "# 0/??", makes the numerator
                        // padded as well, so whole values leave the full fraction width blank.
                        if (padDenominator && onlyBlanks)
                            padNumerator = true;
                        pos = p;
                    }
                }
            }
        }

        StringBuilder plain = null;
        boolean plainSimple;
        // Copies the whole-number section into b: a '#' becomes '0' once a '0' was seen, and a
        // break between placeholders, a '?', or a '*' or '_' pair forces ExpressionTranslator
        // instead of DecimalPattern.
        if (numEnd > -1) {
            b.setLength(0);
            pos = 0;
            boolean hasZero = false, simple = true;
            int digitEnd = -1;

            while (pos < numEnd) {
                switch (ch = chars[pos]) {
                    default -> pos = ExpressionEvaluator.appendToken(pos, length, b, chars);
                    case '[' -> pos = parser.parseTag(pos, length, b, false, chars);
                    case '*', '_' -> {
                        b.append(ch);
                        if (++pos < length) {
                            b.append(chars[pos]);
                            pos++;
                        }
                        simple = false;
                    }
                    case '0' -> {
                        if (digitEnd > -1 && digitEnd < pos)
                            simple = false;
                        b.append('0');
                        digitEnd = pos + 1;
                        hasZero = true;
                        pos++;
                    }
                    case '#' -> {
                        if (digitEnd > -1 && digitEnd < pos)
                            simple = false;
                        b.append(hasZero ? '0' : '#');
                        digitEnd = pos + 1;
                        pos++;
                    }
                    case '?' -> {
                        b.append('?');
                        digitEnd = pos + 1;
                        simple = false;
                        pos++;
                    }
                }
            }

            // With a padded denominator the whole-value pattern starts as this copy and has the
            // fraction's blanks appended below; its last whole placeholder becomes '0' while
            // wholeFormat keeps the original.
            if (padDenominator) {
                plain = new StringBuilder(chars.length);
                plain.append(ListUtil.toText(b));

                if (!hasZero)
                    plain.setCharAt(numEnd - 1, '0');
                plainSimple = simple;
            } else {
                if (!hasZero)
                    b.setCharAt(numEnd - 1, '0');
                plainSimple = true;
            }

            wholeFormat = simple
                    ? new DecimalPattern(parser, ListUtil.toText(b))
                    : new ExpressionTranslator(parser, ListUtil.toText(b));
        } else {
            // Without a whole part the numerator starts at index 0 and plainFormat stays null.
            plainSimple = true;
            pos = 0;
        }

        b.setLength(0);
        // > 0: index after a '?' to turn into '0'; < -1: encoded insert position of a '0'
        int marker = -1;
        boolean numeratorHasZero = false, numeratorSimple = true;

        // Builds the numerator from the text before '/'; while padNumerator holds, plain gets a
        // same-width blank for each piece: "_0" per '0', a space per '?', and each literal char
        // behind a '_'.
        while (pos < splitPos) {
            switch (ch = chars[pos]) {
                default -> {
                    if (padNumerator) {
                        appendQuoted(pos, length, plain, chars);
                        plainSimple = false;
                    }
                    pos = ExpressionEvaluator.appendToken(pos, length, b, chars);
                }
                case '[' -> pos = parser.parseTag(pos, length, b, false, chars);
                case '*', '_' -> {
                    b.append(ch);
                    if (padNumerator) {
                        plain.append(chars[pos]);
                        plainSimple = false;
                    }
                    if (++pos < length) {
                        b.append(chars[pos]);
                        if (padNumerator)
                            plain.append(chars[pos]);
                        pos++;
                    }
                    numeratorSimple = false;
                }
                case '0' -> {
                    b.append('0');
                    if (padNumerator) {
                        plain.append("_0");
                        plainSimple = false;
                    }
                    numeratorHasZero = true;
                    pos++;
                }
                // A '#' before any '0' is dropped and only its insert position is remembered, so
                // "##" reduces to a single "0" below.
                case '#' -> {
                    if (numeratorHasZero) {
                        b.append('0');
                    } else {
                        marker = -b.length() - 2;
                    }
                    pos++;
                }
                case '?' -> {
                    b.append('?');
                    if (padNumerator)
                        plain.append(' ');
                    marker = b.length();
                    numeratorSimple = false;
                    pos++;
                }
            }
        }

        // Keeps one required digit: whichever of the last '?' or leading '#' came later decides, a
        // '?' turning into '0' and a '#' getting a '0' inserted at its spot, so "?#" becomes "?0".
        if (!numeratorHasZero) {
            if (marker > 0)
                b.setCharAt(marker - 1, '0');
            else if (marker < -1)
                b.insert(-marker - 2, '0');
        }

        numeratorFormat = numeratorSimple
                ? new DecimalPattern(parser, ListUtil.toText(b))
                : new ExpressionTranslator(parser, ListUtil.toText(b));

        // The slash is padded too, so whole values take the same width as fractions.
        if (padNumerator)
            plain.append("_/");

        b.setLength(0);
        fixedDenominator = 0;
        // Skips the '/' itself; digitEnd marks the index just after the last denominator
        // placeholder or literal digit, so a later placeholder past a gap can be told apart.
        pos++;
        int digits = 0, digitEnd = -1;
        boolean denominatorSimple = true, denominatorHasZero = false;

        while (pos < length) {
            switch (ch = chars[pos]) {
                default -> {
                    if ((digitEnd < 0 || digitEnd == pos) && ch > '0' && ch <= '9') {
                        // literal denominator digits, e.g. "/16"
                        fixedDenominator = fixedDenominator <= 0
                                ? ch - '0'
                                : ch - '0' + fixedDenominator * 10;
                        // Each digit extends the number, so '1' then '6' gives 6 + 1 * 10 = 16;
                        // the digits also stay in the pattern b.
                        b.append(ch);
                        digitEnd = pos + 1;
                        pos++;
                    } else {
                        // Literals after the denominator digits are padded in plain; those before
                        // them are not.
                        if (padDenominator && digitEnd > -1) {
                            appendQuoted(pos, length, plain, chars);
                            plainSimple = false;
                        }
                        pos = ExpressionEvaluator.appendToken(pos, length, b, chars);
                    }
                }
                case '[' -> pos = parser.parseTag(pos, length, b, false, chars);
                case '*', '_' -> {
                    b.append(ch);
                    if (padDenominator) {
                        plain.append(chars[pos]);
                        plainSimple = false;
                    }
                    if (++pos < length) {
                        b.append(chars[pos]);
                        if (padDenominator)
                            plain.append(chars[pos]);
                        pos++;
                    }
                    denominatorSimple = false;
                }
                case '0' -> {
                    // A '0' after a gap is escaped into a literal zero; a contiguous one is a
                    // placeholder and, after literal digits, scales the fixed denominator, so
                    // "/10" gives 10.
                    if (digitEnd > -1 && digitEnd < pos) {
                        b.append("\\0");
                    } else {
                        b.append('0');
                        digits++;
                        if (fixedDenominator > 0)
                            fixedDenominator *= 10;
                        digitEnd = pos + 1;
                        denominatorHasZero = true;
                    }
                    if (padDenominator) {
                        plain.append("_0");
                        plainSimple = false;
                    }
                    pos++;
                }
                case '#' -> {
                    if (digitEnd > -1 && digitEnd < pos) {
                        b.append("\\0");
                    } else {
                        b.append(denominatorHasZero ? '0' : '#');
                        digits++;
                        digitEnd = pos + 1;
                    }
                    pos++;
                }
                case '?' -> {
                    if (digitEnd > -1 && digitEnd < pos) {
                        b.append("\\0");
                    } else {
                        b.append('?');
                        digits++;
                        if (padDenominator)
                            b.length();
                        if (padDenominator)
                            plain.append(' ');
                        digitEnd = pos + 1;
                        denominatorSimple = false;
                    }
                    pos++;
                }
            }
        }

        // A literal denominator goes to FractionDigitFormat; otherwise the placeholders form a
        // DecimalPattern, or a StringFormulaNode when '?', '*' or '_' appear.
        if (fixedDenominator == 0) {
            denominatorFormat = denominatorSimple
                    ? new DecimalPattern(parser, ListUtil.toText(b))
                    : new StringFormulaNode(parser, ListUtil.toText(b));
            b.setLength(0);
        } else {
            denominatorFormat = new FractionDigitFormat(parser, ListUtil.toText(b));
        }

        // without a literal denominator, a negative value holds the number of denominator digits
        if (fixedDenominator == 0)
            fixedDenominator = -digits;

        // E.g. "??" gives two digits, so candidates run from 2 to 99 and values at or below 0.01
        // count as zero.
        if (fixedDenominator < 0) {
            denominatorLimit = (int) Math.pow(10.0, -fixedDenominator);
            smallestStep = Math.pow(10.0, fixedDenominator);
        }

        if (padDenominator) {
            plainFormat = plainSimple
                    ? new DecimalPattern(parser, ListUtil.toText(plain))
                    : new ExpressionTranslator(parser, ListUtil.toText(plain));
        } else if (wholeFormat != null) {
            plainFormat = wholeFormat;
        }
    }

    @Override
    public final void format(Pair2 pair, double v, RichTextBuffer rtb) {
        // Each formatted piece goes to appendArray with the length b has before its chars are
        // appended, then its chars are added to b.
        var b = new StringBuilder();
        boolean signedNumerator = false;
        int denominator = 1;
        boolean negative = v < 0.0;
        double whole, numerator;

        // Works on the magnitude; the sign is put back on the whole part, or on the numerator when
        // there is none.
        if (negative)
            v = -v;

        whole = Math.floor(v);

        // With a whole part only the fraction stays in v, and an exact integer prints through
        // plainFormat.
        if (wholeFormat != null) {
            v -= whole;
            if (v == 0.0) {
                appendPlain(pair, negative ? -whole : whole, rtb, b);
                return;
            }
        }

        // A literal denominator scales v directly; without a whole part v still includes it, so
        // 2.5 with "/4" gives numerator 10.
        if (fixedDenominator > 0) {
            numerator = v * fixedDenominator;
            if (numerator >= Short.MAX_VALUE + 0.5) {
                rtb.setSingleRun();
                return;
            }

            if (wholeFormat != null) {
                // The rounded numerator decides whether the fraction vanishes: 2.97 with "/16"
                // gives 0.97 * 16 = 15.52, which rounds to 16, so 3 prints as a whole value.
                int rounded = (int) (numerator + 0.5);
                if (rounded == 0) {
                    appendPlain(pair, negative ? -whole : whole, rtb, b);
                    return;
                }
                if (rounded == fixedDenominator) {
                    appendPlain(pair, negative ? -whole - 1.0 : whole + 1.0, rtb, b);
                    return;
                }
            }
            denominator = fixedDenominator;
        } else {
            int candidate;
            if (v <= smallestStep) {
                candidate = 1;
                numerator = 0.0;
            } else {
                // The search always sees only the fraction, but numerator = v * candidate keeps
                // the whole part when no whole format exists, so 1.5 with "?/?" yields candidate 8
                // and numerator 12, reduced below to 3/2.
                candidate = findDenominator(wholeFormat != null ? v : v - whole);
                numerator = v * candidate;
            }

            int rounded = (int) (numerator + 0.5);
            // Without a whole part a zero numerator falls through as 0/1 and a full one becomes
            // 1/1; e.g. 0.999 with "?/?" gives candidate 2 and numerator 1.998, which rounds to 2.
            if (rounded == 0) {
                if (wholeFormat != null) {
                    appendPlain(pair, negative ? -whole : whole, rtb, b);
                    return;
                }
            } else if (rounded == candidate) {
                if (wholeFormat != null) {
                    appendPlain(pair, negative ? -whole - 1.0 : whole + 1.0, rtb, b);
                    return;
                }
                numerator = 1.0;
            } else {
                // findDenominator favours the largest tied candidate, so 0.75 under "?/??" yields
                // 96 and numerator 72; dividing both by the gcd call's result, 24, gives 3/4.
                int gcd = android.support.v4.media.b_2.gcd(candidate, rounded);
                if (gcd <= 1) {
                    denominator = candidate;
                } else {
                    denominator = candidate / gcd;
                    numerator /= gcd;
                }
            }
        }

        // The whole part carries the sign; the numerator carries it only when no whole part
        // exists.
        if (wholeFormat != null) {
            if (negative)
                b.append('-');
            var c = wholeFormat.formatValue(pair, 14, whole);
            ExpressionEvaluator.appendArray(rtb, c, b.length());
            if (!c.isEmpty())
                b.append(c.chars);
        } else {
            signedNumerator = negative;
        }

        var c = numeratorFormat.formatValue(pair, 14, signedNumerator ? -numerator : numerator);
        ExpressionEvaluator.appendArray(rtb, c, b.length());
        if (!c.isEmpty())
            b.append(c.chars);

        b.append('/');

        var f = denominatorFormat;
        if (f != null) {
            c = f.formatValue(pair, 9, denominator);
            ExpressionEvaluator.appendArray(rtb, c, b.length());
            if (!c.isEmpty())
                b.append(c.chars);
        }

        rtb.style = 4;
        rtb.chars = ListUtil.toText(b).toCharArray();
    }

    /**
     * Writes a fraction-free value whose sign and carry format has already applied; format calls
     * it only when wholeFormat is set, which is also when plainFormat is non-null.
     */
    public final void appendPlain(Pair2 pair, double number, RichTextBuffer rtb, StringBuilder b) {
        var c = plainFormat.formatValue(pair, 14, number);
        ExpressionEvaluator.appendArray(rtb, c, b.length());
        if (!c.isEmpty())
            b.append(c.chars);
        rtb.style = 4;
        rtb.chars = ListUtil.toText(b).toCharArray();
    }

    @Override
    public final int getTypeId() {
        return 4;
    }

    @Override
    public final int getKind() {
        return 5;
    }

    /**
     * Snaps v to the nearest multiple of 1/denom, using the literal denominator or the one
     * findDenominator picks for the fraction; e.g. 0.1 with "/16" gives floor(1.6 + 0.5) / 16 =
     * 0.125.
     */
    @Override
    public final double round(double v) {
        boolean neg;
        double denom;
        if (v == 0.0) return 0.0;
        else if (neg = v < 0.0) v = -v;

        denom = fixedDenominator > 0
                ? fixedDenominator
                : findDenominator(v - Math.floor(v));

        v = Math.floor(v * denom + 0.5) / denom;

        return neg ? -v : v;
    }

    /**
     * Tries each i from 2 up to below denominatorLimit and keeps the one whose i * operand lies
     * closest to an integer; ties use <=, so a later i wins and 0.5 with a limit of 10 returns 8,
     * not 2. With a limit of 2 or less the loop is empty and 2 is returned.
     */
    public final int findDenominator(double operand) {
        int best = 2;
        double distance = 1;

        for (int i = 2; i < denominatorLimit; i++) {
            double number = i * operand;
            double d = number - Math.floor(number);
            if (d < 0.5 && d <= distance) {
                best = i;
                distance = d;
            } else if (d >= 0.5 && 1 - d <= distance) {
                best = i;
                distance = 1 - d;
            }
        }

        return best;
    }

    /**
     * Copies one literal token into the padding pattern with each char behind a '_': a quoted
     * string up to its closing quote, or a single char, where a backslash takes the next char and
     * a trailing backslash leaves only the '_'. It only writes, and callers still advance pos
     * through appendToken.
     */
    public final void appendQuoted(int pos, int length, StringBuilder b, char[] chars) {
        if (chars[pos] == '"') {
            pos++;
            for (; pos < length && chars[pos] != '"'; pos++) {
                b.append('_');
                b.append(chars[pos]);
            }
        } else {
            b.append('_');
            if (chars[pos] == '\\' && ++pos >= length)
                return;
            b.append(chars[pos]);
        }
    }
}
