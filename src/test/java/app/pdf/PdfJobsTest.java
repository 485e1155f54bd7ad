package app.pdf;

import static app.pdf.JobSteps.await;
import static app.pdf.JobSteps.jpeg;
import static app.pdf.JobSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import app.listener.PdfCreatedListener;
import app.model.ImageToPdfOptions;
import callbacks.PdfCreatedListener2;
import pdfcreator.PdfCreator;

/**
 * The rules the PDF jobs rest on: the images-to-PDF margins and page colour, a .doc that is really RTF, and
 * the password of a text PDF.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static ImageToPdfOptions options(File folder, String... images) throws IOException {
        ImageToPdfOptions options = new ImageToPdfOptions();
        for (int i = 0; i < images.length; i++) {
            File image = new File(folder, "image" + i + ".jpg");
            java.nio.file.Files.write(image.toPath(), jpeg(120, 80, 90));
            options.imagePaths.add(image.getPath());
        }
        options.fileName = "images";
        return options;
    }

    static String imagesToPdf(ImageToPdfOptions options, File folder) throws InterruptedException {
        AtomicReference<String> written = new AtomicReference<>();
        new ImagesToPdfTask(options, folder.getPath() + "/", new PdfCreatedListener() {
            public void showLoadingDialog() {
            }

            public void onPdfCreated(String path, boolean success) {
                assertTrue(success);
                written.set(path);
            }
        }).execute();
        await(() -> written.get() != null);
        return written.get();
    }

    @Test
    public void imagesToPdfKeepsTheImageInsideTheMarginsOnThePageColour() throws Exception {
        ImageToPdfOptions options = options(folder.getRoot(), "a");
        options.marginLeft = 100;
        options.marginRight = 20;
        options.marginTop = options.marginBottom = 50;
        options.pageColor = Color.YELLOW;
        options.borderWidth = 4;
        options.scaleMode = "stretch";
        String content = new String(new PdfReader(imagesToPdf(options, folder.getRoot())).getPageContent(1), "ISO-8859-1");

        // The image is drawn as "width 0 0 height x y cm": stretched over the A4 page (595 x 842)
        // less the margins, and centred.
        java.util.regex.Matcher placed = java.util.regex.Pattern.compile("([\\d.]+) 0 0 ([\\d.]+) ([\\d.]+) ([\\d.]+) cm").matcher(content);
        assertTrue(placed.find());
        assertEquals(595 - 120, Float.parseFloat(placed.group(1)), 0.5f);
        assertEquals(842 - 100, Float.parseFloat(placed.group(2)), 0.5f);
        assertTrue(content.contains("1 1 0 rg"));
        // and framed in a line of the border width chosen
        assertTrue(content, content.matches("(?s).*\\b4 w\\b.* re\\s+S.*"));
    }

    static String convert(String extension, byte[] file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, out);
        document.open();
        DocumentConverter.forExtension(RuntimeEnvironment.getApplication(), extension)
                .convert(document, new Font(Font.TIMES_ROMAN, 11), new ByteArrayInputStream(file));
        document.close();
        return text(new PdfReader(out.toByteArray()), 1);
    }

    @Test
    public void anRtfFileNamedDocIsRefused() {
        try {
            convert(".doc", "{\\rtf1 hello}".getBytes());
            fail("RTF was read as a Word file");
        } catch (IllegalArgumentException expected) {
            assertEquals("The document is really a RTF file", expected.getMessage());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTextPdfWithAPasswordTakesThisInstallsOwnPassword() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File notes = folder.newFile("notes.txt");
        java.nio.file.Files.write(notes.toPath(), "Minutes".getBytes());
        PdfCreator creator = new PdfCreator("locked", "A4", true, Uri.fromFile(notes), 11, Font.TIMES_ROMAN, Color.BLACK, Color.WHITE);
        AtomicReference<Boolean> created = new AtomicReference<>();
        new PdfCreationTask(new ProgressNotifier(activity), creator, ".txt", new PdfCreatedListener2() {
            public void showLoadingDialog() {
            }

            public void onPdfCreated(boolean success) {
                created.set(success);
            }
        }).execute();
        await(() -> created.get() != null);
        assertTrue(created.get());
        JobSteps.ownerPasswordOfThisInstallOnly(activity, new File(new StorageHelper(activity).getSaveDirectory(), "locked.pdf"));
    }
}
