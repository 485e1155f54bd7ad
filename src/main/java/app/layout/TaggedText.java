package app.layout;

/** A typed value with an optional text, written as one record (DataBlob, opcode 205). */
public final class TaggedText {
    public byte type;
    public int value;
    public String text;
}
