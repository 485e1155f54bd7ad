/*
 * Immutable token holding start and end positions, a kind code and its text.
 */
package app.layout;

public final class Token {
    public final int start;
    public final int end;
    public final String text;
    public final int kind;

    public Token(int start, int end, int kind, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.kind = kind;
    }

}
