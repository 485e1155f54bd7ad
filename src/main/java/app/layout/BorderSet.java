package app.layout;

public final class BorderSet {
    public TaggedValue topBorder;
    public TaggedValue bottomBorder;
    public TaggedValue leftBorder;
    public TaggedValue rightBorder;
    public TaggedValue diagonalBorder;
    public boolean diagonalDown;
    public boolean diagonalUp;

    /**
     * Only the diagonal flags are set here; all five borders start null.
     */
    public BorderSet() {
        diagonalDown = false;
        diagonalUp = false;
    }

    /** A box's border as one: the widths of its four sides, its colour and its line style. */
    public int top;
    public int right;
    public int bottom;
    public int left;
    public int color;
    public int style;
}
