/*
 * Fixes every formatting choice of this view once, in the constructor: the list, row, array and
 * decimal separators, whether output is grouped, and the limits maxIndex and maxCol. These are
 * picked from the localized flag, the format id, the category and the extended flag. getSheets
 * returns the sheet list taken from the workbook, and setOwner attaches a worksheet later. Both
 * error hooks act only while suppressed is set.
 */
package app.layout;

public abstract class AbstractNumberFormat extends layout.ViewFinder {
    public final boolean grouped;
    public final Workbook2 settings;
    public final int category;
    public final int formatId;
    public final boolean extended;
    public final int maxCol;
    public final int maxIndex;
    public final Workbook context;
    public final char listSeparator;
    public final char rowSeparator;
    public final char arraySeparator;
    public final char decimalSeparator;
    public boolean ready = true;
    public boolean localized = false;
    public boolean suppressed = true;
    /** As the reference readers and writers test it: true for A1 references, false for R1C1. */
    public boolean r1c1 = true;

    public AbstractNumberFormat(Workbook context, int category, boolean localized, int formatId, boolean extended) {
        this.context = context;
        this.settings = context.sheetList;
        this.localized = localized;
        this.category = category;
        this.formatId = formatId;
        this.extended = extended;
        this.legacyFormat = extended;
        this.version = formatId;
        // The limits depend only on extended: 65535 (0xFFFF) and 255 when true, 1048575 (0xFFFFF)
        // and 16383 (0x3FFF) when false.
        maxIndex = extended
            ? 65535
            : 1048575;
        maxCol = extended
            ? 255
            : 16383;
        if (localized) {
            // This local shadows the final field settings, which already holds the workbook's
            // sheetList; the decimal point comes from the workbook's own settings instead.
            SheetSettings settings = context.settings;
            
            this.arraySeparator = listSeparator = ',';
            rowSeparator = ';';
            decimalSeparator = settings.renderer.formatter.decimalPoint;
            grouped = false;
            return;
        }
        
        // Every path must assign each final field exactly once, which is why case 14 returns
        // before the shared defaults below. Ids 6 to 9 and 16 group only for category 1 or 2, so
        // formatId 7 with category 3 is ungrouped.
        switch (formatId) {
            case 9:
            case 8:
            case 7:
            case 6:
                this.grouped = (category == 1 || category == 2);
                break;
            case 16:
                this.grouped = (category == 1 || category == 2);
                break;
            case 14:
                this.arraySeparator = ';';
                this.rowSeparator = '|';
                this.listSeparator = ',';
                this.decimalSeparator = '.';
                this.grouped = false;
                return;
            default:
                this.grouped = false;
                break;
        }
        
        
        this.arraySeparator = listSeparator = ',';
        rowSeparator = ';';
        decimalSeparator = '.';
    }
    
    @Override
    public final void errorFrom(StringBuilder builder) {
        // When suppressed is set, the superclass call runs and then throw null raises a
        // NullPointerException, so the method never returns normally on that path; otherwise the
        // builder is left untouched.
        if (this.suppressed) {
            super.errorFrom(builder);
            throw null;
        }

    }
    
    @Override
    public final boolean isArray() { return this.extended; }
    
    public final void setOwner(Worksheet sheet) { this.sheet = sheet; }
    
    @Override
    public final Workbook2 getSheets() { return this.settings; }

    @Override
    public final void errorWrap(StringBuilder builder) {
        if (this.suppressed) {
            super.errorWrap(builder);
            throw null;
        }
    }
}
