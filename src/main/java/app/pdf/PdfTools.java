/*
 * Groups PDF helpers: a synchronous check of whether a file is encrypted, a launcher for
 * background compression, and two AsyncTasks. PdfTask renders every page of a PDF, opened from a
 * content Uri or a file path, to bitmaps, and on success records the source in static fields that
 * outlive the task. CompressTask re-encodes the decodable images inside a PDF as JPEG and writes
 * the result to a new path. Both tasks report to their listener from the UI-thread callbacks,
 * where an empty result or a false flag means failure.
 */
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

import app.listener.FilePickListener;
import app.listener.PdfOperationListener;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

/**
 * Provides PDF utility functions like compression, encryption checking,
 * and rendering pages to images.
 */
public final class PdfTools {

    public final Activity context;

    public PdfTools(final Activity activity) {
        this.context = activity;
        PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Checks if a PDF file is password-protected.
     * @param filePath The path to the PDF file.
     * @return true if the file is encrypted or can't be read, false otherwise.
     */
    public static boolean isEncrypted(final String filePath) {
        // A null or empty path counts as not encrypted and a path that fails to open counts as
        // encrypted; runtime exceptions from the reader are not caught here.
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        PdfReader reader = null;
        try {
            reader = new PdfReader(filePath, null);
            return reader.isEncrypted();
        } catch (final IOException e) {
            // A file that can't be opened is reported as encrypted.
            return true;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public static boolean isPdfEncrypted(final String filePath) {
        return isEncrypted(filePath);
    }

    /**
     * Initiates a background task to compress the images within a PDF.
     */
    public static void compressPdf(final String oldPath, final String newPath, final int quality, final FilePickListener listener) {
        // newPath is dereferenced only once oldPath is known to be non-empty, and it must then be
        // non-null; otherwise the failure is reported at once on the caller's thread and no task
        // starts.
        if (oldPath != null && !oldPath.isEmpty() && !newPath.isEmpty()) {
            new CompressTask(oldPath, newPath, quality, listener).execute();
        } else {
            listener.onPdfProcessed(newPath, false);
        }
    }

    /**
     * Renders each page of a PDF to a Bitmap.
     */
    public static final class PdfTask extends AsyncTask<String, Void, ArrayList<Bitmap>> {
        public final PdfOperationListener listener;
        public final String path;
        public final Activity activity;
        public final Uri uri;
        /** The file the last rendered pages came from, which the page editor rewrites. */
        public static Uri renderedUri;
        /**
         * Both fields are written only in onPostExecute after a non-empty render, so the last
         * successful task wins and a failed task leaves the previous values in place.
         */
        public static String renderedPath;

        /**
         * When both uri and filePath are given, the uri is used.
         */
        public PdfTask(final Uri uri, final String filePath, final Activity activity, final PdfOperationListener listener) {
            this.uri = uri;
            path = filePath;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public final ArrayList<Bitmap> doInBackground(final String... strings) {
            final ArrayList<Bitmap> bitmaps = new ArrayList<>();

            if (uri == null && (path == null || path.isEmpty())) {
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
                    // PdfRenderer takes ownership of the descriptor, so closing the renderer in
                    // the finally also closes pfd.
                    final PdfRenderer renderer = new PdfRenderer(pfd);
                    try {
                        return renderPages(renderer);
                    } finally {
                        renderer.close();
                    }
                } else {
                    return bitmaps;
                }
            } catch (final IOException | SecurityException | IllegalArgumentException | OutOfMemoryError e) {
                e.printStackTrace();
            }

            return bitmaps;
        }

        public static ArrayList<Bitmap> renderPages(final PdfRenderer renderer) {
            final ArrayList<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time, so each page is closed in the
                // finally before the next openPage.
                final PdfRenderer.Page page = renderer.openPage(i);
                try {
                    // Page sizes are in points and the bitmap uses one pixel per point, so an A4
                    // page of 595 by 842 needs 595 x 842 x 4 = 2,003,960 bytes at ARGB_8888.
                    final Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                } finally {
                    page.close();
                }
            }
            return bitmaps;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            listener.showReorderingDialog();
        }

        @Override
        public final void onPostExecute(final ArrayList<Bitmap> result) {
            super.onPostExecute(result);
            // An empty list covers a missing source, an open or render failure, and a PDF with no
            // pages alike.
            if (result.isEmpty()) {
                listener.onFileAccessError();
            } else {
                renderedUri = uri;
                renderedPath = path;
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

        public CompressTask(String inputPath, String outputPath, int jpegQuality, FilePickListener listener) {
            this.inputPath = inputPath;
            this.outputPath = outputPath;
            this.jpegQuality = jpegQuality;
            this.listener = listener;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Notify the listener that the work has started
            listener.showLoadingDialog();
        }

        @Override
        public final String doInBackground(String... strings) {
            try {
                // Open the source PDF
                PdfReader document = new PdfReader(inputPath, null);

                try {
                    // Images are rewritten in the reader's objects first, so the stamper created
                    // in saveCompressed writes the modified streams; the reader is closed only
                    // after that.
                    compressImages(document);

                    // Save the compressed document
                    saveCompressed(document);
                } finally {
                    // Close the document to release resources
                    document.close();
                }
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

        public final void saveCompressed(PdfReader document) {
            try {
                OutputStream outputStream = Files.newOutputStream(Paths.get(outputPath));
                PdfStamper writer = new PdfStamper(document, outputStream);

                // Outside append mode, compress the cross-reference too and write at least PDF 1.5
                writer.setFullCompression();
                writer.close();

            } catch (Exception e) {
                Log.e("CompressPdfAsync", "Error saving the PDF.", e);
                // Wrapping the error lets it reach the catch in doInBackground, which marks the
                // task as failed.
                throw new RuntimeException(e);
            }
        }

        public final void compressImages(PdfReader document) throws IOException {
            // This is the cross-reference size, so the loop visits every object number from 0
            // rather than pages; numbers with no object give null and are skipped.
            final int numberOfPages = document.getXrefSize();
            for (int i = 0; i < numberOfPages; i++) {

                final PdfObject imageObject = document.getPdfObject(i);

                // Check if the object is a PDF stream
                if (!(imageObject != null && imageObject.isStream())) continue;
                final PRStream pdfStream = (PRStream) imageObject;

                // Check the subtype.
                final PdfObject subtype = pdfStream.get(PdfName.SUBTYPE);
                // Objects with a missing subtype, or one other than /Image, are left untouched,
                // as are those BitmapFactory cannot decode.
                if (subtype == null || !subtype.toString().equals(PdfName.IMAGE.toString())) continue;
                // The raw bytes keep their PDF filter encoding, so BitmapFactory decodes them only
                // when they already form an image file such as DCTDecode JPEG data; for anything
                // else it returns null.
                final byte[] imageData = PdfReader.getStreamBytesRaw(pdfStream);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                if (bitmap != null) {

                    final Bitmap convertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(convertedBitmap);
                    canvas.drawBitmap(bitmap, 0, 0, null);

                    final ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    convertedBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, stream);

                    // Replace the image data in the PDF stream
                    pdfStream.clear(); // Clear old data
                    final byte[] newImageData = stream.toByteArray();


                    // Passing false stores the JPEG bytes as they are, without added Flate
                    // compression, so the single DCTDecode filter set below describes them.
                    pdfStream.setData(newImageData, false); // Set new data

                    // The dictionary is rewritten to describe the new data: an 8-bit DeviceRGB
                    // image with the bitmap's width and height.
                    pdfStream.put(PdfName.TYPE, PdfName.XOBJECT);
                    pdfStream.put(PdfName.SUBTYPE, PdfName.IMAGE);
                    pdfStream.put(PdfName.FILTER, PdfName.DCTDECODE);
                    pdfStream.put(PdfName.WIDTH, new PdfNumber(convertedBitmap.getWidth())); // Set new width
                    pdfStream.put(PdfName.HEIGHT, new PdfNumber(convertedBitmap.getHeight())); // Set new height
                    pdfStream.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
                    pdfStream.put(PdfName.COLORSPACE, PdfName.DEVICERGB);

                }
            }
            // Objects that are no longer reachable, such as replaced data, are dropped so they are
            // not written out.
            document.removeUnusedObjects();
        }
    }
}
