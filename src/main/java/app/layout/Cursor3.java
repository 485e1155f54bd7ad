package app.layout;

public interface Cursor3 {
    int getIndex();

    void setIndex(final int index);

    void setRange(final int start, final int end);

    void reset();
}
