package app.regex.match;

import java.util.ArrayList;

/** The matches of a search, in text order. */
public final class MatchList {
    public final ArrayList<MatchItem> items = new ArrayList<>();

    public int count() {
        return items.size();
    }

    public MatchItem get(int index) {
        return items.get(index);
    }
}
