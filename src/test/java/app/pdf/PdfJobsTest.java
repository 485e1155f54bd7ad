package app.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.listener.FilePickListener;
import app.listener.PdfCreatedListener;
import app.listener.PdfMergeListener;
import app.model.ImageToPdfOptions;
import interfaces.ResultListener;

/** Each PDF job run as the screens start it, on files the test makes, with the result read back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("the job did not call back", done.getAsBoolean());
    }

    /** Waits until the job has written a PDF that opens, and gives it open. */
    static PdfReader awaitPdf(File pdf) throws Exception {
        await(() -> {
            try {
                new PdfReader(pdf.getPath()).close();
                return true;
            } catch (Exception stillWriting) {
                return false;
            }
        });
        return new PdfReader(pdf.getPath());
    }

    static String text(PdfReader reader, int page) throws IOException {
        return new PdfTextExtractor(reader).getTextFromPage(page);
    }

    @Test
    public void mergeKeepsEveryPageOfEveryInputInOrder() throws Exception {
        File a = textPdf(folder.newFile("a.pdf"), "A one", "A two");
        File b = textPdf(folder.newFile("b.pdf"), "B one");
        AtomicReference<String> merged = new AtomicReference<>();
        PdfMergeListener listener = new PdfMergeListener() {
            public void onMergeStarted() {
            }

            public void onPdfMerged(String path, boolean success) {
                assertTrue(success);
                merged.set(path);
            }
        };
        new PdfMergeTask("merged", folder.getRoot().getPath() + "/", listener, null).execute(a.getPath(), b.getPath());
        await(() -> merged.get() != null);

        PdfReader reader = new PdfReader(merged.get());
        assertEquals(3, reader.getNumberOfPages());
        assertTrue(text(reader, 1).contains("A one"));
        assertTrue(text(reader, 2).contains("A two"));
        assertTrue(text(reader, 3).contains("B one"));
    }

    @Test
    public void compressReencodesImagesSmaller() throws Exception {
        File in = imagePdf(folder.newFile("photo.pdf"), jpeg(300, 200, 100));
        File out = new File(folder.getRoot(), "photo_edited.pdf");
        AtomicReference<Boolean> result = new AtomicReference<>();
        PdfTools.compressPdf(in.getPath(), out.getPath(), 20, new FilePickListener() {
            public void showLoadingDialog() {
            }

            public void onPdfProcessed(String path, Boolean success) {
                result.set(success);
            }
        });
        await(() -> result.get() != null);

        assertTrue(result.get());
        assertTrue(out.length() < in.length() / 2);
        PdfReader reader = new PdfReader(out.getPath());
        assertEquals(1, reader.getNumberOfPages());
    }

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
    public void imagesToPdfHonoursPageNumbersAndPassword() throws Exception {
        ImageToPdfOptions options = options(folder.getRoot(), "a", "b");
        options.pageNumberStyle = "pg_num_style_page_x_of_n";
        options.encrypt = true;
        options.userPassword = "open sesame";
        options.ownerPassword = "PDF Converter";
        options.marginLeft = options.marginRight = options.marginTop = options.marginBottom = 36;
        options.borderWidth = 2;
        options.pageColor = Color.YELLOW;
        String path = imagesToPdf(options, folder.getRoot());

        try {
            new PdfReader(path);
            fail("a PDF with a password opened without one");
        } catch (BadPasswordException expected) {
        }
        PdfReader reader = new PdfReader(path, "open sesame".getBytes());
        assertEquals(2, reader.getNumberOfPages());
        assertTrue(text(reader, 1).contains("Page 1 of 2"));
        assertTrue(text(reader, 2).contains("Page 2 of 2"));
    }

    @Test
    public void imagesToPdfKeepsTheImageInsideTheMarginsOnThePageColour() throws Exception {
        ImageToPdfOptions options = options(folder.getRoot(), "a");
        options.marginLeft = 100;
        options.marginRight = 20;
        options.marginTop = options.marginBottom = 50;
        options.pageColor = Color.YELLOW;
        options.scaleMode = "stretch";
        String content = new String(new PdfReader(imagesToPdf(options, folder.getRoot())).getPageContent(1), "ISO-8859-1");

        // The image is drawn as "width 0 0 height x y cm": stretched over the A4 page (595 x 842)
        // less the margins, and centred.
        java.util.regex.Matcher placed = java.util.regex.Pattern.compile("([\\d.]+) 0 0 ([\\d.]+) ([\\d.]+) ([\\d.]+) cm").matcher(content);
        assertTrue(placed.find());
        assertEquals(595 - 120, Float.parseFloat(placed.group(1)), 0.5f);
        assertEquals(842 - 100, Float.parseFloat(placed.group(2)), 0.5f);
        assertTrue(content.contains("1 1 0 rg"));
    }

    @Test
    public void pdfToImagesWritesOnePngForEachImage() throws Exception {
        File pdf = imagePdf(folder.newFile("scan.pdf"), jpeg(40, 30, 90), jpeg(20, 10, 90));
        AtomicReference<ArrayList<String>> written = new AtomicReference<>();
        AtomicReference<Integer> count = new AtomicReference<>();
        new PdfToImageTask(RuntimeEnvironment.getApplication(), new String[]{""}, pdf.getPath(), null, new ResultListener() {
            public void showLoadingDialog() {
            }

            public void onExtractDone(int n, ArrayList<String> paths) {
                count.set(n);
                written.set(paths);
            }
        }).execute();
        await(() -> written.get() != null);

        assertEquals(2, (int) count.get());
        List<Integer> widths = new ArrayList<>();
        for (String path : written.get()) {
            assertTrue(path.endsWith(".png"));
            widths.add(BitmapFactory.decodeFile(path).getWidth());
        }
        widths.sort(null);
        assertEquals(Arrays.asList(20, 40), widths);
    }

    @Test
    public void pdfToImagesWithAWrongPasswordWritesNothing() throws Exception {
        File pdf = folder.newFile("locked.pdf");
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdf));
        writer.setEncryption("right".getBytes(), "owner".getBytes(), 0, PdfWriter.ENCRYPTION_AES_128);
        document.open();
        document.add(Image.getInstance(jpeg(40, 30, 90)));
        document.close();
        AtomicReference<Integer> count = new AtomicReference<>();
        new PdfToImageTask(RuntimeEnvironment.getApplication(), new String[]{"wrong"}, pdf.getPath(), null, new ResultListener() {
            public void showLoadingDialog() {
            }

            public void onExtractDone(int n, ArrayList<String> paths) {
                count.set(n);
            }
        }).execute();
        await(() -> count.get() != null);

        assertEquals(0, (int) count.get());
        File images = new File(Environment.getExternalStorageDirectory(), "PDF Converter/PDFImages");
        String[] left = images.list();
        assertTrue(left == null || left.length == 0);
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
    public void textAndDocxBecomePdfText() throws Exception {
        assertTrue(convert(".txt", "first line\n\nthird line".getBytes()).contains("third line"));

        XWPFDocument docx = new XWPFDocument();
        docx.createParagraph().createRun().setText("Hello from Word");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        docx.write(bytes);
        assertTrue(convert(".docx", bytes.toByteArray()).contains("Hello from Word"));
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
}
