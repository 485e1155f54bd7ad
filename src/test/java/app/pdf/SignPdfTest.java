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
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.ixravo.PageView;
import app.ixravo.SignPageFragment;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ActivityFHand;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ActivitySign;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ViewSign;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void aDrawnSignatureIsStampedOnThePageOfTheSavedCopy() throws Exception {
        ActivityMain signed = signedFiles(JobSteps.home());
        signed.findViewById(R.id.sign_pdf).performClick();
        Intent sign = shadowOf(signed).getNextStartedActivityForResult().intent;
        ActivityIxraVo signing = Robolectric.buildActivity(ActivityIxraVo.class, sign).setup().get();
        Intent pick = shadowOf(signing).getNextStartedActivityForResult().intent;
        File document = JobSteps.textPdf(File.createTempFile("contract", ".pdf"), "Terms", "Signatures");
        shadowOf(signing).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        JobSteps.idle();
        // The page being signed fills the page area, so it is drawn there (the host's renderer draws a blank
        // sheet) and its picture, the page fitted into the area, shows under the signature.
        PageView shown = ((SignPageFragment) signing.getSupportFragmentManager().getFragments().get(0)).pageView;
        JobSteps.await(() -> shown.contentView.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) shown.contentView.getDrawable()).getBitmap();
        assertEquals(shown.getHeight(), picture.getHeight());
        assertEquals(595f / 842, picture.getWidth() / (float) picture.getHeight(), 0.01f);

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
        assertNull(reader.getPageN(2).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT));
        // One image is drawn (its soft mask stands beside it in the resources); the ink of the stamp (its opaque
        // pixels, placed by the image's cm) lies on the page; the text stays.
        Matcher cm = Pattern.compile("([-\\d.]+) 0 0 ([-\\d.]+) ([-\\d.]+) ([-\\d.]+) cm\\s*/(\\w+) Do").matcher(new String(reader.getPageContent(1), "ISO-8859-1"));
        assertTrue(cm.find());
        PRStream image = (PRStream) reader.getPdfObject(images.get(new PdfName(cm.group(5))));
        assertNotNull("the page shows through around the signature", image.get(PdfName.SMASK));
        int width = image.getAsNumber(PdfName.WIDTH).intValue(), height = image.getAsNumber(PdfName.HEIGHT).intValue();
        byte[] alpha = PdfReader.getStreamBytes((PRStream) reader.getPdfObject(image.get(PdfName.SMASK)));
        RectF ink = new RectF(width, height, 0, 0);
        int inked = 0;
        for (int i = 0; i < alpha.length; i++) {
            if (alpha[i] != 0) {
                ink.union(i % width, i / width, i % width + 1, i / width + 1);
                inked++;
            }
        }
        assertTrue("the stamp is the strokes, not a filled box", inked < ink.width() * ink.height() / 2);
        float sx = Float.parseFloat(cm.group(1)) / width, sy = Float.parseFloat(cm.group(2)) / height;
        float x = Float.parseFloat(cm.group(3)), y = Float.parseFloat(cm.group(4)) + Float.parseFloat(cm.group(2));
        Rectangle page = reader.getPageSize(1);
        assertFalse("one stamp", cm.find());
        assertTrue("ink " + ink + " off the page", ink.left < ink.right && x + ink.left * sx >= page.getLeft() && x + ink.right * sx <= page.getRight()
                && y - ink.bottom * sy >= page.getBottom() && y - ink.top * sy <= page.getTop());
        assertEquals("Terms", JobSteps.text(reader, 1).trim());
    }

    @Test
    public void aSignatureThatCannotBeWrittenIsToldAndStaysOnThePad() throws Exception {
        JobSteps.freshProcess();
        ActivitySign signatures = Robolectric.buildActivity(ActivitySign.class).setup().get();
        signatures.findViewById(R.id.new_signature).performClick();
        ActivityFHand pad = Robolectric.buildActivity(ActivityFHand.class, shadowOf(signatures).getNextStartedActivityForResult().intent).setup().get();
        // The signatures' folder is gone by the time the drawing is saved.
        new File(Environment.getExternalStorageDirectory(), "PDF Converter/FreeHand").delete();
        ViewSign view = pad.findViewById(R.id.inkSignatureOverlayView11);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 60, 80, 0));
        shadowOf(pad).clickMenuItem(R.id.signature_save);

        assertFalse(pad.isFinishing());
        assertEquals(pad.getString(R.string.screens_not_saved), ShadowToast.getTextOfLatestToast());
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
