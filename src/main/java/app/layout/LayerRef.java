/*
 * Ties a layer record to a DetailPanel. The sheet-based constructors build the panel from the
 * sheet's cell table and take the workbook's user name as the label. getFrame and isHidden read
 * through that panel.
 */
package app.layout;

public final class LayerRef {
    public int index;
    public short level;
    public boolean hasSize;
    public String label;
    public DetailPanel frame;

    public LayerRef(SheetHost chart) {
        Worksheet sheet = chart.sheet;
        this.frame = new DetailPanel(sheet.getCellTable(), this);
        this.hasSize = false;
        this.label = chart.sheet.workbook.getUserName();
    }

    /**
     * level is narrowed to short, so values outside -32768 to 32767 wrap; hasSize marks that index
     * and level were given.
     */
    public LayerRef(SheetHost chart, int index, int level) {
        this.hasSize = true;
        this.index = index;
        this.level = (short) level;
        Worksheet sheet = chart.sheet;
        this.frame = new DetailPanel(sheet.getCellTable(), this);
        this.label = chart.sheet.workbook.getUserName();
    }

    /**
     * Leaves frame null, so getFrame and isHidden throw NullPointerException until frame is
     * assigned.
     */
    public LayerRef() {
    }

    public final PieceTable getFrame() {
        return frame.getPieceTable();
    }

    public final boolean isHidden() {
        return !frame.isShown();
    }

    /** The note's height and display flags, which a copy takes over. */
    public int height;
    public int flags;

    /** The note's text (getFrame), as the drawing list copies it. */
    public final PieceTable getRange() {
        return getFrame();
    }
}
