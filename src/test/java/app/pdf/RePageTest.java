package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityRePage;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

/** Removing and reordering pages in the page editor, then saving, rewrites the PDF. */
@RunWith(RobolectricTestRunner.class)
public class RePageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    ActivityRePage open(File pdf, int pages) {
        ArrayList<Bitmap> rendered = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            rendered.add(Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888));
        }
        ActivityRePage.pageBitmaps = rendered;
        PdfTools.PdfTask.renderedPath = pdf.getPath();
        PdfTools.PdfTask.renderedUri = null;
        ActivityController<ActivityRePage> controller = Robolectric.buildActivity(ActivityRePage.class).setup();
        return controller.get();
    }

    @Test
    public void savesThePagesKeptInTheOrderChosen() throws Exception {
        File pdf = JobSteps.textPdf(folder.newFile("book.pdf"), "page one", "page two", "page three");
        ActivityRePage activity = open(pdf, 3);
        assertEquals(3, activity.pageAdapter.getItemCount());

        activity.removePage(1);
        activity.movePage(1, 0);
        activity.findViewById(R.id.pdfjobs_save).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("SameFile", false));
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(2, reader.getNumberOfPages());
        assertTrue(JobSteps.text(reader, 1).contains("page three"));
        assertTrue(JobSteps.text(reader, 2).contains("page one"));
    }

    @Test
    public void resetBringsBackEveryPageAndNothingIsWritten() throws Exception {
        File pdf = JobSteps.textPdf(folder.newFile("book.pdf"), "page one", "page two");
        byte[] original = java.nio.file.Files.readAllBytes(pdf.toPath());
        ActivityRePage activity = open(pdf, 2);

        activity.removePage(0);
        activity.findViewById(R.id.pdfjobs_reset).performClick();
        assertEquals(2, activity.pageAdapter.getItemCount());
        activity.findViewById(R.id.pdfjobs_save).performClick();

        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("SameFile", true));
        assertEquals(new String(original, "ISO-8859-1"), new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1"));
    }
}
