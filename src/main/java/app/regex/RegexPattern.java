package app.regex;

import java.util.regex.Pattern;

/**
 * A compiled regular expression. The option bits are those the engine's files carry: 1 ignore
 * case, 2 multi-line anchors, 16 '.' matches line ends, 32 white space in the pattern ignored.
 */
public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String expression) {
        this(expression, 0);
    }

    public RegexPattern(String expression, int options) {
        int flags = 0;
        if ((options & 1) != 0) {
            flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        }
        if ((options & 2) != 0) {
            flags |= Pattern.MULTILINE;
        }
        if ((options & 16) != 0) {
            flags |= Pattern.DOTALL;
        }
        if ((options & 32) != 0) {
            flags |= Pattern.COMMENTS;
        }
        this.pattern = Pattern.compile(expression, flags);
    }
}
