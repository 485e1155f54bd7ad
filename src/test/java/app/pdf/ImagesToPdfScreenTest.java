package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.exceltopdf.HomeFragment2;

/** Images to PDF through its screens: the picked images past the crop screen, onto the images screen, saved under a name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesToPdfScreenTest {
    @Test
    public void pickedImagesBecomeOnePageEach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.grantFileAccess();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeFragment2.class, home.getSupportFragmentManager().findFragmentById(R.id.content).getClass());

        home.findViewById(R.id.create_pdf).performClick();
        AlertDialog askName = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(askName).getView()).setText("album");
        askName.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        File pdf = new File(new StorageHelper(home).getSaveDirectory(), "album.pdf");
        assertEquals(2, JobSteps.awaitPdf(pdf).getNumberOfPages());
    }
}
