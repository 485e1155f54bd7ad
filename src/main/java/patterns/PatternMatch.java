package patterns;

/** One match of a regular expression in a text: where it starts and the text it matched. */
public final class PatternMatch {
    private final int start;
    private final String value;

    public PatternMatch(int start, String value) {
        this.start = start;
        this.value = value;
    }

    public int start() {
        return start;
    }

    public String value() {
        return value;
    }
}
