package app.layout;

/**
 * A pivot cache's worksheet source (kind 1): a range of a sheet (sheet, area) or a defined name,
 * in this workbook or in the workbook at path.
 */
public final class StartCommand extends ChartSpecs {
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
        return new String[] {this.sheet + "!" + app.chart3.CellAddressFormatter.format(this.area.minRow, this.area.minColumn,
                this.area.maxRow, this.area.maxColumn)};
    }

    @Override
    public void start() {
        this.reading = true;
    }

    @Override
    public void stop() {
        this.reading = false;
    }

    /** The range the cache was read from at the refresh before the last one (update keeps it). */
    public CellRange previousRange;
    /** The range the cache was read from at the last refresh. */
    public CellRange lastRange;

    /**
     * The cells the source names now: the defined name's range, else the area on the named sheet;
     * null for a source in another workbook or one naming nothing that stands in this one.
     */
    public final CellRange getRange() {
        if (this.path != null) {
            return null;
        }
        Workbook2 book = (Workbook2) this.record.font.workbook;
        if (this.name != null) {
            NameDefinition definition = book.definedNameTable.findByName(this.name);
            return definition == null ? null : definition.getRange(true);
        }
        Worksheet sheet = this.sheet == null ? null : book.findSheet(this.sheet);
        return sheet == null || this.area == null ? null : new CellRange(this.area, sheet.worksheetContext);
    }

    /** Resolves the source again before the cache is refreshed from it, keeping the range read last time. */
    public final void update() {
        this.previousRange = this.lastRange;
        this.lastRange = getRange();
    }

    /** 1 when the source names a range of this workbook's cells, 0 when it names none. */
    public final int getReferenceType() {
        return getRange() != null ? 1 : 0;
    }
}
