/*
 * Holds a pivot's colour lists, axis and style helpers, and numeric settings. The constructor
 * wires the helpers back to this object. The two axis getters build their CellValue on first use
 * and return that same object on later calls.
 */
package app.layout;

public final class Pivot {
    public Colour leftList;
    public final FormatRule context;
    public Workbook workbook;
    public Colour rightList;
    public CellValue primaryAxis = null;
    public CellValue secondaryAxis = null;
    public Axis seriesState = null;
    public DrawStyles labelSet = null;
    public int gap = 10;
    public int rotation = 90;
    public boolean enabled = true;
    public int kind;
    public int level;
    public int offset;

    public Pivot(Workbook workbook, FormatRule context) {
        this.context = context;
        this.workbook = workbook;
        this.leftList = new Colour(false);
        this.rightList = new Colour(false);
        // Axis and DrawStyles receive this object after context and workbook are set, so both
        // fields are already filled when they get it.
        this.seriesState = new Axis(this);
        this.labelSet = new DrawStyles(this);
        Colour colour = new Colour(false);
        Axis axis = this.seriesState;
        axis.fill = colour;
        axis.fillIndex = 0;
        Colour colour2 = new Colour(false);
        colour2.setType(2, 0);
        // Replaces the rightList made a few lines earlier, so the stored list is the one set to
        // type 2, 0.
        this.rightList = colour2;
        this.kind = 2;
        this.level = 1;
        this.offset = 0;
    }

    public final CellValue getPrimaryAxis() {
        if (this.primaryAxis == null) {
            this.primaryAxis = new CellValue(this.context, 1, null);
        }
        return this.primaryAxis;
    }

    public final CellValue getSecondaryAxis() {
        if (this.secondaryAxis == null) {
            this.secondaryAxis = new CellValue(this.context, 2, null);
        }
        return this.secondaryAxis;
    }
}
