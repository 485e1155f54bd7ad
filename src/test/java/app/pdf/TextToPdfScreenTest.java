package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfReader;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.exceltopdf.TextToPdfFragment;

/** Text and Word to PDF from the home screen's tool: a file of its list picked, named, and written as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class TextToPdfScreenTest {
    private static PdfReader convert(ActivityHome home, File source, String name) throws Exception {
        JobSteps.mediaStore(source);
        TextToPdfFragment screen = JobSteps.openTool(home, R.id.tool_text_to_pdf);
        JobSteps.tap(screen.requireView(), R.id.recyclerViewFiles, source.getName());
        // only a PDF can carry a password: the row shows no lock
        View row = ((ViewGroup) screen.requireView().findViewById(R.id.recyclerViewFiles)).getChildAt(0);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.encryptionImage).getVisibility());
        assertTrue(screen.getRootView().actionButton.isEnabled());
        screen.getRootView().actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog askName = (MaterialDialog) ShadowDialog.getLatestDialog();
        askName.getInputEditText().setText(name);
        askName.getActionButton(DialogAction.POSITIVE).performClick();
        return JobSteps.awaitPdf(new File(new StorageHelper(home).getSaveDirectory(), name + ".pdf"));
    }

    @Test
    public void aTextFilePickedAfterTheStartBecomesAnA4PdfUnderTheNameGiven() throws Exception {
        ActivityHome home = JobSteps.homeFromLauncher();
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(notes.toPath(), "Minutes of the meeting\nNext steps".getBytes());
        PdfReader reader = convert(home, notes, "minutes");
        assertEquals(1, reader.getNumberOfPages());
        assertEquals(PageSize.A4.getHeight(), reader.getPageSize(1).getHeight(), 1);
        assertTrue(JobSteps.text(reader, 1).contains("Next steps"));
    }

    @Test
    public void aWordDocxBecomesAPdfWithItsTextAndTablesInOrder() throws Exception {
        ActivityHome home = JobSteps.homeFromLauncher();
        File letter = new File(Environment.getExternalStorageDirectory(), "letter.docx");
        try (XWPFDocument docx = new XWPFDocument(); FileOutputStream out = new FileOutputStream(letter)) {
            docx.createParagraph().createRun().setText("Hello from Word");
            XWPFTable table = docx.createTable(2, 2);
            table.getRow(0).getCell(0).setText("Item");
            table.getRow(0).getCell(1).setText("Amount");
            table.getRow(1).getCell(0).setText("Pens");
            table.getRow(1).getCell(1).setText("12");
            docx.createParagraph().createRun().setText("Signed by Ann");
            docx.write(out);
        }
        String text = JobSteps.text(convert(home, letter, "letter"), 1);
        assertTrue(text, text.matches("(?s)Hello from Word\\s+Item\\s+Amount\\s+Pens\\s+12\\s+Signed by Ann\\s*"));
    }
}
