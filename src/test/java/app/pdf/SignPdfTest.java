package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ActivityFHand;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ActivitySign;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ViewSign;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Signing a PDF from the home screen's tool, and the list of signed files: open, share, rename, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignPdfTest {
    private static File signedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "PDF Converter/DigitalSignature");
    }

    private static ActivityMain signedFiles(ActivityHome home) {
        home.findViewById(R.id.tool_sign_pdf).performClick();
        return Robolectric.buildActivity(ActivityMain.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aDrawnSignatureIsStampedOnThePageOfTheSavedCopy() throws Exception {
        ActivityMain signed = signedFiles(JobSteps.home());
        signed.findViewById(R.id.sign_pdf).performClick();
        Intent sign = shadowOf(signed).getNextStartedActivityForResult().intent;
        ActivityIxraVo signing = Robolectric.buildActivity(ActivityIxraVo.class, sign).setup().get();
        Intent pick = shadowOf(signing).getNextStartedActivityForResult().intent;
        File document = JobSteps.textPdf(File.createTempFile("contract", ".pdf"), "Terms", "Signatures");
        shadowOf(signing).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        JobSteps.idle();

        signing.findViewById(R.id.choose_signature).performClick();
        Intent choose = shadowOf(signing).getNextStartedActivityForResult().intent;
        ActivitySign signatures = Robolectric.buildActivity(ActivitySign.class, choose).setup().get();
        signatures.findViewById(R.id.new_signature).performClick();
        Intent draw = shadowOf(signatures).getNextStartedActivityForResult().intent;
        ActivityFHand pad = Robolectric.buildActivity(ActivityFHand.class, draw).setup().get();
        ViewSign view = pad.findViewById(R.id.inkSignatureOverlayView11);
        long t = SystemClock.uptimeMillis();
        float[][] points = {{10, 20}, {60, 80}, {120, 30}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0));
        }
        shadowOf(pad).clickMenuItem(R.id.signature_save);
        shadowOf(signatures).receiveResult(draw, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        JobSteps.tap(signatures.findViewById(android.R.id.content), R.id.signatures, null);
        shadowOf(signing).receiveResult(choose, shadowOf(signatures).getResultCode(), shadowOf(signatures).getResultIntent());
        assertTrue(signing.findViewById(R.id.save).isEnabled());

        signing.findViewById(R.id.save).performClick();
        Dialog askName = ShadowDialog.getLatestDialog();
        ((EditText) askName.findViewById(R.id.name)).setText("contract");
        askName.findViewById(R.id.save).performClick();
        JobSteps.await(signing::isFinishing);
        shadowOf(signed).receiveResult(sign, shadowOf(signing).getResultCode(), shadowOf(signing).getResultIntent());

        assertEquals(1, signed.files.size());
        PdfReader reader = new PdfReader(signed.files.get(0).getPath());
        assertEquals("contract.pdf", signed.files.get(0).getName());
        assertEquals(2, reader.getNumberOfPages());
        PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        assertNotNull("the signature image is on the page", images);
        assertEquals(1, images.size());
        assertNull(reader.getPageN(2).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT));
    }

    @Test
    public void aSignedFileIsOpenedSharedRenamedAndDeleted() throws Exception {
        ActivityHome home = JobSteps.home();
        signedFolder().mkdirs();
        File lease = JobSteps.textPdf(new File(signedFolder(), "lease.pdf"), "Signed lease");
        ActivityMain signed = signedFiles(home);
        View list = signed.findViewById(android.R.id.content);

        JobSteps.tap(list, R.id.files, "lease.pdf");
        ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
        Intent open = shadowOf(signed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());

        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(signed.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("application/pdf");
        shadowOf(signed.getPackageManager()).addIntentFilterForActivity(mail, sends);
        JobSteps.tap(list, R.id.files, "lease.pdf");
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        Intent share = shadowOf(signed).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        JobSteps.tap(list, R.id.files, "lease.pdf");
        ShadowDialog.getLatestDialog().findViewById(R.id.rename).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.renameEditText2)).setText("lease 2024.pdf");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JobSteps.idle();
        File renamed = new File(signedFolder(), "lease 2024.pdf");
        assertFalse(lease.exists());
        assertEquals("Signed lease", JobSteps.text(new PdfReader(renamed.getPath()), 1).trim());

        JobSteps.tap(list, R.id.files, "lease 2024.pdf");
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JobSteps.idle();
        assertFalse(renamed.exists());
        assertEquals(0, signed.files.size());
    }
}
