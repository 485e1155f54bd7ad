package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.listener.PdfCreatedListener;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Excel to PDF with a password, through the save task the Excel screen starts. */
@RunWith(RobolectricTestRunner.class)
public class ExcelToPdfJobTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aPasswordGivesAPdfThatAsksForIt() throws Exception {
        File sheet = folder.newFile("figures.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            book.createSheet("Q1").createRow(0).createCell(0).setCellValue("Quarterly figures");
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "figures.pdf");
        assertTrue(save(sheet, pdf, true, "secret1"));
        try {
            new PdfReader(pdf.getPath());
            fail("opened without the password");
        } catch (BadPasswordException expected) {
        }
        PdfReader reader = new PdfReader(pdf.getPath(), "secret1".getBytes());
        assertTrue(reader.isEncrypted());
        assertEquals("Quarterly figures", JobSteps.text(reader, 1).trim());
    }

    @Test
    public void aCellsThemeFillFontColourAndBorderReachThePdf() throws Exception {
        File sheet = folder.newFile("title.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            // as a spreadsheet program's colour picker gives them: theme colours, the fill lightened
            XSSFCellStyle title = book.createCellStyle();
            XSSFColor accent = new XSSFColor();
            accent.setTheme(4);
            accent.setTint(0.5);
            title.setFillForegroundColor(accent);
            title.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            XSSFFont font = book.createFont();
            font.setThemeColor((short) 0);
            title.setFont(font);
            title.setBorderTop(BorderStyle.THIN);
            title.setTopBorderColor(new XSSFColor(new byte[] {(byte) 0xFF, 0, 0}));
            org.apache.poi.ss.usermodel.Cell cell = book.createSheet("Q1").createRow(0).createCell(0);
            cell.setCellValue("Q1");
            cell.setCellStyle(title);
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "title.pdf");
        assertTrue(save(sheet, pdf, false, null));
        String content = new String(new PdfReader(pdf.getPath()).getPageContent(1), StandardCharsets.ISO_8859_1);
        // the fill: accent 1 of the theme, half way to white; the text in light 1 (theme colour 0), white;
        // a thin red line along the top
        assertTrue(content, content.contains("0.6549 0.7529 0.8706 rg\n0 0 m\n44.25 0 l\n44.25 15 l\n0 15 l\n0 0 l\nf"));
        assertTrue(content, content.contains("1 1 1 rg\nBT"));
        assertTrue(content, content.contains("1 0 0 RG\n0.5 w\n0 0 m\n44.25 0 l\nS"));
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
