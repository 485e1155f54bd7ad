package app.layout;

/**
 * A pivot cache's worksheet source (kind 1): a range of a sheet (sheet, area) or a defined name,
 * in this workbook or in the workbook at path.
 */
public final class StartCommand extends RenderCommand {
    public final EncodedRecord record;
    public String path;
    public String sheet;
    public CellRange2 area;
    public String name;
    /** Set while the cache reads its records from the source (between start and stop). */
    public boolean reading;

    public StartCommand(EncodedRecord record) {
        this.record = record;
    }

    @Override
    public byte getType() {
        return 1;
    }

    /** The source as it is written: the name, else the sheet's range ("Sheet1!A1:D20"). */
    @Override
    public String[] getNames() {
        if (this.name != null) {
            return new String[] {this.name};
        }
        if (this.sheet == null || this.area == null) {
            return null;
        }
        return new String[] {this.sheet + "!" + app.chart3.CellAddressFormatter.formatCell(this.area.minRow, this.area.minColumn)
                + ":" + app.chart3.CellAddressFormatter.formatCell(this.area.maxRow, this.area.maxColumn)};
    }

    @Override
    public void start() {
        this.reading = true;
    }

    @Override
    public void stop() {
        this.reading = false;
    }
}
