package app.layout;

/**
 * The workbook's pivot table settings (SheetSettings.drawingHost), made when the first pivot table
 * is attached or when the workbook properties are read: flag 4 hides the pivot field list, flag 2
 * refreshes every pivot table on open.
 */
public final class DrawingHost extends HostInfo {
    /** The pivot tables attached to the workbook's sheets (RowList.attachRow). */
    public int count;

    /**
     * The BOOKEXT record (0x863) the .xls workbook writer writes for the pivot tables: its frt header, its size (20)
     * and its flags, of which bit 1 hides the pivot field list (flag 4 here).
     */
    public final byte[] toBytes() {
        byte[] record = new byte[24];
        record[0] = 99;
        record[1] = 8;
        record[2] = 20;
        record[4] = 99;
        record[5] = 8;
        record[16] = 20;
        record[20] = (byte) ((this.flags & 4) != 0 ? 2 : 0);
        return record;
    }
}
