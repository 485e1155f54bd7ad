package app.exceltopdf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesDisplay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The job screens, opened as the program opens them and driven as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String image(String name, int width, int height) throws IOException {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** PDF to images, "view": the images the PDF was turned into are shown one per page. */
    @Test
    public void imagesOfAPdfAreShownPageByPage() throws IOException {
        ArrayList<String> images = new ArrayList<>();
        images.add(image("page1.png", 20, 30));
        images.add(image("page2.png", 20, 30));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImagesDisplay.class);
        intent.putExtra("preview_images", images);
        ActivityImagesDisplay display = Robolectric.buildActivity(ActivityImagesDisplay.class, intent).setup().get();

        ViewPager pager = display.findViewById(R.id.viewpager);
        TextView position = display.findViewById(R.id.textView);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1 / 2", position.getText().toString());
        pager.setCurrentItem(1);
        assertEquals("2 / 2", position.getText().toString());
    }
}
