package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPreviewPdf;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.exceltopdf.HomeFragment;
import app.exceltopdf.HomeFragment2;

/**
 * Images to PDF through its screens, as the program opens them once images are picked: past the crop
 * screen onto the images screen, its options set in their dialogs, previewed, saved under a name; and
 * the exit dialog of the images screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesToPdfScreenTest {
    private static ActivityHome imagesScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.freshProcess();
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File image = new File(Environment.getExternalStorageDirectory(), "photo" + i + ".jpg");
            Files.write(image.toPath(), JobSteps.jpeg(120, 80, 90));
            picked.add(image.getPath());
        }
        ActivityImagesCrop crop = Robolectric.buildActivity(ActivityImagesCrop.class,
                new Intent(app, ActivityImagesCrop.class).putStringArrayListExtra(HomeFragment2.IMAGES_EXTRA, picked)).setup().get();
        crop.findViewById(R.id.done).performClick();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        JobSteps.idle();
        assertEquals(HomeFragment2.class, home.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        return home;
    }

    @Test
    public void pickedImagesBecomeOnePageEachWithThePasswordAndPageNumbersChosen() throws Exception {
        ActivityHome home = imagesScreen();
        home.findViewById(R.id.option_password).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText("open sesame");
        password.findViewById(R.id.apply).performClick();
        JobSteps.idle();
        // Setting the password goes back, which on this screen asks whether to leave it: stay.
        ShadowDialog.getLatestDialog().findViewById(R.id.later).performClick();

        home.findViewById(R.id.option_page_numbers).performClick();
        MaterialDialog pageNumbers = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) pageNumbers.findViewById(R.id.page_number_styles)).check(R.id.page_num_opt1);
        pageNumbers.getActionButton(DialogAction.POSITIVE).performClick();

        home.findViewById(R.id.create_pdf).performClick();
        AlertDialog askName = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(askName).getView()).setText("album");
        askName.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        File pdf = new File(new StorageHelper(home).getSaveDirectory(), "album.pdf");
        PdfReader reader = JobSteps.awaitPdf(pdf, "open sesame");
        assertEquals(2, reader.getNumberOfPages());
        assertTrue(JobSteps.text(reader, 2).contains("Page 2 of 2"));
    }

    @Test
    public void theImagesArePreviewedAndLeavingAsksFirst() throws Exception {
        ActivityHome home = imagesScreen();
        home.findViewById(R.id.preview_images).performClick();
        Intent preview = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityPreviewPdf pages = Robolectric.buildActivity(ActivityPreviewPdf.class, preview).setup().get();
        assertEquals(2, pages.viewPager.getAdapter().getCount());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        JobSteps.idle();
        assertEquals(HomeFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
    }
}
