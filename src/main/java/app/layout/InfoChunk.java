package app.layout;

/** The measured box of a laid-out piece (its edges, size and text metrics), which a LayoutRect copies with it. */
public final class InfoChunk {
    public int kind;
    public int flags;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;
    public int baseline;
    public int ascent;
    public int descent;

    // The raw anchor an uncopied style leaves behind: the anchor's kind (code), its four cells
    // (type, lengthA, lengthB, extraA) and their offsets (lengthC, count, tagValue, offset).
    public int code;
    public int type;
    public int lengthA;
    public int lengthB;
    public int extraA;
    public int lengthC;
    public int count;
    public int tagValue;
    public int offset;
}
