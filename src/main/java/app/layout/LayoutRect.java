package app.layout;

/**
 * Position and size as doubles with rounding accessors, plus integer edges and an optional
 * InfoChunk.
 */
public final class LayoutRect {
    public InfoChunk info;
    public double x;
    public double y;
    public double width;
    public double height;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean fixed;
    public final Environment2 environment;
    public int mode;
    /** Set when the shape's anchor was given anew and must be written back. */
    public boolean changed;

    /**
     * Copies every field except environment, which stays bound to this instance. info is copied
     * into a new InfoChunk only when the source has one; a null source info leaves this.info
     * unchanged.
     */
    public final void copyFrom(LayoutRect other) {
        this.mode = other.mode;
        this.fixed = other.fixed;
        this.x = other.x;
        this.y = other.y;
        this.height = other.height;
        this.width = other.width;
        this.left = other.left;
        this.top = other.top;
        this.right = other.right;
        this.bottom = other.bottom;
        if (other.info != null) {
            this.info = new InfoChunk();
            InfoChunk target = this.info;
            InfoChunk source = other.info;
            target.kind = source.kind;
            target.flags = source.flags;
            target.left = source.left;
            target.top = source.top;
            target.right = source.right;
            target.bottom = source.bottom;
            target.width = source.width;
            target.height = source.height;
            target.baseline = source.baseline;
            target.ascent = source.ascent;
            target.descent = source.descent;
        }
    }

    public LayoutRect(Environment2 environment) {
        this.environment = environment;
        this.mode = 2;
    }

    public final void setMode(int i) {
        if (this.mode == i) {
            return;
        }
        this.mode = i;
    }

    /**
     * Adds 0.5 and truncates, so negative values round toward zero: -1.7 gives -1.
     */
    public final int getRoundedY() {
        return (int) (this.y + 0.5d);
    }

    public final int getRoundedX() {
        return (int) (this.x + 0.5d);
    }

    /**
     * Negative widths are truncated without the half-unit offset: 2.5 gives 3, and -2.5 gives -2.
     */
    public final int getRoundedWidth() {
        double d = this.width;
        return d < 0.0d ? (int) d : (int) (d + 0.5d);
    }

    public final int getRoundedHeight() {
        double d = this.height;
        return d < 0.0d ? (int) d : (int) (d + 0.5d);
    }

    // The anchor as its record reads: its kind (type), the offsets into the start and end cells
    // (count, index, offset, mark) and the raw anchor a copy without styles leaves (chunk).
    public int type;
    public int count;
    public int index;
    public int offset;
    public int mark;
    public InfoChunk chunk;

    /** The start column. */
    public final int getFirst() {
        return this.left;
    }

    /** The start row. */
    public final int getSecond() {
        return this.top;
    }

    /** The end column. */
    public final int getThird() {
        return this.right;
    }

    /** The end row. */
    public final int getFourth() {
        return this.bottom;
    }

    /** The position and size inside a group (getRoundedX, getRoundedY, getRoundedWidth, getRoundedHeight), as the drawing writer reads them. */
    public final int getLeft() {
        return getRoundedX();
    }

    public final int getTop() {
        return getRoundedY();
    }

    public final int getWidth() {
        return getRoundedWidth();
    }

    public final int getHeight() {
        return getRoundedHeight();
    }
}
