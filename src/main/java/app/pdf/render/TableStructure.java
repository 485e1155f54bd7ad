/*
 * A table structure element that holds its columns; firstRow and lastRow stay at -1 until set.
 */
package app.pdf.render;

import java.util.ArrayList;

public final class TableStructure extends StructureElement {
    public final ArrayList columns;
    public int firstRow = -1;
    public int lastRow = -1;

    public TableStructure(PdfObjectContext context) {
        super(context, "/Table");
        columns = new ArrayList();
    }
}
