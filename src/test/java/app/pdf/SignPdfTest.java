package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ActivityFHand;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ActivitySign;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ViewSign;

/** Signing a PDF: a drawn signature placed on the document's page and saved under a name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignPdfTest {
    @Test
    public void theSignatureIsStampedOnThePageOfTheSavedCopy() throws Exception {
        ActivitySign list = Robolectric.buildActivity(ActivitySign.class).setup().get();
        list.findViewById(R.id.new_signature).performClick();
        ActivityFHand pad = Robolectric.buildActivity(ActivityFHand.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ViewSign view = pad.findViewById(R.id.inkSignatureOverlayView11);
        long t = SystemClock.uptimeMillis();
        float[][] points = {{10, 20}, {60, 80}, {120, 30}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0));
        }
        shadowOf(pad).clickMenuItem(R.id.signature_save);
        File signature = new File(Environment.getExternalStorageDirectory(), "PDF Converter/FreeHand").listFiles()[0];

        File document = JobSteps.textPdf(File.createTempFile("contract", ".pdf"), "Terms", "Signatures");
        ActivityIxraVo signing = Robolectric.buildActivity(ActivityIxraVo.class,
                new Intent().putExtra("ActivityAction", "FileSearch")).setup().get();
        Intent pick = shadowOf(signing).getNextStartedActivityForResult().intent;
        shadowOf(signing).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        shadowOf(Looper.getMainLooper()).idle();
        signing.findViewById(R.id.choose_signature).performClick();
        Intent choose = shadowOf(signing).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySign.class.getName(), choose.getComponent().getClassName());
        shadowOf(signing).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra(ActivitySign.SIGNATURE_EXTRA, signature.getPath()));
        assertTrue(signing.findViewById(R.id.save).isEnabled());

        signing.findViewById(R.id.save).performClick();
        Dialog askName = ShadowDialog.getLatestDialog();
        ((EditText) askName.findViewById(R.id.name)).setText("contract");
        askName.findViewById(R.id.save).performClick();
        JobSteps.await(signing::isFinishing);

        PdfReader signed = new PdfReader(new File(Environment.getExternalStorageDirectory(), "PDF Converter/DigitalSignature/contract.pdf").getPath());
        assertEquals(2, signed.getNumberOfPages());
        PdfDictionary images = signed.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        assertNotNull("the signature image is on the page", images);
        assertEquals(1, images.size());
        assertEquals(null, signed.getPageN(2).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT));
    }
}
