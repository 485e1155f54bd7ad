package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A sheet's notes saved in an Excel 97-2003 file: the drawing, the object and the NOTE record of each. */
public class XlsNoteSaveTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private static void note(Worksheet sheet, int row, int column, String author, String text, boolean shown) {
        LayerRef note = sheet.layers.get(sheet.layers.findOrCreate(row, column));
        note.label = author;
        note.frame.shown = shown;
        note.frame.getPieceTable().setText(text);
        sheet.getCellTable().addElement(note.frame);
    }

    @Test
    public void notesKeepTheirCellAuthorTextAndWhetherTheyAreAlwaysShown() throws Exception {
        File source = folder.newFile("count.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(source)) {
            book.createSheet("Count").createRow(0).createCell(0).setCellValue(2);
            book.write(out);
        }
        Workbook workbook = new Workbook(source.getPath());
        Worksheet sheet = workbook.sheetList.getSheet(0);
        note(sheet, 1, 2, "Ann", "Count again", true);
        note(sheet, 4, 0, "Bo", "Checked", false);
        File saved = new File(folder.getRoot(), "count.xls");
        workbook.saveWithOptions(saved.getPath(), new ExtendedLimits());

        try (FileInputStream in = new FileInputStream(saved); HSSFWorkbook back = new HSSFWorkbook(in)) {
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
}
