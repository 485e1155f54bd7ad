/*
 * Builds a PDF from a list of image files on a background thread, with one image per page, and
 * reports the result to a PdfCreatedListener. The constructor copies every setting out of an
 * ImageToPdfOptions. onPreExecute marks the run as succeeded and shows the loading dialog.
 * doInBackground writes the file and clears succeeded on any caught exception, and onPostExecute
 * passes the final path and that flag back to the listener. drawPageNumber is called from the page
 * loop and stamps the page number on the writer's direct content.
 */
package app.pdf;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.listener.PdfCreatedListener;
import app.model.ImageToPdfOptions;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

public final class ImagesToPdfTask extends AsyncTask<String, Integer, String> {
    public final PdfCreatedListener callback;
    public final int alignment;
    public final boolean encrypt;
    public final String fileName;
    public final ArrayList<String> imagePaths;
    public final String userPassword;
    public final String ownerPassword;
    public final String quality;
    /**
     * Holds the directory until doInBackground appends fileName and ".pdf"; from then on it is the
     * full file path handed to the listener.
     */
    public String outputPath;
    public boolean succeeded;
    public final int marginLeft, marginTop, marginRight, marginBottom;
    public final String scaleMode, pageNumberStyle;
    public final int color;
    public final String pageSize;

    public ImagesToPdfTask(final ImageToPdfOptions model, final String path, final PdfCreatedListener callback) {
        imagePaths = model.imagePaths;
        fileName = model.fileName;
        userPassword = model.userPassword;
        quality = model.quality;
        this.callback = callback;
        encrypt = model.encrypt;
        // alignment holds the option's border width, and it is applied as the border width of
        // every image.
        alignment=model.borderWidth;
        marginLeft=model.marginLeft;
        marginTop=model.marginTop;
        marginRight=model.marginRight;
        marginBottom=model.marginBottom;
        scaleMode=model.scaleMode;
        pageNumberStyle=model.pageNumberStyle;
        ownerPassword=model.ownerPassword;
        color=model.pageColor;
        pageSize=model.pageSize;
        outputPath = path;
    }

    public final void drawPageNumber(final Rectangle pageRect, PdfWriter w) {
        // Add the page number only if the style was selected by the user
        if (pageNumberStyle != null) {
            final PdfContentByte font = w.getDirectContent();
            // The total is the number of image paths, which matches the page count because the
            // loop adds one page per image; with three images the second page reads "Page 2 of 3".
            final int totalImages = imagePaths.size();
            final int currentPage = w.getPageNumber();

            final Phrase pageNumberText;
            if (pageNumberStyle.equals("pg_num_style_page_x_of_n")) {
                pageNumberText = new Phrase(String.format("Page %d of %d", currentPage, totalImages));
            } else if (pageNumberStyle.equals("pg_num_style_x_of_n")) {
                pageNumberText = new Phrase(String.format("%d of %d", currentPage, totalImages));
            } else { // Default to just "x"
                pageNumberText = new Phrase(String.format("%d", currentPage));
            }

            // Centre it horizontally, 25 units above the lower edge.
            final float y = pageRect.getBottom() + 25;
            final float x = (pageRect.getRight() + pageRect.getLeft()) / 2;
            ColumnText.showTextAligned(font, Element.ALIGN_CENTER, pageNumberText, x, y, 0);
        }
    }

