package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityRePage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

/** The page editor's reset: every page back, and saving then leaves the PDF as it was. */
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
