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
}