    @Override
    public final String doInBackground(String... strings) {
        final ArrayList<String> filePaths = imagePaths;
        final File storeImage = new File(outputPath);

        if (!storeImage.exists()) {
            storeImage.mkdir();
        }

        // No separator is inserted, so outputPath must already end with one: "dir/" with fileName
        // "scan" gives "dir/scan.pdf". mkdir above creates only the last directory level, and if
        // the directory is still absent, opening the stream below throws and the run is reported
        // as failed.
        outputPath = outputPath + fileName + ".pdf";
        Log.e("sssssssssssssssss", "store the pdf in sd card");

        final Rectangle pageSize = PageSize.getRectangle(this.pageSize);
        final Rectangle pageBackGround = new Rectangle(pageSize);
        // Only the red, green and blue channels of the packed Android colour int reach the
        // java.awt.Color, so alpha is dropped and the background is opaque.
        pageBackGround.setBackgroundColor(new java.awt.Color(Color.red(color), Color.green(color), Color.blue(color)));
        Document doc = new Document(pageBackGround, marginLeft, marginRight, marginTop, marginBottom );

        Log.v("sssssssssssssssss", "Document Created");
        doc.setMargins( marginLeft, marginRight, marginTop, marginBottom);
        final Rectangle rect = doc.getPageSize();
        PdfWriter side;
        FileOutputStream output = null;

        try {
            output = new FileOutputStream(outputPath);
            side = PdfWriter.getInstance(doc, output);
            int i = 0;
            Log.v("Stage 3", "Pdf writer");
            // Encryption is configured on the writer before doc.open, between getInstance and
            // open. Readers get printing and copying, the passwords become bytes in the platform
            // default charset, and a null password throws here and fails the run.
            if (encrypt)
            {
                side.setEncryption(userPassword.getBytes(), ownerPassword.getBytes(), PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
                Log.v("Stage 3.1", "Set Encryption");
            }
            doc.open();
            Log.v("Stage 4", "Document opened");
            while (i < filePaths.size()) {
                // Quality defaults to 30 when it is null or blank and is parsed again for every
                // image; a non-numeric value throws NumberFormatException, which the catch turns
                // into a failed run.
                int qualityInt=30;
                if (quality!=null && !quality.trim().equals(""))
                    qualityInt=Integer.parseInt(quality);

                final Image ximage = Image.getInstance(filePaths.get(i));

                // Scales the quality by 0.09 and truncates it to get a zlib level: 30 gives 2.7
                // and level 2, 100 gives 9, and 120 gives 10.8, which falls back.
                double per = .09 * qualityInt;
                // Levels outside 0..9 fall back to -1
                int compressionLevel = (int) per;
                if (compressionLevel < 0 || compressionLevel > 9) {
                    compressionLevel = -1;
                }
                ximage.setCompressionLevel(compressionLevel);
                ximage.setBorder(Rectangle.BOX);

                ximage.setBorderWidth(alignment);


                Log.v("Stage 5", "Image compressed " + per);

                BitmapFactory.Options options = new BitmapFactory.Options();
                BitmapFactory.decodeFile(filePaths.get(i), options);

                Log.v("Stage 6", "Image path adding");
                i++;

                // Накладываем размер изображения на страницу с учетом отступов.
                final Rectangle pageBox = doc.getPageSize();
                // The content box is the page minus the margins: an A4 page of 595 by 842 with
                // margins of 20 on each side leaves 555 by 802.
                final float contentWidth = pageBox.getRight() - pageBox.getLeft() - (marginLeft + marginRight);
                final float contentHeight = pageBox.getTop() - pageBox.getBottom() - (marginBottom + marginTop);
                // scaleMode must be non-null. Any value other than "maintain_aspect_ratio" goes to
                // ximage.scaleAbsolute.
                if (scaleMode.equals("maintain_aspect_ratio")) {
                    // scaleToFit keeps the aspect ratio, so one side can end up shorter than the
                    // box, while scaleAbsolute stretches the image to fill the box exactly.
                    ximage.scaleToFit(contentWidth, contentHeight);
                } else {
                    ximage.scaleAbsolute(contentWidth, contentHeight);
                }
                final float scaledWidth = ximage.getScaledWidth();
                final float scaledHeight = ximage.getScaledHeight();

                // Worked example: if the page width is 595 and the scaled width is 495, posX is
                // 50.
                final float posX = (rect.getRight() - rect.getLeft() - scaledWidth) / 2;
                final float posY = (rect.getTop() - rect.getBottom() - scaledHeight) / 2;
                ximage.setAbsolutePosition(posX, posY);
                Log.v("Stage 7", "Image Alignments");

                // Runs before doc.add and doc.newPage for this image, so the number reads the page
                // number as it stands before the image is added.
                drawPageNumber(rect, side);

                doc.add(ximage);
                doc.newPage();
            }


            Log.v("Stage 8", "Image adding");
            doc.close();
            Log.v("Stage 7", "Document Closed" + outputPath);


            Log.v("Stage 8", "Record inserted in database");


        } catch (Exception e) {

            e.printStackTrace();
            succeeded = false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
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
        // Set on the UI thread before doInBackground runs, so only a caught exception can turn the
        // result into a failure.
        succeeded = true;
        callback.showLoadingDialog();
    }
}
