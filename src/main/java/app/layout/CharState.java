package app.layout;

/**
 * Running character state for a tokenizer.
 */
public final class CharState {
    /** The previous char. */
    public char previous;

    /** The current char. */
    public char current;

    /** The next char (one-char lookahead). */
    public char lookahead;

    /** Repeat counter, starts at 1. */
    public int repfield = 1;
}
