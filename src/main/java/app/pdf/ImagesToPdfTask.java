package app.pdf;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.listener.PdfCreatedListener;
import app.model.ImageToPdfOptions;
import wd.g3_2;

/**
 * Builds one PDF from the image files off the main thread, then reports outputPath and the success
 * flag to callback. Options are copied from the model at construction, but imagePaths is the same
 * list object, so changing that list while the task runs changes what gets written.
 */
public final class ImagesToPdfTask extends AsyncTask<String, Integer, String> {
    public final PdfCreatedListener callback;
    public final int alignment;
    public final boolean encrypt;
    public final String fileName;
    public final ArrayList<String> imagePaths;
    public final String userPassword;
    public final String ownerPassword;
    public final String quality;
    public String outputPath;
    /**
     * Set to true in onPreExecute and cleared only by the catch in doInBackground, so any run that
     * does not throw counts as success.
     */
    public boolean succeeded;
    public final int marginLeft, marginTop, marginRight, marginBottom;
    public final String scaleMode, pageNumberStyle;
    public final int color;

    public ImagesToPdfTask(final ImageToPdfOptions model, final String path, final PdfCreatedListener callback) {
        imagePaths = model.imagePaths;
        fileName = model.fileName;
        userPassword = model.userPassword;
        quality = model.quality;
        this.callback = callback;
        encrypt = model.encrypt;
        alignment=model.alignment;
        marginLeft=model.marginLeft;
        marginTop=model.marginTop;
        marginRight=model.marginRight;
        marginBottom=model.marginBottom;
        scaleMode=model.scaleMode;
        pageNumberStyle=model.pageNumberStyle;
        ownerPassword=model.ownerPassword;
        color=model.pageColor;
        outputPath = path;
    }

    public final void drawPageNumber(final qd.i0_2 pageRect, g3_2 w) {
        // Add the page number only if the style was selected by the user
        if (pageNumberStyle != null) {
            final wd.u0_2 font = w.J();
            final int totalImages = imagePaths.size();
            final qd.j_2 docWriter = w.x;
            final int currentPage = docWriter.D;

            final qd.h0_2 pageNumberText;
            // A style matching neither name falls back to the plain number. Labels with a total
            // use the image count, so they assume one page per image.
            if (pageNumberStyle.equals("pg_num_style_page_x_of_n")) {
                pageNumberText = new qd.h0_2(String.format("Page %d of %d", currentPage, totalImages));
            } else if (pageNumberStyle.equals("pg_num_style_x_of_n")) {
                pageNumberText = new qd.h0_2(String.format("%d of %d", currentPage, totalImages));
            } else { // Default to just "x"
                pageNumberText = new qd.h0_2(String.format("%d", currentPage));
            }

            // Centre it horizontally, 25 units above the lower edge.
            final float y = pageRect.w + 25;
            final float x = (pageRect.x + pageRect.v) / 2;
            wd.l_2.r(font, 6, pageNumberText, x, y);
        }
    }

