package app.pdf;

import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sheet whose only cell stands in column C: the page spans the columns up to it (the sheet's last used column). */
@RunWith(RobolectricTestRunner.class)
public class SparseRowPdfTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCellPastColumnAReachesThePdf() throws Exception {
        File sheet = folder.newFile("far.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            book.createSheet("S").createRow(4).createCell(2).setCellValue("far");
            book.write(out);
        }
        File pdf = new File(folder.getRoot(), "far.pdf");
        assertTrue(XlsToPdfJobTest.save(sheet, pdf, false, null));
        String text = JobSteps.text(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.contains("far"));
    }
}
