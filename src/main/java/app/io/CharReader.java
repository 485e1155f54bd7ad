package app.io;

/** Characters read one at a time with one of look-ahead; both give -1 at the end. */
public interface CharReader {
    int peek();

    int read();
}
