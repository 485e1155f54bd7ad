package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.exceltopdf.TextToPdfFragment;

/** Text to PDF from the home screen's tool: a text file picked, named, and written as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class TextToPdfScreenTest {
    @Test
    public void aPickedTextFileBecomesAPdfUnderTheNameGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(Permissions.storagePermissions);
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.tool_text_to_pdf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextToPdfFragment screen = (TextToPdfFragment) home.getSupportFragmentManager().findFragmentById(R.id.content);

        File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(notes.toPath(), "Minutes of the meeting\nNext steps".getBytes());
        screen.onFileSelected(notes.getPath());
        assertTrue(screen.getRootView().actionButton.isEnabled());
        screen.getRootView().actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog askName = (MaterialDialog) ShadowDialog.getLatestDialog();
        askName.getInputEditText().setText("minutes");
        askName.getActionButton(DialogAction.POSITIVE).performClick();

        File pdf = new File(new StorageHelper(home).getSaveDirectory(), "minutes.pdf");
        PdfReader reader = PdfJobsTest.awaitPdf(pdf);
        assertEquals(1, reader.getNumberOfPages());
        assertTrue(PdfJobsTest.text(reader, 1).contains("Next steps"));
    }
}
