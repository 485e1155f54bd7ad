/*
 * Holds formatting tied to a Chart and an owner object: a colour, an indexed property list, an
 * optional gradient block, a width in EMUs and a packed flagBits word. The low four bits of
 * flagBits hold the flag type and bits 4-7 an alignment code. Bits 256, 512, 1024 and 2048 are set
 * by setFlagType, the width setters, applyLineWidth and setAlignment. Setters end in markDirty,
 * and the wrapper methods at the end map line and fill vocabulary onto these.
 */
package app.layout;

public class CellProperties
{
    public Colour propertyList;

    /**
     * Created on demand by getProperties. Index 0 takes a stroke style, index 1 the kind read by
     * getKind, and index 2 a wrap mode that getCellType reads.
     */
    public PropertyList properties;

    public GradientState nestedBlock;

    /**
     * Width in EMUs at 12700 per point, so 1.5 pt is 19050.
     */
    public int widthValue;

    public int flagBits = 0;

    /**
     * Alignment codes shifted into bits 4-7: mask_02 is code 1, mask_04 is 2, mask_06 is 3,
     * mask_01 is 4, mask_07 is 6, mask_08 is 7 and mask_09 is 8. mask_08 | mask_09 (240) covers
     * all four bits.
     */
    static final int mask_02 = 16;
    static final int mask_04 = 32;
    static final int mask_06 = 48;
    static final int mask_01 = 64;
    static final int mask_08 = 112;
    static final int mask_07 = 96;
    static final int mask_09 = 128;

    /**
     * An explicit value at property index 2 wins. Otherwise the result is 2, or 1 when the owner
     * is an ObjectContext whose own owner is a Cell, or a CellRef's cell, with one of the listed
     * style types.
     */
    public int getCellType() {
        var p = getProperties();
        var o = (Integer) p.getProperty(2);
        if (o != null)
            return o;
        var i = 2;
        {
            Cell cd = null;
            if (owner instanceof ObjectContext oc) {
                var tmp = oc.owner;
                if (tmp instanceof Cell ud)
                    cd = ud;
                else if (tmp instanceof CellRef rc)
                    cd = rc.cell;
            }
            if (cd != null) {
                switch (cd.styleOptions.type) {
                case 57:
                case 58:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 61:
                case 62:
                case 63:
                case 64:
                    i = 1;
                default:
                    break;
                }
            }
        }

        return i;
    }

    /**
     * With a property list the kind decides first: kind 0, 3 or 4 gives 1, kind 1 gives 3, kind 2
     * gives 4, and kind 5 or 7 gives 2. Kind 6 or any other kind falls back to the code in bits
     * 4-7, where 5 and 9-15 give 0. Example: setAlignment(6) leaves kind 6 and code 6, so this
     * returns 6.
     */
    public int getDataType() {
        if (properties != null) {

            switch (getKind()) {
            case 0:
                return 1;

            case 1:
                return 3;

            case 2:
                return 4;

            case 3:
            case 4:
                return 1;

            case 5:
            case 7:
                return 2;
            case 6:
                break;
            default:
                break;
            }
        }

        switch ((this.flagBits & 240) >> 4) {
        case 1:
            return 1;
        case 2:
            return 2;
        case 3:
            return 3;
        case 4:
            return 4;
        case 6:
            return 6;
        case 7:
            return 7;
        case 8:
            return 8;
        }

        return 0;
    }

    /**
     * Resets computing on a WidgetState owner or visible on an ObjectContext owner. It then turns
     * flag type 0 into 1, so type 0 lasts only until the next setter runs.
     */
    public void markDirty() {
        var owner = this.owner;

        if (owner != null) {
            if (owner instanceof WidgetState) {
                ((WidgetState) owner).computing = false;
            } else if (owner instanceof ObjectContext) {
                ((ObjectContext) owner).visible = false;
            }
        }

        if (getFlagType() == 0) {
            setFlagType(1);
        }
    }

    /**
     * Resolves the stored colour against the workbook and the document.
     *
     * @return The color
     */
    public Color2 buildStyle() {
        return propertyList.resolveWith(context, document);
    }

    /**
     * Stores the given colour.
     *
     * @param color
     */
    public void applyLineWidth(Color2 color) {

        // An empty colour clears the colour to type 0. Any other colour is stored as its ARGB
        // under type 2.
        if (color.empty) {
            propertyList.set(0, 0);
        } else {
            propertyList.set(2, color.argb);
        }

        this.markDirty();
        this.flagBits |= 1024;
    }

