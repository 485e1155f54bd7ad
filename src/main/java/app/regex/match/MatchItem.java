package app.regex.match;

import app.regex.RegexMatcher;

/** One match kept after the search goes on: where it starts, how long it is and its text. */
public final class MatchItem {
    private final int index;
    private final String value;

    public MatchItem(RegexMatcher matcher) {
        this.index = matcher.start();
        this.value = matcher.matcher.group();
    }

    public int index() {
        return index;
    }

    public int length() {
        return value.length();
    }

    public String value() {
        return value;
    }
}
