package app.layout;

/**
 * A parsed piece of cell input: the value it stands for and the number format it was written in,
 * with the number format id and the value type they give.
 */
public abstract class DataRef {
    /** The value type the constructor gives (0 for a typed number). */
    public final int kind;
    /** The value parsed from the text. */
    public Object value;
    /** The number format code the text was written in. */
    public Object format;

    public DataRef(int kind) {
        this.kind = kind;
    }

    /** The built-in number format id that shows the value as written, or -1 for none. */
    public abstract int getFormatId();

    public abstract int getType();
}
