package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPreviewPdf;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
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
 * screen onto the images screen, its options set in their dialogs, previewed and sorted, saved under a
 * name from the images screen or the rearrange screen; and the exit dialog of the images screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesToPdfScreenTest {
    /** The images screen with this many photos picked, each a different width (120, 130, ...). */
    private static ActivityHome imagesScreen(int count) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.freshProcess();
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File image = new File(Environment.getExternalStorageDirectory(), "photo" + i + ".jpg");
            Files.write(image.toPath(), JobSteps.jpeg(120 + 10 * i, 80, 90));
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

    /** Sets the password "open sesame" and "Page x of n" numbers in the images screen's dialogs. */
    private static void choosePasswordAndPageNumbers(ActivityHome home) {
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
    }

    /** Names the PDF in the save dialog and gives it once written, opened with the password. */
    private static PdfReader savedAs(String name) throws Exception {
        AlertDialog askName = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(askName).getView()).setText(name);
        askName.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return JobSteps.awaitPdf(new File(new StorageHelper(askName.getContext()).getSaveDirectory(), name + ".pdf"), "open sesame");
    }

    /** The picture a page shows, decoded from the JPEG the page holds. */
    private static Bitmap picture(PdfReader reader, int page) throws Exception {
        PdfDictionary images = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        byte[] jpeg = PdfReader.getStreamBytesRaw((PRStream) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next())));
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void pickedImagesBecomeOnePageEachWithThePasswordPageNumbersAndGreyChosen() throws Exception {
        ActivityHome home = imagesScreen(3);
        choosePasswordAndPageNumbers(home);
        ((CheckBox) home.findViewById(R.id.grayscale)).setChecked(true);
        home.findViewById(R.id.create_pdf).performClick();

        PdfReader reader = savedAs("album");
        assertEquals(3, reader.getNumberOfPages());
        assertTrue(JobSteps.text(reader, 3).contains("Page 3 of 3"));
        // Each page shows its own image, in grey.
        for (int page = 1; page <= 3; page++) {
            Bitmap picture = picture(reader, page);
            assertEquals(110 + 10 * page, picture.getWidth());
            int pixel = picture.getPixel(60, 40);
            assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) <= 2 && Math.abs(Color.blue(pixel) - Color.green(pixel)) <= 2);
        }
    }

    @Test
    public void theOwnerPasswordOfThePdfIsOneOfThisInstallOnly() throws Exception {
        ActivityHome home = imagesScreen(1);
        choosePasswordAndPageNumbers(home);
        home.findViewById(R.id.create_pdf).performClick();
        savedAs("album");
        JobSteps.ownerPasswordOfThisInstallOnly(home, new File(new StorageHelper(home).getSaveDirectory(), "album.pdf"));
    }

    @Test
    public void theRearrangeScreenSavesTheNewOrderWithThePasswordAndPageNumbersChosen() throws Exception {
        ActivityHome home = imagesScreen(2);
        choosePasswordAndPageNumbers(home);
        home.findViewById(R.id.rearrange_images).performClick();
        ActivityReImg rearrange = Robolectric.buildActivity(ActivityReImg.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        rearrange.moveImage(1, -1);
        rearrange.findViewById(R.id.save).performClick();

        PdfReader reader = savedAs("reordered");
        assertEquals(130, picture(reader, 1).getWidth());
        assertTrue(JobSteps.text(reader, 2).contains("Page 2 of 2"));
        JobSteps.ownerPasswordOfThisInstallOnly(home, new File(new StorageHelper(home).getSaveDirectory(), "reordered.pdf"));
    }

    @Test
    public void aBorderWidthRefusedIsNotKeptAsTheDefault() throws Exception {
        ActivityHome home = imagesScreen(1);
        home.findViewById(R.id.option_border).performClick();
        MaterialDialog border = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) border.findViewById(R.id.border_width)).setText("300");
        ((CheckBox) border.findViewById(R.id.cbSetDefault)).setChecked(true);
        border.getActionButton(DialogAction.POSITIVE).performClick();
        // Over 200 is refused, and the next images screen starts without a border as before.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(home).getInt("Image_border_text", 0));
    }

    @Test
    public void theImagesArePreviewedAndSortedAndLeavingAsksFirst() throws Exception {
        ActivityHome home = imagesScreen(2);
        home.findViewById(R.id.preview_images).performClick();
        Intent preview = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityPreviewPdf pages = Robolectric.buildActivity(ActivityPreviewPdf.class, preview).setup().get();
        assertEquals(2, pages.viewPager.getAdapter().getCount());
        // Sorted by name from Z to A in the Sort dialog, the second image comes first.
        pages.findViewById(me.zhanghai.android.materialprogressbar.R.id.info).performClick();
        JobSteps.idle();
        ArrayList<View> rows = new ArrayList<>();
        String zToA = pages.getResources().getStringArray(R.array.sort_options)[1];
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, zToA, View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        assertTrue(pages.pagerAdapter.items.get(0).endsWith("photo1.jpg"));

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        JobSteps.idle();
        assertEquals(HomeFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
    }

    @Test
    public void thePageNumberIsCentredAtTheFootOfThePage() throws Exception {
        ActivityHome home = imagesScreen(1);
        choosePasswordAndPageNumbers(home);
        home.findViewById(R.id.create_pdf).performClick();

        PdfReader reader = savedAs("numbered");
        String content = new String(reader.getPageContent(1), java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("1 0 0 1 ([\\d.]+) ([\\d.]+) Tm[^(]*\\(Page 1 of 1\\)").matcher(content);
        assertTrue(content, number.find());
        float width = com.lowagie.text.pdf.BaseFont.createFont().getWidthPoint("Page 1 of 1", 12);
        // its middle is the middle of the page, 25 points above the lower edge
        assertEquals(reader.getPageSize(1).getWidth() / 2, Float.parseFloat(number.group(1)) + width / 2, 0.5);
        assertEquals(25, Float.parseFloat(number.group(2)), 0.5);
    }
}
