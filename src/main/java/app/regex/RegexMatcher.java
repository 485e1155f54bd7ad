package app.regex;

import java.util.regex.Matcher;

/** A search of a RegexPattern over a text: find from a position, then the match's start and end. */
public class RegexMatcher {
    public final Matcher matcher;

    public RegexMatcher(RegexPattern pattern, CharSequence text) {
        this.matcher = pattern.pattern.matcher(text);
    }

    /** Looks for the next match at or after {@code from}. */
    public boolean find(int from) {
        return matcher.find(from);
    }

    public int start() {
        return matcher.start();
    }

    public int end() {
        return matcher.end();
    }
}
