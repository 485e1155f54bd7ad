package app.layout;

/**
 * The workbook's pivot table settings (SheetSettings.drawingHost), made when the first pivot table
 * is attached or when the workbook properties are read: flag 4 hides the pivot field list, flag 2
 * refreshes every pivot table on open.
 */
public final class DrawingHost extends HostInfo {
}
