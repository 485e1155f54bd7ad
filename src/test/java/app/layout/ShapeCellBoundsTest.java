package app.layout;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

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

    @Test
    public void aGuideReadsWAndHInTheUnitsValGivesThem() {
        Workbook workbook = new Workbook();
        Worksheet sheet = workbook.sheetList.getSheet(0);
        DrawingShape2 shape = new DrawingShape2(sheet.getDrawings(), 1, sheet.getDrawings());
        shape.getAnchor().width = 96;
        shape.getAnchor().height = 48;
        shape.rotation = 90;
        GuideEvaluator guides = new GuideEvaluator(shape);
        HashMap values = new HashMap();
        // turned a quarter, w is the 48 pixels of the frame's height: half an inch, 457200 EMU
        assertEquals(457200, guides.evaluateFormula(new BorderEntry("a", "val w"), values), 1e-6);
        assertEquals(457200, guides.evaluateFormula(new BorderEntry("b", "+- w 0 0"), values), 1e-6);
        assertEquals(914400, guides.evaluateFormula(new BorderEntry("c", "*/ h 1 1"), values), 1e-6);
    }
}
