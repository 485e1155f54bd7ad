package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.lowagie.text.pdf.PdfReader;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.exceltopdf.TextToPdfFragment;

/** Text and Word to PDF from the home screen's tool: a file picked, named, and written as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class TextToPdfScreenTest {
    private static PdfReader convert(ActivityHome home, File source, String name) throws Exception {
        TextToPdfFragment screen = JobSteps.openTool(home, R.id.tool_text_to_pdf);
        screen.onFileSelected(source.getPath());
        assertTrue(screen.getRootView().actionButton.isEnabled());
        screen.getRootView().actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog askName = (MaterialDialog) ShadowDialog.getLatestDialog();
        askName.getInputEditText().setText(name);
        askName.getActionButton(DialogAction.POSITIVE).performClick();
        return JobSteps.awaitPdf(new File(new StorageHelper(home).getSaveDirectory(), name + ".pdf"));
    }

    @Test
    public void aPickedTextFileBecomesAPdfUnderTheNameGiven() throws Exception {
        ActivityHome home = JobSteps.home();
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(notes.toPath(), "Minutes of the meeting\nNext steps".getBytes());
        PdfReader reader = convert(home, notes, "minutes");
        assertEquals(1, reader.getNumberOfPages());
        assertTrue(JobSteps.text(reader, 1).contains("Next steps"));
    }

    @Test
    public void aWordDocxBecomesAPdfWithItsText() throws Exception {
        ActivityHome home = JobSteps.home();
        File letter = new File(Environment.getExternalStorageDirectory(), "letter.docx");
        try (XWPFDocument docx = new XWPFDocument(); FileOutputStream out = new FileOutputStream(letter)) {
            docx.createParagraph().createRun().setText("Hello from Word");
            docx.write(out);
        }
        assertTrue(JobSteps.text(convert(home, letter, "letter"), 1).contains("Hello from Word"));
    }
}
