package app.layout.outline;

import app.layout.Workbook;

/**
 * What preparing a workbook for saving found about its outlines: one flag per sheet, by sheet
 * position, for sheets whose row outline (rowFlags) or column outline (columnFlags) is not clear.
 * Each array stays null until some sheet needs it.
 */
public final class ConstantCursor {
    public final int length;
    public final Workbook workbook;
    public boolean[] rowFlags;
    public boolean[] columnFlags;

    public ConstantCursor(int length, Workbook workbook) {
        this.length = length;
        this.workbook = workbook;
    }
}