    /**
     * Copies every part of another instance without calling markDirty. A type-2 colour from a
     * different workbook is stored as its RGB resolved against that workbook.
     */
    public void copyFrom(CellProperties properties) {
        final var tmp = properties.propertyList.getType();
        if (tmp == 2) {
            var owner = properties.context;
            var _this = context;
            if (owner != _this) {
                var i = propertyList;
                i.set(2, properties.propertyList.getRgb(owner));
            } else
                this.propertyList.copyFrom(properties.propertyList);
        } else
            this.propertyList.copyFrom(properties.propertyList);

        // A null source list leaves this list untouched. Otherwise entries go into a new list, so
        // later edits to either list don't reach the other.
        if (properties.properties != null) {
            var pl = this.properties = new PropertyList(2);
            for (IndexedValue pd : properties.properties) {
                pl.setProperty(pd.index, pd.payload);
            }
        }
        if (properties.nestedBlock != null) {
            (this.nestedBlock = new GradientState(context, this)).copyFrom(properties.nestedBlock, null);
        }
        this.widthValue = properties.widthValue;
        this.flagBits = properties.flagBits;
    }

    /**
     * Applies only the parts whose StyleSettings flag is set: flag 1 writes the stroke style to
     * index 0, flag 3 the wrap mode to index 2, and flag 0 the size. The size is converted from
     * EMUs to points (19050 gives 1.5) and back by setWidthPoints.
     */
    public final void applyCharacterProperties(StyleSettings ft) {
        if (ft == null)
            return;

        if (ft.isFlagSet(1)) {
            int w = ft.getStrokeStyle();
            this.getProperties().setProperty(0, w);
            this.markDirty();
        }
        if (ft.isFlagSet(3)) {
            var w = ft.getWrapMode();
            this.getProperties().setProperty(2, w);
            this.markDirty();
        }

        if (ft.isFlagSet(0))
            this.setWidthPoints(ft.sizeEmu / 12700.0);

        return;
    }

    /**
     * Sets the text alignment of the cell.
     *
     * @param alignment
     *            The alignment code.
     */
    public final void setAlignment(int alignment) {

        // clear bits
        this.flagBits &= ~(mask_08 | mask_09);

        // A kind other than 6 would take precedence in getDataType, so it is reset to 6 before the
        // new code is written. setKind(true) then ends at flag type 1 through markDirty.
        if (this.properties != null && this.getKind() != 6) {
            this.setTypeValue(6);
        }
        this.setKind(true);

        // Codes 1-4 also set a kind that getDataType maps back to the same code (code 1 sets kind
        // 0, 2 sets 7, 3 sets 1, 4 sets 2). Codes 6-8 rely on bits 4-7 alone, and any other code
        // leaves those bits 0.
        switch (alignment) {
        case 1:
            this.flagBits |= mask_02;
            this.setTypeValue(0);
            break;
        case 2:
            this.flagBits |= mask_04;
            this.setTypeValue(7);
            break;
        case 3:
            this.flagBits |= mask_06;
            this.setTypeValue(1);
            break;
        case 4:
            this.flagBits |= mask_01;
            this.setTypeValue(2);
            break;
        case 6:
            this.flagBits |= mask_07;
            break;
        case 7:
            this.flagBits |= 112;
            break;
        case 8:
            this.flagBits |= mask_09;
            break;
        }

        this.markDirty();
        this.flagBits |= 2048;
    }

    public void setWidthPoints(double width) { // In points

        // Rounds to the nearest EMU, so 0.75 pt gives 9525. Bit 512 then makes hasWidth true.
        widthValue = (int) (width * 12700.0 + 0.5);
        this.markDirty();
        this.flagBits |= 512;
    }

    public CellProperties(Chart n, Object owner) {
        this.document = n;
        this.owner = owner;
        if (n != null) {
            this.context = n.workbook.workbook;
        }
        propertyList = new Colour(true);
    }

    public void setTypeValue(int t) {
        this.getProperties().setProperty(1, t);
        this.markDirty();
    }

    /**
     * Created on first use, so even a read such as getKind allocates the list, and getDataType
     * then sees it as non-null.
     */
    public PropertyList getProperties() {
        if (properties == null) {
            properties = new PropertyList(2);
        }
        return properties;
    }

    public final Object owner;

    public Workbook context;

    public final Chart document;

    public int getKind() {
        var _d = this.getProperties();

        var pd = _d.getProperty(1);
        if (pd != null)
            return (Integer) pd;

        return 6;
    }

    /**
     * Flag type of this cell, taken from the low four flag bits.
     */
    public int getFlagType() {
        // Stored 1 and 2 swap meaning: 1 reads as type 2 and 2 as type 1. Stored 3 is type 3, and
        // 0 or 4-15 read as type 0; setFlagType writes the inverse.
        switch (this.flagBits & 0x000f) {
        case 1:
            return 2;
        case 2:
            return 1;
        case 3:
            return 3;
        default:
            break;
        }

        return 0;
    }

    /**
     * Only flag type 3 exposes the gradient block, creating it on first call. Other types return
     * null but keep any existing block.
     */
    public GradientState getNestedBlock() {
        var t = getFlagType();

        if (t == 3) {
            if (nestedBlock == null)
                nestedBlock = new GradientState(context, this);
            return nestedBlock;
        }
        return null;
    }

    /**
     * Determines whether a width has been set.
     *
     * @return
     */
    public boolean hasWidth() {
        return (this.flagBits & 512) != 0;
    }

