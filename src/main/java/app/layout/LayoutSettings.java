/*
 * Holds the settings of one sheet view: display toggles packed into flags, more bits in flagBits,
 * a zoom per view type chosen by sizeIndex, a view type in mode, and helpers for pane, page setup,
 * breaks and filter that are built on first use and then shared. setSize and setTypeCode ignore
 * values outside their ranges. The alias accessors at the end expose the same state under other
 * names.
 */
package app.layout;

import ids.Guid;

public final class LayoutSettings {
    public final Worksheet context;
    public boolean enabled = true;
    public byte mode;
    public Colour pathBuffer;
    /**
     * 182 sets bits 2, 4, 16, 32 and 128 and clears bit 1, so isPrimaryFlag starts false while the
     * secondary, tertiary, locked and hidden checks start true.
     */
    public int flags = 182;
    public int position;
    public int sizeIndex = 0;
    /**
     * Each entry is read and written through sizeIndex by getSizeForLevel and setSize.
     */
    public final int[] sizes = new int[]{100, 60, 100};
    public int levelCount = 1;
    public int pageCount;
    public int threshold = 64;
    public short flagBits;
    public PathBuilder styleHelper;
    public CellRecord textRenderer;
    public CellRange2 options;
    public PageBreakList tableHelper;
    public TextFormat segmentHelper;
    public RecordList lineData;
    public VerticalPageBreakRecord extraHelper;
    public Guid callback;
    public String label;

    /**
     * Field initializers run first, so flags, sizes and threshold are already set here. options
     * and visibleRange end up as the same CellRange2, context and owner as the same sheet, and
     * levelCount is one more than the sheet index.
     */
    public LayoutSettings(Worksheet ws) {
        this.minWidth = -1.0D;
        this.maxWidth = -1.0D;
        this.autoResize = false;
        this.options = new CellRange2();
        this.visibleRange = this.options;
        this.context = ws;
        this.owner = ws;
        this.pathBuffer = new Colour(false);
        this.levelCount = ws.sheetIndex + 1;
        this.flagBits = 0;
    }

    public final void setPrimaryFlag(boolean flag) {
        // Clearing with 65534 also drops any bits above the low 16; the other flag setters' masks
        // (65533, 65531, 65519, 65407) do the same.
        this.flags = flag ? this.flags | 1 : this.flags & 65534;
    }

    public final boolean isPrimaryFlag() {
        return (this.flags & 65535 & 1) != 0;
    }

    public final void setSecondaryFlag(boolean flag) {
        this.flags = flag ? this.flags | 2 : this.flags & 65533;
    }

    public final boolean isSecondaryFlag() {
        return (this.flags & 65535 & 2) != 0;
    }

    public final void setTertiaryFlag(boolean flag) {
        this.flags = flag ? this.flags | 4 : this.flags & 65531;
    }

    public final boolean isTertiaryFlag() {
        return (this.flags & 65535 & 4) != 0;
    }

    public final void setQuaternaryFlag(boolean flag) {
        this.flags = flag ? this.flags | 16 : this.flags & 65519;
    }

    public final boolean isLocked() {
        return (this.flags & 65535 & 16) != 0;
    }

    public final void setQuinaryFlag(boolean flag) {
        this.flags = flag ? this.flags | 128 : this.flags & 65407;
    }

    public final boolean isHidden() {
        return (this.flags & 65535 & 128) != 0;
    }

    /**
     * sizeIndex 0 to 2 selects that entry of sizes; any other index reads as 100.
     */
    public final int getSizeForLevel() {
        switch (this.sizeIndex) {
            case 0:
                return this.sizes[0];
            case 1:
                return this.sizes[1];
            case 2:
                return this.sizes[2];
            default:
                return 100;
        }
    }

    /**
     * mode 0, 1 and 2 are returned as they are; any other byte reads as 0.
     */
    public final int getTypeSize() {
        switch (this.mode) {
            case 0:
            default:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
        }
    }

    public final void setFlagBit1(boolean newValue) {
        // These flagBits setters OR in or mask off one bit. The negative masks (-2, -3 and so on)
        // keep every other bit, and the result is narrowed back to short.
        this.flagBits = (short) (newValue ? this.flagBits | 1 : this.flagBits & -2);
    }

    /**
     * Created on the first call from this sheet and these settings, then reused; the other lazy
     * getters below work the same way.
     */
    public final CellRecord getTextRenderer() {
        if (this.textRenderer == null) {
            this.textRenderer = new CellRecord(this.context, this);
        }

        return this.textRenderer;
    }

