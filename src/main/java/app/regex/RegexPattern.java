package app.regex;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import patterns.PatternMatch;

/**
 * A compiled regular expression. The option bits are those the engine's files carry: 1 ignore
 * case, 2 multi-line anchors, 16 '.' matches line ends, 32 white space in the pattern ignored.
 */
public class RegexPattern {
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

    /** Every match in the text, in order. */
    public ArrayList<PatternMatch> findAll(String text) {
        ArrayList<PatternMatch> matches = new ArrayList<>();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            matches.add(new PatternMatch(matcher.start(), matcher.group()));
        }
        return matches;
    }

    /** The first match in the text: found tells whether there is one. */
    public Match match(String text) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? new Match(true, matcher.start(), matcher.group()) : new Match(false, -1, "");
    }

    public static final class Match {
        public final boolean found;
        public final boolean success;
        public final int index;
        public final String value;

        Match(boolean found, int index, String value) {
            this.found = this.success = found;
            this.index = index;
            this.value = value;
        }
    }
}