    /**
     * Sets the flag type stored in the low four flag bits.
     */
    public void setFlagType(int t) {
        // Types other than 1-3 leave the low bits 0, which is type 0. Bit 256 is set in every
        // case.
        this.flagBits &= ~15;
        switch (t) {
        case 1:
            this.flagBits |= 2;
            break;
        case 2:
            this.flagBits |= 1;
            break;
        case 3:
            this.flagBits |= 3;
            break;
        }
        this.flagBits |= 256;
    }

    public boolean isNotCell() {
        return this.getFlagType() != 2;
    }

    /**
     * false gives type 2. true writes type 0, which the following markDirty turns into type 1.
     */
    public void setKind(boolean value) {
        this.setFlagType(value ? 0 : 2);
        this.markDirty();
    }

    public boolean isDefault() {
        return this.getFlagType() == 0;
    }

    /**
     * Categories -1, 0, 1 and 2 become 0.25, 1, 2 and 3 pt in EMUs. Any other value keeps the
     * current width but still sets bit 512.
     */
    public void setWidthCategory(int width) {

        int toPoints = this.widthValue;
        switch (width) {
        case -1:
            toPoints = 3175;
            break;
        case 0:
            toPoints = 12700;
            break;
        case 1:
            toPoints = 25400;
            break;
        case 2:
            toPoints = 38100;
            break;
        default:
            break;
        }

        this.widthValue = toPoints;

        this.markDirty();
        this.flagBits |= 512;
    }

    /**
     * Inverse of setWidthCategory by upper bounds: 19050 EMUs (1.5 pt) exceeds 12700 but not
     * 25400, so the result is 1.
     */
    public int getWidthCategory() {
        var v = this.widthValue;
        if (v <= 3175) {
            return -1;
        }
        if (v <= 12700) {
            return 0;
        }
        if (v <= 25400) {
            return 1;
        }
        return 2;
    }

    public double getWidthPoints() {
        return ((double) this.widthValue) / 12700.0;
    }

    /**
     * Equal only when colour, property list, gradient block, width and every flag bit match, set
     * markers included. If either side has a property list and this side has none, an empty one is
     * created here first. Entries must match by index with the same payload reference.
     */
    public boolean isSameAs(CellProperties entry) {
        if (!propertyList.matches(entry.propertyList))
            return false;

        final PropertyList pls = this.properties;

        if (pls != null || entry.properties != null) {
            if (pls == null)
                this.properties = new PropertyList(2);

            var tmp1 = this.properties;
            if (tmp1 == null)
                return false;
            var tmp2 = entry.properties;
            if (tmp2 == null)
                return false;

            var same = tmp1.size() == tmp2.size();
            if (same) {
                for (Object item : tmp1.items) {
                    var v1 = (IndexedValue) item;
                    IndexedValue s = null;
                    for (Object other : tmp2.items) {
                        var p = (IndexedValue) other;
                        if (p.index == v1.index) {
                            s = p;
                            break;
                        }
                    }
                    if (s == null || v1.payload != s.payload) {
                        same = false;
                        break;
                    }
                }
            }
            if (!same)
                return false;
        }

        var pea = this.nestedBlock;
        var peb = entry.nestedBlock;
        if (pea != null || peb != null) {
            if (pea == null || peb == null)
                return false;

            if (!pea.isSameAs(peb))
                return false;
        }

        if (this.widthValue != entry.widthValue) {
            return false;
        }

        if (this.flagBits != entry.flagBits)
            return false;
        return true;
    }

    /** The line's fill type (getFlagType): 2 draws no line. */
    public int pattern() {
        return getFlagType();
    }

    /** A hidden line has flag type 2; showing a hidden line makes it solid (type 1). */
    public void setVisible(boolean visible) {
        // Showing a line also passes through markDirty, so an automatic line (type 0) becomes type
        // 1 as well.
        if (!visible) {
            this.setFlagType(2);
        } else if (this.getFlagType() == 2) {
            this.setFlagType(1);
        }
        this.markDirty();
    }

    public boolean isVisible() {
        return this.isNotCell();
    }

    /** The line's colour (applyLineWidth stores it). */
    public void setColor(Color2 color) {
        this.applyLineWidth(color);
    }

    /** The line's weight: -1 hairline, 0 narrow, 1 medium, 2 wide (setWidthCategory). */
    public void setWeight(int weight) {
        this.setWidthCategory(weight);
    }

    public int getWeight() {
        return this.getWidthCategory();
    }

    /** The line's width in points. */
    public double getWidth() {
        return this.getWidthPoints();
    }

    /** An automatic line: flag type 0. */
    public boolean isAuto() {
        return this.isDefault();
    }

    /** The fill's kind as the marker record reads it (getCellType). */
    public final int getType() {
        return getCellType();
    }

    /** The fill's colour, resolved (buildStyle). */
    public final Color2 getColor() {
        return buildStyle();
    }

    /** The line's pattern (getDataType), as the line format record writes it. */
    public int getPattern() {
        return getDataType();
    }
}
