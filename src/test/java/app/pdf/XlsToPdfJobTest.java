package app.pdf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.listener.PdfCreatedListener;
import com.lowagie.text.pdf.PdfReader;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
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
        assertTrue(save(sheet, pdf, false, null));
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = JobSteps.text(reader, 1);
        // the cells in their formats: the text, 17 and the formula's 51 in General, then the day, the price and the error
        assertTrue(text, text.matches("(?s)\\s*Crates in store\\s*17\\s*51\\s*2024-03-09\\s*1,234.50\\s*#DIV/0!\\s*"));
        // the sheet does not print its gridlines, and no cell has a border: the page strokes no line
        assertFalse(new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1).contains(" RG"));
    }

    /** Runs the save task as the Excel screen does; true when the listener heard of a success. */
    static boolean save(File sheet, File pdf, boolean withPassword, String password) {
        boolean[] done = new boolean[2];
        SavePdfTask task = new SavePdfTask(sheet.getPath(), pdf.getPath(), new PdfCreatedListener() {
            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void onPdfCreated(String path, boolean success) {
                done[0] = true;
                done[1] = success;
            }
        }, withPassword, password);
        task.onPreExecute();
        task.doInBackground(new Object[0]);
        task.onPostExecute(null);
        return done[0] && done[1];
    }
}
