/*
 * Keeps the border sides of a cell format as ViewState entries, each with a line level and a
 * colour held in sink. Slots 0–5 always exist and carry the mode codes 8, 16, 32, 1, 2 and 4.
 * Slots 6 and 7 stay null until sideAt is asked for code 128 or 64. Every named accessor (getSide,
 * getEdge, getLine, get and the rest) resolves its code through sideAt, so the code-to-slot
 * mapping lives in one switch.
 */
package app.layout;

public final class BorderSet2 {
    public final CellFormat2 owner;
    /**
     * Eight slots, of which the last two are optional and may be null, so any read of slots 6 and
     * 7 checks for null first.
     */
    public final ViewState[] sides;
    public boolean dirty;

    public BorderSet2(CellFormat2 owner) {
        this.owner = owner;
        this.sides = new ViewState[8];
        // Only six sides are built here. The order of mode codes must stay in step with the switch
        // in sideAt, which maps 8→0, 16→1, 32→2, 1→3, 2→4 and 4→5.
        for (int i = 0; i < 6; i++) {
            ViewState side = new ViewState(this);
            switch (i) {
                case 0:
                    side.mode = 8;
                    break;
                case 1:
                    side.mode = 16;
                    break;
                case 2:
                    side.mode = 32;
                    break;
                case 3:
                    side.mode = 1;
                    break;
                case 4:
                    side.mode = 2;
                    break;
                case 5:
                    side.mode = 4;
                    break;
            }
            this.sides[i] = side;
        }
    }

    public final boolean isEmpty() {
        // Returns false when every side has level 0, counting a missing optional side as level 0.
        // It returns true as soon as any side has a nonzero level.
        return (this.sides[0].level == 0 && this.sides[1].level == 0 && this.sides[2].level == 0 && this.sides[3].level == 0 && this.sides[4].level == 0 && this.sides[5].level == 0 && (this.sides[6] == null || this.sides[6].level == 0) && (this.sides[7] == null || this.sides[7].level == 0)) ? false : true;
    }

    /**
     * Bit 0 is set when the side of code 16 has a line, and bit 1 when the side of code 32 has
     * one. Both set gives 3; neither gives 0.
     */
    public final byte getSideMask() {
        byte b = (byte) 0;
        if (sideAt(16).level != 0) {
            b = (byte) 1;
        }
        return sideAt(32).level != 0 ? (byte) (b | 2) : b;
    }

    /** The side of a mode code (sideAt), as the table-style border merge names it. */
    public final ViewState getSide(int side) {
        return sideAt(side);
    }

    /**
     * Takes a single power-of-two code; a combination of bits or any other value returns null.
     * Codes 64 and 128 create their side on first use, so asking for them can add a side to the
     * set.
     */
    public final ViewState sideAt(int side) {
        switch (side) {
            case 1:
                return this.sides[3];
            case 2:
                return this.sides[4];
            case 4:
                return this.sides[5];
            case 8:
                return this.sides[0];
            case 16:
                return this.sides[1];
            case 32:
                return this.sides[2];
            case 64:
                if (this.sides[7] == null) {
                    this.sides[7] = new ViewState(this, side);
                }
                return this.sides[7];
            case 128:
                if (this.sides[6] == null) {
                    this.sides[6] = new ViewState(this, side);
                }
                return this.sides[6];
            default:
                return null;
        }
    }

    public final ViewState entryAt(int side) {
        return sideAt(side);
    }

    public final ViewState getEdge(int side) {
        return sideAt(side);
    }

    /**
     * The fixed sides are copied into the existing ViewState objects. An optional side gets a new
     * ViewState only when the source has one; otherwise this set keeps whatever it already held in
     * slots 6 and 7.
     */
    public final void copyFrom(BorderSet2 borderSet2) {
        int i;
        for (i = 0; i < 6; i++) {
            ViewState side = borderSet2.sides[i];
            this.sides[i].copyFrom(side);
        }
        for (i = 6; i < 8; i++) {
            if (borderSet2.sides[i] != null) {
                this.sides[i] = new ViewState(this);
                this.sides[i].copyFrom(borderSet2.sides[i]);
            }
        }
    }

    /**
     * With no other set, returns true only when every side has level 0. Otherwise only the six
     * fixed sides are compared: their levels must match, and colours are compared through
     * sink.differs only for sides that have a line.
     */
    public final boolean sameAs(BorderSet2 borderSet2, Workbook workbook, Workbook otherWorkbook) {
        if (borderSet2 == null) {
            return !isEmpty();
        } else {
            for (int i = 0; i < 6; i++) {
                ViewState side = this.sides[i];
                ViewState otherSide = borderSet2.sides[i];
                if (side.level != otherSide.level) {
                    return false;
                }
                if (!(side.level == 0 || !side.sink.differs(otherSide.sink, workbook, otherWorkbook))) {
                    return false;
                }
            }
            return true;
        }
    }

    public final Colour primaryBorder() {
        // Prefers the colour of the code-32 side when it has a line. Otherwise it falls back to
        // the code-16 side's colour, even if that side has level 0.
        return this.sides[2].level == 0 ? this.sides[1].sink : this.sides[2].sink;
    }

    public final ViewState side(int side) {
        return sideAt(side);
    }

    /** The side of a border mask (sideAt), as the binary format writer names it. */
    public final ViewState getBorder(int side) {
        return sideAt(side);
    }

    /** A side of a border mask (sideAt) as its line style and colour. */
    public final BorderEdge borderAt(int side) {
        // Builds a fresh BorderEdge on each call, so changes to it don't reach the stored side.
        ViewState state = sideAt(side);
        return new BorderEdge(state.level, state.sink);
    }

    /** One side's line style and colour. */
    public static final class BorderEdge {
        public final int style;
        public final Colour color;

        BorderEdge(int style, Colour color) {
            this.style = style;
            this.color = color;
        }
    }

    /** The side of a mode code (sideAt), as the .xls pivot table reader sets a line. */
    public final ViewState getLine(int side) {
        return sideAt(side);
    }

    /** The side of a side code (sideAt), as the BIFF5 format reader calls it. */
    public final ViewState get(int side) {
        return sideAt(side);
    }
}
