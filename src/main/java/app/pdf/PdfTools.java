package app.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import app.exceltopdf.PageRemoveFragment;
import app.listener.FilePickListener;
import app.listener.PdfOperationListener;
import wd.a3_2;
import wd.c2_2;
import wd.s2_2;
import wd.x1_2;
import wd.z1_2;
import wd.z2_2;

/**
 * Provides PDF utility functions like compression, encryption checking,
 * and rendering pages to images.
 */
public final class PdfTools {

    public final Activity activity;

    public PdfTools(final Activity activity) {
        this.activity = activity;
        PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Checks if a PDF file is password-protected.
     * @param filePath The path to the PDF file.
     * @return true if the file is encrypted or can't be read, false otherwise.
     */
    public static boolean isEncrypted(final String filePath) {
        // A null or empty path is reported as not encrypted, unlike an unreadable file, which
        // counts as encrypted. Exceptions other than IOException propagate to the caller.
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        s2_2 reader = null;
        try {
            reader = new s2_2(filePath, null);
            return reader.j;
        } catch (final IOException e) {
            // A file that can't be opened is reported as encrypted.
            return true;
        } finally {
            // Runs on both return paths, so the reader is released whether or not the check
            // completes.
            if (reader != null) {
                reader.c();
            }
        }
    }

    /**
     * Initiates a background task to compress the images within a PDF.
     */
    public static void compressPdf(final String oldPath, final String newPath, final int quality, final PageRemoveFragment listener) {
        // On an empty path, failure is reported at once on the calling thread and no task starts.
        // newPath must be non-null.
        if (oldPath != null && !oldPath.isEmpty() && !newPath.isEmpty()) {
            new CompressTask(oldPath, newPath, quality, listener).execute();
        } else {
            listener.onPdfProcessed(newPath, false);
        }
    }

    /**
     * Renders each page of a PDF to a Bitmap.
     */
    public final class RenderTask extends AsyncTask<String, Void, ArrayList<Bitmap>> {
        public final PdfOperationListener listener;
        public final String path;
        public final Activity activity;
        public final Uri uri;


        /**
         * Not a static class, so it needs an enclosing PdfTools instance. When both uri and
         * filePath are given, the uri is used.
         */
        public RenderTask(final Uri uri, final String filePath, final Activity activity, final PageRemoveFragment listener) {
            this.uri = uri;
            path = filePath;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public final ArrayList<Bitmap> doInBackground(final String... strings) {
            final ArrayList<Bitmap> bitmaps = new ArrayList<>();

            if (uri == null && (path == null || path.isEmpty())) {
                listener.onRenderFailed();
                return bitmaps;
            }

            try {
                ParcelFileDescriptor pfd = null;
                if (uri != null) {
                    pfd = activity.getContentResolver().openFileDescriptor(uri, "r");
                } else if (path != null) {
                    pfd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
                }

                if (pfd != null) {
                    final PdfRenderer renderer = new PdfRenderer(pfd);
                    final ArrayList<Bitmap> list = renderPages(renderer);
                    renderer.close();
                    return list;
                } else {
                    listener.onRenderFailed();
                    return bitmaps;
                }
            } catch (final IOException | SecurityException | IllegalArgumentException | OutOfMemoryError e) {
                e.printStackTrace();
            }

            listener.onRenderFailed();
            return bitmaps;
        }

        /**
         * Each page becomes an ARGB_8888 bitmap at the page's own width and height, 4 bytes per
         * pixel, and all are kept in memory: a 595 by 842 page takes about 2 MB. Running out of
         * memory is caught in doInBackground and reported as a failed render.
         */
        public static ArrayList<Bitmap> renderPages(final PdfRenderer renderer) {
            final ArrayList<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < renderer.getPageCount(); i++) {
                final PdfRenderer.Page page = renderer.openPage(i);
                final Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                bitmaps.add(bitmap);
                // PdfRenderer allows only one open page at a time, so each page must be closed
                // before the next openPage.
                page.close();
            }
            return bitmaps;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            listener.onRenderStarted();
        }

        @Override
        public final void onPostExecute(final ArrayList<Bitmap> result) {
            super.onPostExecute(result);
            // An empty list signals failure, so a document with zero pages is also reported as
            // failed.
            if (result.isEmpty()) {
                listener.onRenderFailed();
            } else {
                listener.onPagesRendered(result);
            }
        }
    }

    /** A background task to compress an existing PDF. */
    public final static class CompressTask extends AsyncTask<String, Void, String> {
        public final FilePickListener listener;
        public final String inputPath;
        public final String outputPath;
        public final int jpegQuality;
        public boolean succeeded = false;

        /**
         * jpegQuality goes straight to Bitmap.compress, which accepts 0 to 100. Any other value
         * throws there and the task reports failure.
         */
        public CompressTask(String inputPath, String outputPath, int jpegQuality, PageRemoveFragment listener) {
            this.inputPath = inputPath;
            this.outputPath = outputPath;
            this.jpegQuality = jpegQuality;
            this.listener = listener;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Notify the listener that the work has started
            listener.onProcessingStarted();
        }

        @Override
        public final String doInBackground(String... strings) {
            try {
                // Open the source PDF
                s2_2 document = new s2_2(inputPath, null);


                compressImages(document);

                // Save the compressed document
                saveCompressed(document);

                // Close the document to release resources
                document.c();
                succeeded = true;
            } catch (Exception e) {
                e.printStackTrace();
                succeeded = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);

            listener.onPdfProcessed(outputPath, succeeded);


        }

        public final void saveCompressed(s2_2 document) {
            try {
                OutputStream outputStream = Files.newOutputStream(Paths.get(outputPath));
                z2_2 writer = new z2_2(document, outputStream);

                // Unless K0 is set, turn on K and raise the minimum version to '5'
                a3_2 writerImpl = writer.a;
                if (!writerImpl.K0) {
                    writerImpl.K = true;
                    ee.a_2 version = writerImpl.G;
                    if ('5' > version.c) {
                        version.b('5');
                    }
                }
                writer.a();

            } catch (Exception e) {
                Log.e("CompressPdfAsync", "Error saving the PDF.", e);
            }
        }

        public final void compressImages(s2_2 document) throws IOException {
            final int numberOfPages = document.t();
            for (int i = 0; i < numberOfPages; i++) {

                final c2_2 imageObject = document.l(i);

                // Check if the object is a PDF stream
                if (!(imageObject != null && imageObject.x())) continue;
                final wd.g0_2 pdfStream = (wd.g0_2) imageObject;

                // Check the subtype.
                final c2_2 subtype = pdfStream.I(x1_2.w5);
                // Objects with a missing subtype, or one other than x1_2.D2, are left untouched,
                // as are those BitmapFactory cannot decode.
                if (subtype == null || !subtype.toString().equals(x1_2.D2.toString())) continue;
                final ge.a_2 image = new ge.a_2(pdfStream);
                final byte[] imageData = image.a;
                final Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                if (bitmap != null) {

                    // Redrawing into a fresh ARGB_8888 bitmap gives compress a known config
                    // whatever the decoded one was. JPEG output keeps no alpha channel.
                    final Bitmap convertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(convertedBitmap);
                    canvas.drawBitmap(bitmap, 0, 0, null);

                    final ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    convertedBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, stream);

                    // Replace the image data in the PDF stream
                    pdfStream.y.clear(); // Clear old data
                    final byte[] newImageData = stream.toByteArray();


                    pdfStream.W(x1_2.O1);
                    pdfStream.N = -1;
                    pdfStream.v = newImageData; // Set new data
                    pdfStream.b0(newImageData.length);

                    // These entries are rewritten so the stream dictionary describes the
                    // re-encoded bitmap, with width and height taken from convertedBitmap rather
                    // than the original image.
                    pdfStream.V(x1_2.d6, x1_2.I6);
                    pdfStream.V(x1_2.w5, x1_2.D2);
                    pdfStream.V(x1_2.O1, x1_2.W0);
                    pdfStream.V(x1_2.z6, new z1_2(convertedBitmap.getWidth())); // Set new width
                    pdfStream.V(x1_2.s2, new z1_2(convertedBitmap.getHeight())); // Set new height
                    pdfStream.V(x1_2.d0, new z1_2(8));
                    pdfStream.V(x1_2.F0, x1_2.h1);

                }
            }
            // Called once, after all objects have been visited.
            document.H();
        }
    }
}
