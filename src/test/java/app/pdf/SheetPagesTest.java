package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a sheet's page setup and what it hides cut its cells into the PDF's pages (Excel to PDF). */
@RunWith(RobolectricTestRunner.class)
public class SheetPagesTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** A sheet of 30 columns by 4 rows, each cell naming itself ("r1c2"): three pages across at 100% on A4. */
    private static Sheet grid(XSSFWorkbook book, String name) {
        Sheet sheet = book.createSheet(name);
        for (int r = 0; r < 4; r++) {
            org.apache.poi.ss.usermodel.Row row = sheet.createRow(r);
            for (int c = 0; c < 30; c++) {
                row.createCell(c).setCellValue("r" + r + "c" + c);
            }
        }
        return sheet;
    }

    @Test
    public void orientationScaleFitAndPrintAreaDecideThePagesAndHiddenCellsDoNotPrint() throws Exception {
        File file = folder.newFile("plan.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            grid(book, "Wide").getPrintSetup().setLandscape(true);
            grid(book, "Half").getPrintSetup().setScale((short) 50);
            Sheet fit = grid(book, "Fit");
            fit.setFitToPage(true);
            fit.getPrintSetup().setFitWidth((short) 1);
            fit.getPrintSetup().setFitHeight((short) 0);
            Sheet area = grid(book, "Area");
            book.setPrintArea(3, "B2:D4");
            area.setColumnHidden(2, true);
            area.getRow(2).setZeroHeight(true);
            grid(book, "Hidden");
            book.setSheetHidden(4, true);
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "plan.pdf");
        assertTrue(XlsToPdfJobTest.save(file, pdf, false, null));
        PdfReader reader = new PdfReader(pdf.getPath());
        // landscape: two A4 pages on their side; at 50%: two pages; fitted one page wide: one; the print area: one
        assertEquals(6, reader.getNumberOfPages());
        assertEquals(841.9, reader.getPageSize(1).getWidth(), 0.1);
        assertTrue(JobSteps.text(reader, 1), JobSteps.text(reader, 1).matches("(?s)r0c0 .* r0c15\n.*") && JobSteps.text(reader, 2).startsWith("r0c16 "));
        assertTrue(JobSteps.text(reader, 3), JobSteps.text(reader, 3).matches("(?s)r0c0 .* r0c21\n.*"));
        assertEquals(595.3, reader.getPageSize(5).getWidth(), 0.1);
        assertTrue(JobSteps.text(reader, 5), JobSteps.text(reader, 5).matches("(?s)r0c0 .* r0c29\n.*r3c29"));
        // the print area's cells but its hidden column and row; and nothing of the hidden sheet
        assertEquals("r1c1 r1c3\n r3c1 r3c3", JobSteps.text(reader, 6).trim());
    }

    @Test
    public void aManualRowBreakStartsAPageUnlessTheSheetIsFittedToPages() throws Exception {
        for (Workbook book : new Workbook[] {new XSSFWorkbook(), new HSSFWorkbook()}) {
            boolean xlsx = book instanceof XSSFWorkbook;
            File file = folder.newFile(xlsx ? "breaks.xlsx" : "breaks.xls");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // ten rows that fit one page, with a break after the fifth; and, in the .xlsx (the
                // .xls POI writes keeps its fit flag elsewhere than the format does), a fitted copy
                for (String name : xlsx ? new String[] {"Break", "Fit"} : new String[] {"Break"}) {
                    Sheet sheet = book.createSheet(name);
                    for (int r = 0; r < 10; r++) {
                        sheet.createRow(r).createCell(0).setCellValue("row" + (r + 1));
                    }
                    sheet.setRowBreak(4);
                    sheet.setFitToPage(name.equals("Fit"));
                }
                book.write(out);
                book.close();
            }
            File pdf = new File(folder.getRoot(), file.getName() + ".pdf");
            assertTrue(XlsToPdfJobTest.save(file, pdf, false, null));
            PdfReader reader = new PdfReader(pdf.getPath());
            assertEquals(file.getName(), xlsx ? 3 : 2, reader.getNumberOfPages());
            assertEquals("row1 row2 row3 row4 row5", JobSteps.text(reader, 1).trim().replaceAll("\\s+", " "));
            assertEquals("row6 row7 row8 row9 row10", JobSteps.text(reader, 2).trim().replaceAll("\\s+", " "));
            if (xlsx) {
                assertEquals("row1 row2 row3 row4 row5 row6 row7 row8 row9 row10", JobSteps.text(reader, 3).trim().replaceAll("\\s+", " "));
            }
        }
    }
}
