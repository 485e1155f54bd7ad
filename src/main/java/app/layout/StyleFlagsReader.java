/*
 * Keeps state for reading style settings against a WorkbookReader's workbook, including the pivot
 * cache taken from its sheet list. applyFlags unpacks a flags byte into format, which must be set
 * first.
 */
package app.layout;

import app.billing.ImageBufferReader;

public final class StyleFlagsReader {
    public SheetLayout format;
    public final Timeline styles;
    public byte[] buffer;
    public int count;
    public String label;
    public ImageBufferReader sheetView;
    public final Workbook workbook;

    public StyleFlagsReader(WorkbookReader reader) {
        workbook = reader.workbook;
        styles = workbook.sheetList.getPivotCache();
    }

    /**
     * Bits 0-1 equal to 1 set count 0 and equal to 2 set count 1, and other values leave count
     * unchanged. Bits 2-3 give level 1 or 2, otherwise 0, and bit 4 sets visible. For example,
     * 0x19 gives count 0, level 2 and visible.
     */
    public final void applyFlags(byte flags) {
        int i = flags & 0xff;
        switch (i & 3) {
            case 1:
                format.count = 0;
                break;
            case 2:
                format.count = 1;
                break;
        }
        switch (i >> 2 & 3) {
            case 1:
                format.level = 1;
                break;
            case 2:
                format.level = 2;
                break;
            default:
                format.level = 0;
                break;
        }
        format.visible = (i >> 4 & 1) != 0;
    }

}
