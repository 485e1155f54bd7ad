package app.common;

/** Something that holds a number of items: their count, and the same as a long length. */
public interface Countable {
    int count();

    long length();
}
