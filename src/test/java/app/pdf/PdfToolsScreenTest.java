package app.pdf;

import static app.pdf.JobSteps.await;
import static app.pdf.JobSteps.awaitPdf;
import static app.pdf.JobSteps.home;
import static app.pdf.JobSteps.message;
import static app.pdf.JobSteps.openTool;
import static app.pdf.JobSteps.tap;
import static app.pdf.JobSteps.text;
import static app.pdf.JobSteps.textPdf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesDisplay;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityRePage;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.exceltopdf.MergeFilesFragment;
import app.exceltopdf.PageRemoveFragment;
import app.exceltopdf.PdfToImageFragment;

/** The PDF tools of the home screen, each from its tile: a PDF of the device picked, the job run, the result read back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfToolsScreenTest {
    private static void name(String name) {
        MaterialDialog askName = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(askName.isShowing());
        askName.getInputEditText().setText(name);
        askName.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Opens a tool of the PDF tools screen and picks this file from its grid of the device's PDFs. */
    private static PageRemoveFragment pick(ActivityHome home, int tool, File pdf) throws Exception {
        PageRemoveFragment screen = openTool(home, tool);
        tap(screen.requireView(), R.id.recyclerViewFiles, pdf.getName());
        return screen;
    }

    private static void typePassword(String password) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        JobSteps.idle();
    }

    private static void mergeTwo(ActivityHome home) throws Exception {
        File device = Environment.getExternalStorageDirectory();
        textPdf(new File(device, "a.pdf"), "A one", "A two");
        textPdf(new File(device, "b.pdf"), "B one");
        MergeFilesFragment screen = openTool(home, R.id.tool_merge_pdf);
        tap(screen.requireView(), R.id.recyclerViewFiles, "b.pdf");
        // One file is not enough; once a second is ticked the merge button asks for the name.
        screen.requireView().findViewById(R.id.merge_pdf).performClick();
        assertEquals(home.getString(R.string.screens_select_two), message(home));
        tap(screen.requireView(), R.id.recyclerViewFiles, "a.pdf");
        screen.requireView().findViewById(R.id.merge_pdf).performClick();
    }

    @Test
    public void mergeKeepsEveryPageInTheOrderTicked() throws Exception {
        ActivityHome home = home();
        mergeTwo(home);
        // The name dialog closed by back leaves the merge button working.
        ShadowDialog.getLatestDialog().onBackPressed();
        JobSteps.idle();
        home.findViewById(R.id.merge_pdf).performClick();
        name("both");

        PdfReader merged = awaitPdf(new File(new StorageHelper(home).getSaveDirectory(), "both.pdf"));
        assertEquals(3, merged.getNumberOfPages());
        assertTrue(text(merged, 1).contains("B one"));
        assertTrue(text(merged, 2).contains("A one"));
        assertTrue(text(merged, 3).contains("A two"));
    }

    @Test
    public void aFileTickedForMergingStaysTickedWhenScrolledOffAndBack() throws Exception {
        ActivityHome home = home();
        for (int i = 0; i < 20; i++) {
            textPdf(new File(Environment.getExternalStorageDirectory(), "part" + i + ".pdf"), "Part " + i);
        }
        MergeFilesFragment screen = openTool(home, R.id.tool_merge_pdf);
        tap(screen.requireView(), R.id.recyclerViewFiles, null);
        RecyclerView rows = screen.requireView().findViewById(R.id.recyclerViewFiles);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 200);
        rows.scrollBy(0, 100000);
        rows.scrollBy(0, -100000);
        assertEquals(1, screen.selectedPaths.size());
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.itemMerge_checkbox)).isChecked());
    }

    @Test
    public void aBlankNameIsRefusedAndNothingIsMerged() throws Exception {
        ActivityHome home = home();
        mergeTwo(home);
        name("  ");

        assertEquals(home.getString(R.string.snackbar_name_not_blank), message(home));
        assertEquals(0, new StorageHelper(home).getSaveDirectory().list().length);
    }

    /** Compresses the PDF by the number typed and gives the copy once written. */
    private static File compressed(File pdf, String number) throws Exception {
        ActivityHome home = home();
        PageRemoveFragment screen = pick(home, R.id.tool_compress_pdf, pdf);
        ((EditText) screen.requireView().findViewById(R.id.pages)).setText(number);
        View sizes = screen.requireView().findViewById(R.id.compressionInfoText);
        screen.requireView().findViewById(R.id.pdfCreate).performClick();
        File copy = new File(pdf.getParent(), "photo_edited" + number + ".pdf");
        assertEquals(1, awaitPdf(copy).getNumberOfPages());
        // Done, the screen stays and tells both sizes.
        await(() -> sizes.getVisibility() == View.VISIBLE);
        JobSteps.idle();
        assertSame(screen, home.getSupportFragmentManager().findFragmentById(R.id.content));
        return copy;
    }

    @Test
    public void compressWritesASmallerCopyTheHigherTheNumberTyped() throws Exception {
        File photo = JobSteps.imagePdf(new File(Environment.getExternalStorageDirectory(), "photo.pdf"), JobSteps.jpeg(300, 200, 100));
        File smaller = compressed(photo, "20");
        assertTrue(smaller.length() < photo.length() / 2);
        // As the prompt says: the higher the number, the smaller the PDF.
        assertTrue(compressed(photo, "80").length() < smaller.length());
    }

    @Test
    public void aPasswordPutOnIsAskedForAndTakenOffAgainAndTheHistoryTellsBoth() throws Exception {
        ActivityHome home = home();
        File report = textPdf(new File(Environment.getExternalStorageDirectory(), "report.pdf"), "Quarterly figures");
        pick(home, R.id.tool_add_password, report).requireView().findViewById(R.id.pdfCreate).performClick();
        MaterialDialog asked = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) asked.findViewById(R.id.password)).setText("1234");
        assertFalse("four characters are too short", asked.getActionButton(DialogAction.POSITIVE).isEnabled());
        typePassword("secret1");

        File locked = new File(report.getParent(), "report_encrypted.pdf");
        assertFalse("the unprotected original is gone", report.exists());
        try {
            new PdfReader(locked.getPath());
            fail("opened without the password");
        } catch (BadPasswordException expected) {
        }
        assertEquals("Quarterly figures", text(new PdfReader(locked.getPath(), "secret1".getBytes()), 1).trim());

        home = home();
        pick(home, R.id.tool_remove_password, locked).requireView().findViewById(R.id.pdfCreate).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(home.getString(R.string.remove_password), title.getText().toString());
        typePassword("secret1");
        File open = new File(report.getParent(), "report_encrypted_decrypted.pdf");
        assertFalse(locked.exists());
        PdfReader reader = new PdfReader(open.getPath());
        assertFalse(reader.isEncrypted());
        assertEquals("Quarterly figures", text(reader, 1).trim());

        // The drawer's history lists both, newest first.
        home.findViewById(R.id.history_drawer).performClick();
        JobSteps.idle();
        ListView history = home.findViewById(R.id.history_list);
        assertEquals(2, history.getCount());
        assertTrue(history.getItemAtPosition(0).toString().startsWith("report_encrypted_decrypted.pdf\nDecrypted"));
        assertTrue(history.getItemAtPosition(1).toString().startsWith("report_encrypted.pdf\nEncrypted"));
    }

    @Test
    public void aPasswordPutOnLeavesAnOwnerPasswordOfThisInstallOnly() throws Exception {
        ActivityHome home = home();
        File report = textPdf(new File(Environment.getExternalStorageDirectory(), "report.pdf"), "Quarterly figures");
        pick(home, R.id.tool_add_password, report).requireView().findViewById(R.id.pdfCreate).performClick();
        typePassword("secret1");

        JobSteps.ownerPasswordOfThisInstallOnly(home, new File(report.getParent(), "report_encrypted.pdf"));
    }

    @Test
    public void aWrongPasswordIsToldAndTheLockedFileStaysAsItWas() throws Exception {
        ActivityHome home = home();
        File locked = new File(Environment.getExternalStorageDirectory(), "locked.pdf");
        PdfStamper stamper = new PdfStamper(new PdfReader(textPdf(File.createTempFile("plain", ".pdf"), "Private").getPath()), new FileOutputStream(locked));
        stamper.setEncryption("right1".getBytes(), "PDF Converter".getBytes(), 0, PdfWriter.ENCRYPTION_AES_128);
        stamper.close();
        byte[] before = Files.readAllBytes(locked.toPath());
        pick(home, R.id.tool_remove_password, locked).requireView().findViewById(R.id.pdfCreate).performClick();
        typePassword("wrong1");

        assertEquals(home.getString(R.string.master_password_changed), message(home));
        assertArrayEquals(before, Files.readAllBytes(locked.toPath()));
        assertEquals(1, locked.getParentFile().list((dir, name) -> name.endsWith(".pdf")).length);
    }

    @Test
    public void aPdfBecomesOnePngForEachImageToViewAndShare() throws Exception {
        ActivityHome home = home();
        File scan = JobSteps.imagePdf(new File(Environment.getExternalStorageDirectory(), "scan.pdf"), JobSteps.jpeg(40, 30, 90), JobSteps.jpeg(20, 10, 90));
        PdfToImageFragment screen = openTool(home, R.id.tool_pdf_to_images);
        tap(screen.requireView(), R.id.recyclerViewFiles, "scan.pdf");
        screen.requireView().findViewById(R.id.createImages).performClick();
        await(() -> screen.outputPaths != null);

        List<Integer> widths = new ArrayList<>();
        for (String png : screen.outputPaths) {
            assertTrue(png.endsWith(".png"));
            widths.add(BitmapFactory.decodeFile(png).getWidth());
        }
        widths.sort(null);
        assertEquals(Arrays.asList(20, 40), widths);
        for (int button : new int[] {R.id.viewImages, R.id.viewImagesInGallery, R.id.shareImages}) {
            assertTrue(screen.requireView().findViewById(button).isShown());
        }

        screen.requireView().findViewById(R.id.viewImages).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityImagesDisplay.class.getName(), view.getComponent().getClassName());
        assertEquals(screen.outputPaths, view.getStringArrayListExtra("preview_images"));
        // The gallery is handed the first image through the app's file provider.
        screen.requireView().findViewById(R.id.viewImagesInGallery).performClick();
        Uri gallery = shadowOf(home).getNextStartedActivity().getData();
        assertArrayEquals(Files.readAllBytes(new File(screen.outputPaths.get(0)).toPath()), home.getContentResolver().openInputStream(gallery).readAllBytes());
        screen.requireView().findViewById(R.id.shareImages).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    /** A cloud drive's one document, scan.pdf; its stream tells no bytes available, as a pipe's does. */
    public static final class Drive extends JobSteps.MediaFiles {
        static byte[] pdf;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[] {"_display_name", "_size"});
            row.addRow(new Object[] {"scan.pdf", pdf.length});
            // no file path (_data) to give
            return columns == null ? row : null;
        }
    }

    @Test
    public void aPdfPickedFromADriveBecomesItsImages() throws Exception {
        ActivityHome home = home();
        Drive.pdf = Files.readAllBytes(JobSteps.imagePdf(File.createTempFile("scan", ".pdf"), JobSteps.jpeg(40, 30, 90)).toPath());
        String authority = "com.google.android.apps.docs.storage";
        Robolectric.setupContentProvider(Drive.class, authority);
        Uri scan = Uri.parse("content://" + authority + "/document/acc%3D1%3Bdoc%3D7");
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(scan, () -> new FilterInputStream(new ByteArrayInputStream(Drive.pdf)) {
            @Override
            public int available() {
                return 0;
            }
        });
        PdfToImageFragment screen = openTool(home, R.id.tool_pdf_to_images);
        screen.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(scan));
        assertArrayEquals(Drive.pdf, Files.readAllBytes(new File(screen.filePath).toPath()));
        screen.requireView().findViewById(R.id.createImages).performClick();
        await(() -> screen.outputPaths != null);
        assertEquals(1, screen.outputPaths.size());
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void pagesRemovedAndReorderedAreSavedOverThePdf() throws Exception {
        ActivityHome home = home();
        File book = textPdf(new File(Environment.getExternalStorageDirectory(), "book.pdf"), "page one", "page two", "page three");
        pick(home, R.id.tool_reorder_pages, book).requireView().findViewById(R.id.pdfCreate).performClick();
        await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent editPages = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityRePage pages = Robolectric.buildActivity(ActivityRePage.class, editPages).setup().get();
        assertEquals(3, pages.pageAdapter.getItemCount());

        pages.removePage(1);
        pages.movePage(1, 0);
        pages.findViewById(R.id.pdfjobs_save).performClick();
        shadowOf(home).receiveResult(editPages, shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());

        assertEquals(home.getString(R.string.file_order), message(home));
        PdfReader reader = new PdfReader(book.getPath());
        assertEquals(2, reader.getNumberOfPages());
        assertTrue(text(reader, 1).contains("page three"));
        assertTrue(text(reader, 2).contains("page one"));
    }
}
