package app.pdf;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ProgramStart;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the job tests share: the inputs they make, the home screen a user starts from, and reading results back. */
final class JobSteps {
    private JobSteps() {
    }

    /**
     * As in a fresh process of a user who has granted file access: a storage volume, the grants, and the
     * app's static state as it starts (the PDF scan not yet run, the home's flags at their start values;
     * FileProvider's cache of storage roots empty, as each test has folders of its own).
     */
    static void freshProcess() {
        startState();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(Permissions.storagePermissions);
        shadowOf(app).grantPermissions(Permissions.mediaPermissions);
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    private static void startState() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ActivitySplash.pdfScanStarted = false;
        ActivitySplash.grantedPermissions.clear();
        ActivitySplash.launchCount = 0;
        ActivityHome.homeVisible = true;
    }

    /** The home screen, in a fresh process. */
    static ActivityHome home() {
        freshProcess();
        return Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    /** The home screen a first-run user reaches from the launcher, through the splash and the start's screens. */
    static ActivityHome homeFromLauncher() throws Exception {
        startState();
        return ProgramStart.firstRun();
    }

    /** The device's media store holding these files (newest first), each with its type, as the file lists query it. */
    static void mediaStore(File... files) {
        MediaFiles.files = files;
        Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
    }

    public static class MediaFiles extends ContentProvider {
        static File[] files;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] types, String order) {
            MatrixCursor rows = new MatrixCursor(columns);
            for (File file : files) {
                String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
                if (Arrays.asList(types).contains(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))) {
                    rows.addRow(new Object[] {file.getPath()});
                }
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Taps a tool of the home grid and gives the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openTool(ActivityHome home, int tool) {
        home.findViewById(tool).performClick();
        idle();
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list that shows this file name (null: the first row). */
    static void tap(View screen, int list, String name) throws InterruptedException {
        idle();
        RecyclerView rows = screen.findViewById(list);
        await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1000, 4000);
            return row(rows, name) != null;
        });
        row(rows, name).performClick();
        idle();
    }

    private static View row(ViewGroup rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView shown = row instanceof TextView ? (TextView) row : row.findViewById(R.id.fileName);
            if (name == null || shown != null && name.contentEquals(shown.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the message (snackbar) the screen shows last. */
    static String message(Activity activity) {
        idle();
        View root = activity.getWindow().getDecorView();
        TextView text = root.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** A PDF with one page for each text. */
    static File textPdf(File file, String... pages) throws IOException {
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (String page : pages) {
            document.add(new Paragraph(page));
            document.newPage();
        }
        document.close();
        return file;
    }

    /** A photo-like bitmap (noise compresses badly, as photos do) stored as JPEG. */
    static byte[] jpeg(int width, int height, int quality) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), (x * 255) / width, (y * 255) / height));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** A PDF with one image a page. */
    static File imagePdf(File file, byte[]... images) throws Exception {
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (byte[] image : images) {
            document.add(Image.getInstance(image));
        }
        document.close();
        return file;
    }

    /** Runs the main looper until the job has called back. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(5);
        }
        assertTrue("the job did not call back", done.getAsBoolean());
    }

    /** The PDF does not lift its restrictions for a password written in the app, only for the one this install stored. */
    static void ownerPasswordOfThisInstallOnly(Activity activity, File pdf) throws Exception {
        try {
            new PdfReader(pdf.getPath(), "PDF Converter".getBytes());
            fail("the restrictions lifted with a password written in the app");
        } catch (BadPasswordException expected) {
        }
        String stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("master_password", null);
        assertTrue(new PdfReader(pdf.getPath(), stored.getBytes()).isOwnerPasswordUsed());
    }

    /** Waits until the job has written a PDF that opens, and gives it open. */
    static PdfReader awaitPdf(File pdf) throws Exception {
        return awaitPdf(pdf, null);
    }

    /** The same for a PDF with a password, which must not open without it. */
    static PdfReader awaitPdf(File pdf, String password) throws Exception {
        byte[] key = password == null ? null : password.getBytes();
        await(() -> {
            try {
                new PdfReader(pdf.getPath(), key).close();
                return true;
            } catch (Exception stillWriting) {
                return false;
            }
        });
        if (password != null) {
            try {
                new PdfReader(pdf.getPath());
                fail("opened without the password");
            } catch (BadPasswordException expected) {
            }
        }
        return new PdfReader(pdf.getPath(), key);
    }

    static String text(PdfReader reader, int page) throws IOException {
        return new PdfTextExtractor(reader).getTextFromPage(page);
    }
}
