/*
 * Writes a signed copy of the activity's PDF in the background. onPreExecute shows the progress
 * view. doInBackground reads the whole document stream into memory and opens it with a PdfReader
 * and a PdfStamper that write to a new file under external storage. It then stamps the static
 * signature bitmap onto the page chosen by ActivityIxraVo.currentPage. onPostExecute hides the
 * progress view, shows a toast with the result and finishes the activity. The signature view,
 * signature bitmap and current page are all static fields of the activity, so they must be set
 * before the task runs.
 */
package app.ixravo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import document.SignDocument;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.RandomAccessFileOrArray;

public final class SavePdfTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Supplies the document read on the worker thread, plus the progress view and result target
     * used on the main thread.
     */
    public final ActivityIxraVo activity;
    /**
     * Name of the output file inside the DigitalSignature folder; an existing file with that name
     * is deleted first.
     */
    public final String fileName;

    // Stamps the activity's signature bitmap onto the given page; returns the signature bitmap.
    public static Bitmap addSignatureToPage(PdfStamper dataRef, int page, Bitmap bitmap) {
        try {
            View view = ActivityIxraVo.signatureView;
            // The incoming bitmap argument is ignored: it is replaced by the static signature
            // bitmap, and that bitmap is what the method returns.
            bitmap = ActivityIxraVo.signatureBitmap;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                // PNG is lossless, so the quality value 100 does not change the encoded bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            } catch (Exception e) {
                Log.e("AsyncTaskSavePdf", "Error compressing bitmap: " + e.getMessage());
                throw new RuntimeException(e);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // The PNG bytes are already copied out, so the bitmap is recycled here. A later
            // compress of the same static bitmap throws, which the catch above logs and
            // rethrows.
            bitmap.recycle();
            Image image;
            try {
                // The image format is detected from the bytes, here the PNG just encoded.
                image = Image.getInstance(byteArray);
            } catch (Exception e) {
                Log.e("AsyncTaskSavePdf", "Error creating Image instance: " + e.getMessage());
                throw new RuntimeException(e);
            }
            // Over-content is drawn on top of the page's existing content, so the signature sits
            // above whatever the page already shows.
            PdfContentByte pageContent = dataRef.getOverContent(page);
            try {
                image.setAlignment(-1);
                int width = view.getWidth();
                int height = view.getHeight();
                float offset;
                // Size and offset depend on the signature view's width. For example, width 1080
                // and height 600 give scaleToFit(1080 - 450 = 630, 600) and an offset of -50; width 800 and
                // height 600 give scaleToFit(800, 450) and -200; width 720 or less forces a height of 900.
                if (width > 1000) {
                    image.scaleToFit(width - 450, height);
                    offset = -50.0F;
                } else if (width > 720) {
                    image.scaleToFit(width, height - 150);
                    offset = -200.0F;
                } else {
                    image.scaleToFit(width, 900.0F);
                    offset = -100.0F;
                }
                // PDF coordinates start at the page's lower-left corner, so the negative y offset
                // places the image's bottom edge 50, 200 or 100 units below the page's bottom
                // edge.
                image.setAbsolutePosition(0.0F, offset);
                pageContent.addImage(image);
            } catch (Exception e) {
                Log.e("AsyncTaskSavePdf", "Error adding image to contentByte: " + e.getMessage());
                throw new RuntimeException(e);
            }
        } catch (Exception e) {
            Log.e("AsyncTaskSavePdf", "Error adding signature to page: " + e.getMessage());
            throw new RuntimeException(e);
        }
        return bitmap;
    }

    @Override
    public final Boolean doInBackground(Void[] params) {
        // Prepare runs only when the worker thread lacks a Looper, because calling it twice on one
        // thread throws.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            SignDocument signDocument = this.activity.signDocument;
            // Output goes to <external storage>/PDF Converter/DigitalSignature; if the folder is
            // missing and cannot be created, the task ends with false.
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(absolutePath + "/PDF Converter/DigitalSignature");
            if (!file.exists() && !file.mkdirs()) {
                Log.e("AsyncTaskSavePdf", "Failed to create directory: " + file.getAbsolutePath());
                return Boolean.FALSE;
            }
            String absolutePath2 = file.getAbsolutePath();
            String str = this.fileName;
            File file2 = new File(absolutePath2, str);
            // A leftover file with the same name is removed before the new output stream opens;
            // the result of delete is not checked.
            if (file2.exists()) {
                file2.delete();
            }
            FileOutputStream fileOutputStream = null;
            try {
                InputStream documentStream = signDocument.inputStream;
                if (documentStream == null) {
                    Log.e("AsyncTaskSavePdf", "Document stream is null");
                    return Boolean.FALSE;
                }
                fileOutputStream = new FileOutputStream(file2);
                RandomAccessFileOrArray source;
                try {
                    // The whole stream is read into a byte array so the reader works from memory.
                    // The stream is closed on the failure path here and again after a successful
                    // read below.
                    byte[] bytes = RandomAccessFileOrArray.InputStreamToArray(documentStream);
                    source = new RandomAccessFileOrArray(bytes);
                } catch (Throwable th) {
                    try {
                        documentStream.close();
                    } catch (IOException ignored) {
                    }
                    throw th;
                }
                try {
                    documentStream.close();
                } catch (IOException ignored) {
                }
                // The loop bound comes from the document's pageCount rather than from the reader,
                // and page numbers start at 1 to match the stamper's page numbering.
                int pageCount = signDocument.pageCount;
                PdfReader pdfDocument = new PdfReader(source, null);
                PdfStamper dataRef = new PdfStamper(pdfDocument, fileOutputStream);
                int page = 1;
                Bitmap bitmap = null;
                while (page <= pageCount) {
                    Log.d("AsyncTaskSavePdf", "Processing page " + page);
                    // A currentPage of 0 sends the signature to page 1. For example, a currentPage
                    // of 3 in a 5-page file stamps only page 3, and a currentPage of 0 stamps only
                    // page 1, so at most one page is stamped per run.
                    if (ActivityIxraVo.currentPage == 0 && page == 1) {
                        bitmap = addSignatureToPage(dataRef, page, bitmap);
                    }
                    if (page == ActivityIxraVo.currentPage) {
                        bitmap = addSignatureToPage(dataRef, page, bitmap);
                    }
                    page++;
                }
                // The stamper writes the finished PDF when it closes, so it closes before the
                // reader and the file stream. Setting fileOutputStream to null tells the finally
                // block that the save succeeded.
                dataRef.close();
                pdfDocument.close();
                fileOutputStream.close();
                fileOutputStream = null;
                return Boolean.TRUE;
            } catch (IOException e) {
                Log.e("AsyncTaskSavePdf", "Error while processing PDF or saving file: " + e.getMessage());
                e.printStackTrace();
                return Boolean.FALSE;
            } catch (Exception e) {
                Log.e("AsyncTaskSavePdf", "General error during PDF signing: " + e.getMessage());
                e.printStackTrace();
                return Boolean.FALSE;
            } finally {
                // A non-null stream here means an error happened after the output file was opened,
                // so the partial file is closed and deleted.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                    file2.delete();
                }
            }
        } catch (Exception e) {
            Log.e("AsyncTaskSavePdf", "Error in doInBackground: " + e.getMessage());
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Boolean bool) {
        Boolean bool2 = bool;
        super.onPostExecute(bool2);
        ActivityIxraVo mainActivity = this.activity;
        mainActivity.progressView.setVisibility(View.GONE);
        // The toast text is chosen from the result returned by doInBackground.
        String string = bool2.booleanValue() ? "PDF document saved successfully" : "Something went wrong while signing PDF document. Please try again.";
        Toast.makeText(mainActivity, string, Toast.LENGTH_LONG).show();
        mainActivity.progressView.setVisibility(View.INVISIBLE);
        // RESULT_OK is sent whether or not the save succeeded.
        mainActivity.setResult(Activity.RESULT_OK, new Intent());
        mainActivity.finish();
    }

    public SavePdfTask(ActivityIxraVo activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground starts; onPostExecute hides the view
        // again.
        this.activity.progressView.setVisibility(View.VISIBLE);
    }
}
