package app.layout;

import java.util.ArrayList;

/**
 * The reader of a binary workbook's parts: the workbook it fills, the package reader it looks
 * parts and names up in, and the package's sheet part entries (PackageReader).
 */
public final class WorkbookReader extends PackageReader {
    public final Workbook workbook;
    public final WorkbookReader2 lookup;

    public WorkbookReader(WorkbookReader2 lookup) {
        this.lookup = lookup;
        this.workbook = lookup.workbook;
    }
}
