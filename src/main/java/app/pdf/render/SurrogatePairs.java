package app.pdf.render;

import java.util.ArrayList;

import patterns.PatternMatch;
import app.regex.RegexPattern;
import app.util.ListUtil;

/**
 * Responsible for detecting surrogate/supplementary pairs.
 * "Supplementary characters" are represented as 2 successive char (UTF-16) values known as "surrogates"
 * in Java.
 */
public final class SurrogatePairs {
    public final RegexPattern pattern;

    public static final SurrogatePairs INSTANCE = new SurrogatePairs();

    public boolean supported = false;

    public SurrogatePairs() {
        RegexPattern compiled = null;
        try {
            // The range runs from the first to the last surrogate pair, so one match is one
            // supplementary code point. If compiling throws, supported stays false and every char
            // is reported on its own.
            compiled = new RegexPattern("[\ud800\udc00-\udbff\udfff]");
            supported = true;
        } catch (Exception e) {
            supported = false;
        }
        pattern = compiled;
    }

    /**
     * Convert a UTF-32 code-point to an array of 1 or 2 <em>char</em> (UTF-16) values.
     */
    public static char[] toChars(int codePoint) {
        // Code points below 0x10000 fit in one char and are returned unchanged.
        if (codePoint < 0x10000) {
            return new char[]{ (char) codePoint };
        }
        else {
            // For example, 0x1F600 - 0x10000 = 62976; 62976 / 1024 = 61 gives high 0xD83D, and
            // 62976 % 1024 = 512 gives low 0xDE00.
            char highSurrogate = (char) (((codePoint - 0x10000) / 1024) + 0xd800);
            char lowSurrogate = (char) (((codePoint - 0x10000) % 1024) + 0xdc00);
            return new char[]{ highSurrogate, lowSurrogate };
        }
    }

    public static String codePointToString(int codePoint) {
        StringBuilder builder = new StringBuilder();
        for (char c : toChars(codePoint)) {
            builder.append(c);
        }
        return ListUtil.asString(builder);
    }

    /**
     * Reads the specified string, detecting surrogate pairs AND non-surrogate chars. Each item holds
     * the char value (or, for a surrogate pair, the corresponding UTF-32 code-point value) and the
     * index of the character in <em>value</em> where this item starts.
     *
     * @return An empty array if <em>value</em> is null or empty.
     */
    public final IntPair[] splitCodePoints(String value) {
        if (value == null || value.length() == 0) {
            return new IntPair[0];
        }

        ArrayList results = new ArrayList();
        int pos = 0;

        if (supported) {
            for (PatternMatch match : (Iterable<PatternMatch>) pattern.findAll(value)) {
                // Chars before this pair become one item each, with their own index.
                while (pos < match.start()) {
                    ListUtil.add(
                        new IntPair(value.charAt(pos), pos++), results);
                }

                char low = match.value().charAt(1);
                char high = match.value().charAt(0);
                // This is the inverse of toChars: 512 + 61 * 1024 + 0x10000 = 0x1F600.
                int codePoint = (low - 0xdc00) + ((high - 0xd800) * 1024) + 0x10000;
                ListUtil.add(
                    new IntPair(codePoint, match.start()), results);
                // Skips both chars of the pair.
                pos = match.start() + 2;
            }
        }

        // Handles the tail after the last pair, or the whole string when no pattern is available.
        while(pos < value.length()) {
            ListUtil.add(
                new IntPair((int) value.charAt(pos), pos++), results);
        }

        IntPair[] split = new IntPair[results.size()];
        for (int i = 0; i < results.size(); i++) {
            split[i] = (IntPair) results.get(i);
        }
        return split;
    }
}