    public final void setFlagBit2(boolean newValue) {
        this.flagBits = (short) (newValue ? this.flagBits | 2 : this.flagBits & -3);
    }

    public final PathBuilder getLineData() {
        if (this.styleHelper == null) {
            this.styleHelper = new PathBuilder(this.context);
        }

        return this.styleHelper;
    }

    /**
     * Both width bounds start at -1.0 and autoResize at false, set in the constructor.
     */
    public double maxWidth;
    public double minWidth;
    public boolean autoResize;

    public final void setSize(int newSize) {
        // Values outside 10..400, or a sizeIndex outside 0..2, leave sizes unchanged; for example
        // 5 or 401 is ignored.
        if (newSize >= 10 && newSize <= 400) {
            switch (this.sizeIndex) {
                case 0:
                    this.sizes[0] = newSize;
                    return;
                case 1:
                    this.sizes[1] = newSize;
                    return;
                case 2:
                    this.sizes[2] = newSize;
            }
        }
    }

    public final void setFlagBit8(boolean newValue) {
        this.flagBits = (short) (newValue ? this.flagBits | 8 : this.flagBits & -9);
    }

    public final TextFormat getSegmentHelper() {
        if (this.segmentHelper == null) {
            this.segmentHelper = new TextFormat(this.context, this);
        }
        return this.segmentHelper;
    }

    /**
     * Only 0, 1 and 2 change mode; any other code leaves it as it was.
     */
    public final void setTypeCode(int newCode) {
        switch (newCode) {
            case 0:
                this.mode = 0;
                break;
            case 1:
                this.mode = 1;
                break;
            case 2:
                this.mode = 2;
        }
    }

    public final void setFlagBit20(boolean newValue) {
        // Sets or clears bit value 32 of flagBits.
        this.flagBits = (short) (newValue ? this.flagBits | 32 : this.flagBits & -33);
    }

    public final PageBreakList getTableHelper() {
        if (this.tableHelper == null) {
            this.tableHelper = new PageBreakList(0);
        }
        return this.tableHelper;
    }

    public final void setLevel(int newLevel) {
        // Levels of 64 and above clear pathBuffer entirely instead of storing component 3, so 63
        // is the highest level stored.
        if (newLevel >= 64) {
            this.pathBuffer.clear();
        } else {
            this.pathBuffer.setComponent(3, newLevel);
        }
    }

    public final VerticalPageBreakRecord getExtraHelper() {
        if (this.extraHelper == null) {
            this.extraHelper = new VerticalPageBreakRecord();
        }
        return this.extraHelper;
    }

    public final void setFlagBit100(boolean newValue) {
        this.flagBits = (short) (newValue ? this.flagBits | 256 : this.flagBits & -257);
    }

    public final void setFlagBit200(boolean newValue) {
        this.flagBits = (short) (newValue ? this.flagBits | 512 : this.flagBits & -513);
    }

    /** The sheet (context) and the cells the view shows (options), under the names the .xls sheet writer reads them by. */
    public final Worksheet owner;
    public final CellRange2 visibleRange;
    /** The sheet protection options the view keeps, by the custom view record's bits (0x8, 0x100). */
    public int protectionFlags;
    /** In page break preview (mode 1), the view also hides the white space between pages. */
    public boolean layoutExtended;

    /** The view's pane (getLineData), as the .xls sheet writer reads it. */
    public final PathBuilder getPane() {
        return getLineData();
    }

    /** The view's page setup (getSegmentHelper). */
    public final TextFormat getPageSetup() {
        return getSegmentHelper();
    }

    /** The view's manual page breaks before rows (getTableHelper) and before columns (getExtraHelper). */
    public final PageBreakList getRowBreaks() {
        return getTableHelper();
    }

    public final VerticalPageBreakRecord getColumnBreaks() {
        return getExtraHelper();
    }

    /** The view's autofilter (getTextRenderer). */
    public final CellRecord getFilterState() {
        return getTextRenderer();
    }

    /** The zoom of the view, in the view type it shows (getSizeForLevel), as the custom view record stores it after the sheet's tab id. */
    public final int getTabIndex() {
        return getSizeForLevel();
    }

    /** What the view shows, by the sheet window bits of flags: formulas (1), gridlines (2), headings (4), zeros (0x10), outline symbols (0x80). */
    public final boolean showFormulas() {
        return isPrimaryFlag();
    }

    public final boolean showGridlines() {
        return isSecondaryFlag();
    }

    public final boolean showHeadings() {
        return isTertiaryFlag();
    }

    public final boolean showZeros() {
        return isLocked();
    }

    public final boolean showOutline() {
        return isHidden();
    }
}
