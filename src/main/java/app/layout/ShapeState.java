package app.layout;

public final class ShapeState {

    public final Timeline owner;
    /** The same list, under the name the list's own copy code reads. */
    public final Timeline timeline;
    public int flags;
    public final SegmentClip defaults;

    public ItemWriter leftBorder;
    public ItemWriter topBorder;
    public ItemWriter rightBorder;
    public ItemWriter bottomBorder;

    public ItemWriter leftPadding;
    public ItemWriter topPadding;
    public ItemWriter rightPadding;
    public ItemWriter bottomPadding;

    public int weight;
    public byte[] text;
    public double ratio = 0.75;
    public double width;
    public double height;

    public ShapeState(Timeline owner) {

        this.owner = owner;
        this.timeline = owner;

        // With 0x800 and 0x1000 set, getLeftSide and getRightSide both start at 0.
        flags = 0x800 | 0x1000;
        defaults = new SegmentClip(0, this);
        anchors = defaults;
        values = defaults;
    }

    /**
     * Returns null when text is null. Otherwise owner.owner must be a Worksheet whose workbook
     * provides the decoder.
     */
    public final String decodeText() {
        return text == null ? null : FontUtil.toText(((Worksheet) owner.owner).workbook.getTextDecoder().decode(-1, 0, 0, false, false, text));
    }

    /**
     * Mask 6 holds the alignment: 0 gives 0, 2 gives 1, 4 gives 2. The unused pattern 6 also reads
     * as 0.
     */
    public final int getAlignment() {

        switch (flags & 6) {
            default:
            case 0:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
        }
    }

    /**
     * Any value other than 1 or 2 clears the alignment bits to 0.
     */
    public final void setAlignment(int value) {

        switch (value) {
            case 1:
                flags = (flags & ~6) | 2;
                break;
            case 2:
                flags = (flags & ~6) | 4;
                break;
            default:
                flags = (flags & ~6) | 0;
                break;
        }
    }

    /**
     * 0x800 wins over 0x2000. With neither set, the result is 2.
     */
    public final int getLeftSide() {

        if ((flags & 0x800) != 0) {
            return 0;
        }
        if ((flags & 0x2000) != 0) {
            return 1;
        }
        return 2;
    }

    /**
     * 0x1000 wins over 0x4000. With neither set, the result is 2.
     */
    public final int getRightSide() {

        if ((flags & 0x1000) != 0) {
            return 0;
        }
        if ((flags & 0x4000) != 0) {
            return 1;
        }
        return 2;
    }

    /**
     * A null source gives null. callback is consulted only when the two owners differ.
     */
    public final ItemWriter copyStyle(final ItemWriter source, final SheetCopier callback) {

        if (source == null) {
            return null;
        }

        final Workbook baseWorkbook = ((Worksheet) owner.owner).workbook.workbook;
        final ItemWriter copy = new ItemWriter(baseWorkbook);

        // Same owner or base mode copies the whole state. Otherwise only the built colour's argb
        // is kept, as type 2.
        if (source.owner == copy.owner || callback.isBaseMode()) {
            ((Colour) copy.state).copyFrom((Colour) source.state);
        } else {
            Color2 baseColor = source.build();
            ((Colour) copy.state).setType(2, baseColor.argb);
        }
        return copy;
    }

    /** The sparklines (defaults), as the binary reader names them. */
    public final SegmentClip anchors;

    /** The minimum axis type (getLeftSide): 0 for each sparkline, 1 for the group, 2 custom (width). */
    public final int getStartMode() {
        return getLeftSide();
    }

    /** The maximum axis type (getRightSide): 0 for each sparkline, 1 for the group, 2 custom (height). */
    public final int getEndMode() {
        return getRightSide();
    }

    /** setAlignment under the name the binary reader calls it by. */
    public final void setMode(int value) {
        setAlignment(value);
    }

    /** The sparklines (defaults), as the binary sheet writer reads them. */
    public final SegmentClip values;
}
