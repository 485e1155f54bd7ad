package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFCombobox;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A sheet's notes and drop-downs saved in an Excel 97-2003 file (its drawing, object and NOTE records), read back by
 * POI: the program's own .xls reader reads no drawings.
 */
public class XlsDrawingSaveTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** A workbook of one sheet with one value, as the program loads it. */
    private Workbook load() throws Exception {
        File source = folder.newFile("book.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(source)) {
            book.createSheet("Count").createRow(0).createCell(0).setCellValue(2);
            book.write(out);
        }
        return new Workbook(source.getPath());
    }

    private HSSFWorkbook saveAndRead(Workbook workbook) throws Exception {
        File saved = new File(folder.getRoot(), "book.xls");
        workbook.saveWithOptions(saved.getPath(), new ExtendedLimits());
        try (FileInputStream in = new FileInputStream(saved)) {
            return new HSSFWorkbook(in);
        }
    }

    private static void note(Worksheet sheet, int row, int column, String author, String text, boolean shown) {
        LayerRef note = sheet.layers.get(sheet.layers.findOrCreate(row, column));
        note.label = author;
        note.frame.shown = shown;
        note.frame.getPieceTable().setText(text);
        sheet.getCellTable().addElement(note.frame);
    }

    @Test
    public void notesKeepTheirCellAuthorTextAndWhetherTheyAreAlwaysShown() throws Exception {
        Workbook workbook = load();
        Worksheet sheet = workbook.sheetList.getSheet(0);
        note(sheet, 1, 2, "Ann", "Count again", true);
        note(sheet, 4, 0, "Bo", "Checked", false);

        try (HSSFWorkbook back = saveAndRead(workbook)) {
            HSSFSheet count = back.getSheetAt(0);
            HSSFComment shown = count.getCellComment(new CellAddress(1, 2));
            assertEquals("Ann", shown.getAuthor());
            assertEquals("Count again", shown.getString().getString());
            assertTrue(shown.isVisible());
            HSSFComment hidden = count.getCellComment(new CellAddress(4, 0));
            assertEquals("Bo", hidden.getAuthor());
            assertFalse(hidden.isVisible());
        }
    }

    @Test
    public void aFiltersDropDownIsWrittenOnceForEachRowAndOnceForAMergedArea() throws Exception {
        Workbook workbook = load();
        Worksheet sheet = workbook.sheetList.getSheet(0);
        CellRange2 merged = new CellRange2();
        merged.minRow = 3;
        merged.maxRow = 4;
        merged.minColumn = merged.maxColumn = 1;
        sheet.cells.mergedRanges.add(merged);
        CellRecord filter = new CellRecord(sheet, null);
        filter.setReference("B3:B6");
        ((LazyStringEntry) sheet.getCellTable().createElement(20, 0)).value = filter;
        sheet.getCellTable().createElement(1, 0);

        List<String> anchors = new ArrayList<>();
        try (HSSFWorkbook back = saveAndRead(workbook)) {
            for (HSSFShape shape : back.getSheetAt(0).getDrawingPatriarch().getChildren()) {
                HSSFClientAnchor at = (HSSFClientAnchor) shape.getAnchor();
                String kind = shape instanceof HSSFCombobox ? "drop-down " : "shape ";
                anchors.add(kind + at.getCol1() + ":" + at.getRow1() + "-" + at.getRow2());
            }
        }
        assertEquals(List.of("drop-down 1:2-3", "drop-down 1:3-5", "drop-down 1:5-6", "shape 0:0-0"), anchors);
    }
}
