package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A classic .xls (BIFF8) to PDF, through the save task the Excel screen starts. */
@RunWith(RobolectricTestRunner.class)
public class XlsToPdfJobTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theTextAndTheFormulasValueReachThePdf() throws Exception {
        File sheet = folder.newFile("stock.xls");
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            HSSFRow row = book.createSheet("Stock").createRow(0);
            row.createCell(0).setCellValue("Crates in store");
            row.createCell(1).setCellValue(17);
            row.createCell(2).setCellFormula("B1*3");
            // a day in a format of its own, on the next row
            HSSFCellStyle day = book.createCellStyle();
            day.setDataFormat(book.createDataFormat().getFormat("yyyy-mm-dd"));
            HSSFCell delivery = book.getSheet("Stock").createRow(1).createCell(0);
            delivery.setCellValue(LocalDate.of(2024, 3, 9));
            delivery.setCellStyle(day);
            // and a price in a built-in format, which the file names by its number alone
            HSSFCellStyle price = book.createCellStyle();
            price.setDataFormat(book.createDataFormat().getFormat("#,##0.00"));
            HSSFCell cost = delivery.getRow().createCell(1);
            cost.setCellValue(1234.5);
            cost.setCellStyle(price);
            // and a formula whose result is an error
            delivery.getRow().createCell(2).setCellFormula("B2/0");
            // as a spreadsheet program saves it: with the formula's result
            book.getCreationHelper().createFormulaEvaluator().evaluateAll();
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "stock.pdf");
        assertTrue(ExcelToPdfJobTest.save(sheet, pdf, false, null));
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = JobSteps.text(reader, 1);
        // the cells in their formats: the text, 17 and the formula's 51 in General, then the day, the price and the error
        assertTrue(text, text.matches("(?s)\\s*Crates in store\\s*17\\s*51\\s*2024-03-09\\s*1,234.50\\s*#DIV/0!\\s*"));
        // the sheet does not print its gridlines, and no cell has a border: the page strokes no line
        assertFalse(new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1).contains(" RG"));
    }

    @Test
    public void aCellsFillInTheFilesPaletteAndItsBorderReachThePdf() throws Exception {
        File sheet = folder.newFile("share.xls");
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            // the file's own colour in lavender's place
            book.getCustomPalette().setColorAtIndex(IndexedColors.LAVENDER.getIndex(), (byte) 0x33, (byte) 0x66, (byte) 0x99);
            HSSFCellStyle share = book.createCellStyle();
            share.setFillForegroundColor(IndexedColors.LAVENDER.getIndex());
            share.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            share.setBorderBottom(BorderStyle.MEDIUM);
            share.setBottomBorderColor(IndexedColors.RED.getIndex());
            share.setDataFormat(book.createDataFormat().getFormat("0.0%"));
            HSSFCell cell = book.createSheet("Share").createRow(0).createCell(0);
            cell.setCellValue(0.125);
            cell.setCellStyle(share);
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "share.pdf");
        assertTrue(ExcelToPdfJobTest.save(sheet, pdf, false, null));
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals("12.5%", JobSteps.text(reader, 1).trim());
        String content = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
        // the cell filled in the file's colour, and a red line stroked along its bottom
        assertTrue(content, content.contains("0.2 0.4 0.6 rg\n0 0 m\n44.25 0 l\n44.25 12.75 l\n0 12.75 l\n0 0 l\nf"));
        assertTrue(content, content.contains("1 0 0 RG\n0 12.75 m\n44.25 12.75 l\nS"));
    }
}
