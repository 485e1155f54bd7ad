package app.layout;

/**
 * The workbook's pivot table settings as the binary workbook writer (RecordWriter4) reads them:
 * flag 4 hides the pivot field list, flag 2 refreshes every pivot table on open. DrawingHost is
 * the one the workbook keeps.
 */
public class HostInfo {
    public int flags;
}
