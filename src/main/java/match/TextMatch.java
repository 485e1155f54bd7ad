package match;

import app.regex.RegexMatcher;
import app.regex.match.MatchItem;

/** The text layout's name for a match kept while the search goes on: where it starts and its text. */
public final class TextMatch {
    private final MatchItem item;

    public TextMatch(RegexMatcher matcher) {
        this.item = new MatchItem(matcher);
    }

    public int getStart() {
        return item.index();
    }

    public String getValue() {
        return item.value();
    }
}
