package app.layout;

// Position and size of a drawing anchor.
public final class Dimensions {
    public final int left;

    public final int top;

    public final double width;

    public final double height;

    public final double marginLeft;

    public final double marginTop;

    public StringTriple shape;

    public Frame frame;

    public BaseRecord reader;

    public Dimensions(BaseRecord reader) {
        this.reader = reader;

        // The values are read with anchor type 1; the previous type is restored afterwards.
        int savedType = reader.getAnchorType();
        reader.setAnchorType(1);

        // Field names do not follow the getter names: left comes from getEndX, top from
        // getOriginX, height from getOriginY and width from getEndY. Keep this mapping when
        // editing.
        this.left = reader.getEndX();
        this.top = reader.getOriginX();
        this.height = reader.getOriginY();
        this.width = reader.getEndY();

        this.marginLeft = reader.getExtent(true);
        this.marginTop = reader.getExtent(false);

        reader.setAnchorType(savedType);
    }

    /**
     * The parameter order is left, width, top, height, marginTop, marginLeft, which differs from
     * the field order.
     */
    public Dimensions(int left, int width, int top, int height, int marginTop, int marginLeft) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
    }

    /** As an ODS frame: the cell it is anchored at and the picture it shows (null for none). */
    public int column;
    public int row;
    public ImageSource image;
}
