package app.layout;

/** A phonetic run of a rich text: the characters it covers (start, length) and its reading text. */
public final class RichRun {
    public int start;
    public int length;
    public String text;
}
