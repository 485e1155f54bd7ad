package app.layout;

/** A source of text that a cursor reads through (a stream of characters or a string). */
public interface TextSource {
    /** The characters from start, up to count of them. */
    String read(int start, int count);
}
