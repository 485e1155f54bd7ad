package app.pdf.render;

/** A written item that records the byte offset it was written at. */
public interface Offsettable {
    void setOffset(long offset);

    long getOffset();

    int getType();
}