    @Override
    public final String doInBackground(String... strings) {
        final ArrayList<String> filePaths = imagePaths;
        final File storeImage = new File(outputPath);

        if (!storeImage.exists()) {
            // mkdir creates only the last directory. If its parents are missing, the stream below
            // fails to open and the task reports failure.
            storeImage.mkdir();
        }

        // The directory and the name are joined with no separator, so outputPath must already end
        // with one: "/dir/" and "scan" give "/dir/scan.pdf". onPostExecute reports this full path.
        outputPath = outputPath + fileName + ".pdf";
        Log.e("sssssssssssssssss", "store the pdf in sd card");

        final qd.j0_2 pageSize = qd.f0_2.b;
        final qd.i0_2 pageBackGround = new qd.i0_2(pageSize);
        pageBackGround.A =new qd.e_2(Color.red(color), Color.green(color), Color.blue(color));
        qd.j_2 doc = new qd.j_2(pageSize, marginLeft, marginTop, marginRight, marginBottom );

        Log.v("sssssssssssssssss", "Document Created");
        doc.c( marginLeft, marginTop, marginRight, marginBottom);
        final qd.i0_2 rect = doc.y;
        g3_2 side;

        try {
            final FileOutputStream output = new FileOutputStream(outputPath);
            final vd.c_2 eventListener = g3_2.s0;
            final wd.c1_2 writer = new wd.c1_2();
            doc.g(writer);

            side = new g3_2(writer, output);
            writer.m(side);
            int i = 0;
            Log.v("Stage 3", "Pdf writer");
            if (encrypt)
            {
                // When encrypt is set, both passwords must be non-null; a null one throws here and
                // the task reports failure. The bytes use the platform default charset.
                side.R(userPassword.getBytes(), ownerPassword.getBytes());
                Log.v("Stage 3.1", "Set Encryption");
            }
            doc.a();
            Log.v("Stage 4", "Document opened");
            while (i < filePaths.size()) {
                // A null or blank quality means 30. A non-numeric value throws
                // NumberFormatException, which ends the whole task as a failure.
                int qualityInt=30;
                if (quality!=null && !quality.trim().equals(""))
                    qualityInt=Integer.parseInt(quality);

                final qd.q_2 ximage = qd.q_2.q(filePaths.get(i));

                // Worked values: quality 30 gives 2.7, stored as 2; 100 gives 9; 112 gives 10.08,
                // which is out of range and becomes -1. The cast truncates toward zero, so -5
                // gives 0.
                double per = .09 * qualityInt;
                // Levels outside 0..9 fall back to -1
                int compressionLevel = (int) per;
                if (compressionLevel < 0 || compressionLevel > 9) {
                    compressionLevel = -1;
                }
                ximage.Z = compressionLevel;
                ximage.B = 15;

                ximage.D = alignment;


                Log.v("Stage 5", "Image compressed " + per);

                BitmapFactory.Options options = new BitmapFactory.Options();
                BitmapFactory.decodeFile(filePaths.get(i), options);

                Log.v("Stage 6", "Image path adding");
                i++;

                // Накладываем размер изображения на страницу с учетом отступов.
                final qd.i0_2 pageBox = doc.y;
                final float contentWidth = pageBox.x - pageBox.v - (marginLeft + marginTop);
                final float contentHeight = pageBox.y - pageBox.w - (marginBottom + marginRight);
                // scaleMode must be non-null. Any value other than "maintain_aspect_ratio" goes to
                // ximage.A.
                if (scaleMode.equals("maintain_aspect_ratio")) {
                    ximage.C(contentWidth, contentHeight);
                } else {
                    ximage.A(contentWidth, contentHeight);
                }
                final float scaledWidth = ximage.X;
                final float scaledHeight = ximage.Y;

                // Worked example: if rect.x - rect.v is 595 and the scaled width is 495, posX is
                // 50.
                final float posX = (rect.x - rect.v - scaledWidth) / 2;
                final float posY = (rect.y - rect.w - scaledHeight) / 2;
                ximage.T = posX;
                ximage.U = posY;
                Log.v("Stage 7", "Image Alignments");

                // Runs before doc.f and doc.b for this image, so the number reads docWriter.D as
                // it stands before the image is added.
                drawPageNumber(rect, side);

                doc.f(ximage);
                doc.b();
            }


            Log.v("Stage 8", "Image adding");
            doc.close();
            Log.v("Stage 7", "Document Closed" + outputPath);


            Log.v("Stage 8", "Record inserted in database");


        } catch (Exception e) {

            e.printStackTrace();
            succeeded = false;
        }



        return null;
    }

    @Override
    public final void onPostExecute(String img) {
        super.onPostExecute(img);
        if (succeeded)
            callback.onPdfCreated(outputPath, true);
        else
            callback.onPdfCreated(outputPath, false);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        succeeded = true;
        callback.onPdfCreationStarted();
    }
}
