package app.exceltopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ActivityFHand;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ActivitySign;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature.ViewSign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.pdf.SignatureFiles;

/** Signing, the signature part: draw one, keep it, pick it for the PDF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureTest {
    private static void stroke(ViewSign pad, float[][] points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0));
        }
    }

    private static File freeHandFolder() {
        return new File(Environment.getExternalStorageDirectory(), "PDF Converter/FreeHand");
    }

    /** A signature drawn and saved is listed, read back with its strokes, and handed back when picked. */
    @Test
    public void drawnSignatureIsKeptAndPicked() {
        ActivitySign list = Robolectric.buildActivity(ActivitySign.class).setup().get();
        list.findViewById(R.id.new_signature).performClick();
        Intent draw = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityFHand.class.getName(), draw.getComponent().getClassName());

        ActivityController<ActivityFHand> drawing = Robolectric.buildActivity(ActivityFHand.class, draw).setup();
        ActivityFHand pad = drawing.get();
        ViewSign view = pad.findViewById(R.id.inkSignatureOverlayView11);
        assertFalse(pad.saveMenuItem.isEnabled());
        stroke(view, new float[][]{{10, 20}, {30, 40}, {50, 25}});
        assertTrue(pad.saveMenuItem.isEnabled());
        shadowOf(pad).clickMenuItem(R.id.signature_save);
        assertTrue(pad.isFinishing());

        File[] saved = freeHandFolder().listFiles();
        assertEquals(1, saved.length);
        SignatureFiles.SignatureData data = SignatureFiles.readSignatureData(saved[0]);
        assertNotNull(data.points);
        assertEquals(Arrays.asList(10f, 20f, 30f, 40f, 50f, 25f), data.points.get(0));
        assertEquals(10f, data.bounds.left, 0f);
        assertEquals(40f, data.bounds.bottom, 0f);

        list.reloadSignatures();
        RecyclerView rows = list.findViewById(R.id.signatures);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(saved[0].getAbsolutePath(), shadow.getResultIntent().getStringExtra(ActivitySign.SIGNATURE_EXTRA));
    }

    /** Saving an empty pad keeps nothing. */
    @Test
    public void emptyPadSavesNothing() {
        freeHandFolder().mkdirs();
        ActivityFHand pad = Robolectric.buildActivity(ActivityFHand.class).setup().get();
        shadowOf(pad).clickMenuItem(R.id.signature_save);
        File[] saved = freeHandFolder().listFiles();
        assertEquals(new ArrayList<>(), saved == null ? new ArrayList<>() : Arrays.asList(saved));
    }
}
