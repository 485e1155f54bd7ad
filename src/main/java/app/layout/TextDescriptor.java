package app.layout;

/** What a TextRecord's record holds after its id: the code, the index, and the optional name and text. */
public final class TextDescriptor {
    public short code;
    public int index;
    public String name;
    public String text;
}
