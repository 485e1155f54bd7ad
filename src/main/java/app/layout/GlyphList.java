package app.layout;

/**
 * The series of a chart (Cell), in order, with the chart (or other holder) they belong to.
 */
public final class GlyphList extends ItemList5 {
    public final int kind;
    public final Object chart;
    /** The holder (chart), as the slicer style layers read it. */
    public final Object host;
    /** The holder again, as the chart's record writer reads it. */
    public final Object owner;

    public GlyphList(int kind, Object chart) {
        this.kind = kind;
        this.chart = chart;
        this.host = chart;
        this.owner = chart;
    }

    public final Object get(int index) {
        return this.items.get(index);
    }

    public final Cell getCell(int index) {
        return (Cell) this.items.get(index);
    }

    /** The workbook of the chart the series belong to. */
    public final Workbook2 getWorkbook() {
        return ((Chart) this.chart).workbook;
    }

    /** getCell, as the chart's record writer reads the first series. */
    public final Cell getEntryAt(int index) {
        return getCell(index);
    }
}
