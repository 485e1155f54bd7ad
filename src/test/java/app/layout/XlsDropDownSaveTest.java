package app.layout;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFCombobox;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A filter's drop-down saved in an Excel 97-2003 file: one anchor a row of its range, a merged area's rows as one. */
public class XlsDropDownSaveTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFiltersDropDownIsWrittenOnceForEachRowAndOnceForAMergedArea() throws Exception {
        File source = folder.newFile("list.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(source)) {
            book.createSheet("List").createRow(0).createCell(0).setCellValue(2);
            book.write(out);
        }
        Workbook workbook = new Workbook(source.getPath());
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
        File saved = new File(folder.getRoot(), "list.xls");
        workbook.saveWithOptions(saved.getPath(), new ExtendedLimits());

        List<String> anchors = new ArrayList<>();
        try (FileInputStream in = new FileInputStream(saved); HSSFWorkbook back = new HSSFWorkbook(in)) {
            for (HSSFShape shape : back.getSheetAt(0).getDrawingPatriarch().getChildren()) {
                HSSFClientAnchor at = (HSSFClientAnchor) shape.getAnchor();
                anchors.add((shape instanceof HSSFCombobox ? "drop-down " : "shape ") + at.getCol1() + ":" + at.getRow1() + "-" + at.getRow2());
            }
        }
        assertEquals(List.of("drop-down 1:2-3", "drop-down 1:3-5", "drop-down 1:5-6", "shape 0:0-0"), anchors);
    }
}
