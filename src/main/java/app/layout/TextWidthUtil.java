/*
 * Works on text measured in display columns, where charWidth counts any char above 127 as two
 * columns and the rest as one. substringByWidth cuts a window by column position and pads with
 * spaces where a two-column char would be split. searchWildcard finds a pattern that may hold '?'
 * wildcards with a KMP-style scan, then returns a one-based column position or ErrorValue.VALUE.
 * toRoman emits symbols one decimal magnitude at a time, then rewrites them through replacement
 * passes chosen by form.
 */
package app.layout;

import app.util.ListUtil;

public final class TextWidthUtil {

    /**
     * srcWidth is the one-based starting column and destWidth the number of columns to return; a
     * start past the text's total width returns an empty string.
     */
    public static String substringByWidth(final String srcVal, final int srcWidth, final int destWidth) {
        if (srcVal.length() < 1 || destWidth < 1) {
            return "";
        }

        final char[] text = srcVal.toCharArray();

        if (text.length < 1 || destWidth < 1) {
            return "";
        }

        // Counting extra down by each char's width finds the char that covers column srcWidth,
        // because extra first goes negative on that char.
        int extra = srcWidth - 1;
        int charWidth;

        for (int i = 0; i < text.length; i++) {
            charWidth = charWidth(text[i]);
            extra -= charWidth;

            if (extra >= 0) {
                continue;
            }

            char fill = text[i];
            int remainder;

            // For example, with "ab" followed by a wide char and srcWidth 2, extra drops to -1 on
            // 'b', which starts the result; with destWidth 3 the wide char is then added, giving 3
            // columns.
            if (charWidth == 1) {
                if (destWidth < 2) {
                    return Character.toString(fill);
                }

                remainder = destWidth - 1;
            } else {
                if (destWidth < 2) {
                    return " ";
                }

                // An extra of -2 means the wide char begins at srcWidth and is kept whole; -1
                // means the start lands on its second column, so a space stands in for it.
                if (extra == -2) {
                    if (destWidth < 3) {
                        return Character.toString(fill);
                    }

                    remainder = destWidth - 2;
                } else {
                    remainder = destWidth - 1;
                    fill = ' ';
                }
            }

            final StringBuilder ext = new StringBuilder(remainder);
            ext.append(fill);

            // Later chars are appended while they fit; a wide char with only one column left
            // becomes a space, so the result ends at exactly destWidth when the text is long
            // enough.
            for (int c = i + 1; c < text.length; c++) {
                remainder -= charWidth(text[c]);

                if (remainder >= 0) {
                    ext.append(text[c]);
                } else {
                    ext.append(' ');
                    break;
                }

                if (remainder == 0) {
                    break;
                }
            }

            return ListUtil.toText(ext);
        }

        return "";
    }

    public static BaseValue searchWildcard(final int startAt, final String text, final String pattern) {
        final char[] rawText = text.toCharArray();
        final char[] mask = pattern.toCharArray();
        int maxLength = 0;

        for (int i = 0; i < rawText.length; i++) {
            maxLength += charWidth(rawText[i]);
        }

        // Here rawText, built from text, is what is sought, and mask, built from pattern, is what
        // is searched; the call fails when the width of rawText plus startAt - 1 exceeds the width
        // of mask.
        int bkwdRef = maxLength + startAt - 1;
        maxLength = 0;

        for (int i = 0; i < mask.length; i++) {
            maxLength += charWidth(mask[i]);
        }

        if (bkwdRef > maxLength) {
            return ErrorValue.VALUE;
        }

        if (rawText.length == 0) {
            return new NumberValue(startAt);
        }

        final int searchLength = mask.length;
        final int patternLength = rawText.length;
        int a = 0;
        int bc = patternLength - 1;
        // suffix[k] is the fallback position after k matched chars of rawText, where -1 means
        // moving past the current char; '?' in rawText matches any char, both here and in the
        // scan.
        final int[] suffix = new int[patternLength];
        suffix[0] = -1;
        int t = -1;

        // Failure table for a KMP search in which '?' matches any character
        while (a < bc) {
            if (t == -1 || rawText[t] == '?' || rawText[a] == rawText[t]) {
                suffix[++a] = ++t;
            } else {
                t = suffix[t];
            }
        }

        bc++;
        // The scan starts at char index startAt - 1 of mask.
        int i = startAt - 1;
        int j = 0;

        while (i < searchLength && j < bc) {
            if (j == -1 || rawText[j] == '?' || mask[i] == rawText[j]) {
                i++;
                j++;
            } else {
                j = suffix[j];
            }
        }

        // i - bc is the match's char index; summing the widths before it and adding one gives a
        // one-based column, so rawText "b" in mask "abc" returns 2.
        if (j >= bc) {
            i -= bc;
            int c = 0;

            for (int b = 0; b < i; b++) {
                c += charWidth(mask[b]);
            }

            c++;
            return new NumberValue(c);
        }

        return ErrorValue.VALUE;
    }

    public static int charWidth(final char raw) {
        char data = raw;

        // This returns 2 for any char above 127 and 1 otherwise, reusing the char variable to hold
        // the result.
        if (data > 127) {
            data = 2;
        } else {
            data = 1;
        }

        return data;
    }

    /**
     * Formats a number as Roman numerals; higher forms apply more contraction rules.
     */
    public static String toRoman(int number, final int form) {
        final char[] symbols = {};
        final char[] out = new char[256];
        int magnitude = 1000;
        int length = 0;
        int digit = 0;

        while (magnitude > 1) {
            boolean emitted;

            do {
                emitted = true;

                if (number >= magnitude) {
                    out[length++] = symbols[digit];
                    number -= magnitude;
                } else {
                    final int tenth = magnitude / 10;
                    int step = magnitude - tenth;

                    if (number >= step) {
                        out[length++] = symbols[digit + 2];
                        out[length++] = symbols[digit];
                        number -= step;
                    } else {
                        final int half = magnitude / 2;

                        if (number >= half) {
                            out[length++] = symbols[digit + 1];
                            number -= half;
                        } else {
                            step = half - tenth;

                            if (number >= step) {
                                out[length++] = symbols[digit + 2];
                                out[length++] = symbols[digit + 1];
                                number -= step;
                            } else if (magnitude == 10) {
                                out[length++] = symbols[digit + 2];
                                number--;
                            } else {
                                emitted = false;
                            }
                        }
                    }
                }
            } while (emitted && number > 0);

            if (number <= 0) {
                break;
            }

            magnitude /= 10;
            digit += 2;
        }

        final StringBuilder builder = new StringBuilder(length);
        builder.append(out, 0, length);

        if (form > 0) {
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
        }

        if (form == 1) {
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
        }

        if (form > 1) {
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("CDIC", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("CMIC", "XMIX", builder);
            ListUtil.replaceAll("", "", builder);
        }

        if (form > 2) {
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("XMIX", "", builder);
        }

        if (form == 4) {
            ListUtil.replaceAll("", "", builder);
            ListUtil.replaceAll("", "", builder);
        }

        return ListUtil.toText(builder);
    }
}
