package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.internal.MDButton;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Putting a password on a PDF and taking it off, through the password dialog the file list opens. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void type(PasswordDialogHelper helper, String password) {
        ((EditText) helper.dialog.builder.contentView.findViewById(R.id.password)).setText(password);
    }

    @Test
    public void addingAPasswordLocksTheCopyAndRemovingItUnlocksIt() throws Exception {
        Activity activity = Robolectric.buildActivity(h.h_2.class).setup().get();
        File plain = PdfJobsTest.textPdf(folder.newFile("report.pdf"), "Quarterly figures");

        PasswordDialogHelper adding = new PasswordDialogHelper(activity);
        adding.addPassword(plain.getPath(), null);
        MDButton ok = adding.dialog.getActionButton(DialogAction.POSITIVE);
        type(adding, "1234");
        assertFalse("four characters are too short", ok.isEnabled());
        type(adding, "secret1");
        assertTrue(ok.isEnabled());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File locked = new File(folder.getRoot(), "report_encrypted.pdf");
        assertTrue(locked.exists());
        assertFalse("the unprotected original is gone", plain.exists());
        try {
            new PdfReader(locked.getPath());
            fail("opened without the password");
        } catch (BadPasswordException expected) {
        }
        assertEquals("Quarterly figures", PdfJobsTest.text(new PdfReader(locked.getPath(), "secret1".getBytes()), 1).trim());

        PasswordDialogHelper removing = new PasswordDialogHelper(activity);
        removing.removePassword(locked.getPath(), null);
        type(removing, "secret1");
        removing.dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File open = new File(folder.getRoot(), "report_encrypted_decrypted.pdf");
        assertTrue(open.exists());
        assertFalse(locked.exists());
        PdfReader reader = new PdfReader(open.getPath());
        assertFalse(reader.isEncrypted());
        assertEquals("Quarterly figures", PdfJobsTest.text(reader, 1).trim());
    }
}
