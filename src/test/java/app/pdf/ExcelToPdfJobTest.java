package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.listener.PdfCreatedListener;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import java.io.File;
import java.io.FileOutputStream;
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
