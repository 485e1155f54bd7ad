package app.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cells a shape placed on a sheet covers, as the page layout reads them. */
@RunWith(RobolectricTestRunner.class)
public class ShapeCellBoundsTest {
    @Test
    public void aFreelyPlacedShapeCoversTheCellsItsBoxFallsIn() {
        Workbook workbook = new Workbook();
        Worksheet sheet = workbook.sheetList.getSheet(0);
        Worksheet2 cells = sheet.context;
        int columnWidth = cells.getColumnWidth(0);
        int rowHeight = cells.getRowHeight(0);
        DrawingShape2 shape = new DrawingShape2(sheet.getDrawings(), 1, sheet.getDrawings());
        LayoutRect anchor = shape.getAnchor();
        anchor.setMode(0);
        // from the middle of B3 to just inside D4
        anchor.x = columnWidth * 1.5;
        anchor.y = rowHeight * 2.5;
        anchor.width = columnWidth * 2.4;
        anchor.height = rowHeight;

        CellBounds2 bounds = new CellBounds2(shape, "box");

        assertEquals(1, bounds.startCol);
        assertEquals(2, bounds.startRow);
        assertEquals(3, bounds.endCol);
        assertEquals(3, bounds.endRow);
        assertEquals(columnWidth / 2, shape.startColumnOffset, 1);
    }
}
