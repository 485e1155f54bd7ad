/*
 * Fills in the PDF options on the re-image screen and starts the image-to-PDF conversion once a
 * file name is supplied. It copies the scale type, the default page-number style, the page color,
 * a master owner password and the encryption flag into activity.pdfOptions, then runs
 * ImagesToPdfTask with the activity's output path. When grayscaleEnabled is true, it first writes
 * desaturated JPEG copies of every path in the static HomeFragment2.imagePaths and swaps the list
 * to those copies.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Environment;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import app.callback.Callback;
import app.exceltopdf.HomeFragment2;
import app.model.ImageToPdfOptions;
import app.pdf.ImagesToPdfTask;
import app.pdf.PageNumberSettings;
import app.pdf.PasswordDialogHelper;

public final class GrayscaleFilterCallback implements Callback {
    public final ActivityReImg activity;
    public final boolean grayscaleEnabled;

    public GrayscaleFilterCallback(ActivityReImg activity2) {
        this.activity = activity2;
        this.grayscaleEnabled = false;
    }

    @Override
    public final void onMessage(String fileName) {
        ActivityReImg activity = this.activity;
        ImageToPdfOptions options = activity.pdfOptions;
        options.scaleMode = activity.scaleType;
        activity.pdfOptions.pageNumberStyle = PageNumberSettings.Defaults.INSTANCE.style;
        activity.pdfOptions.pageColor = activity.pageColor;
        SharedPreferences preferences = activity.preferences;
        // With no "master_password" preference saved, a random owner password is made and saved.
        activity.pdfOptions.ownerPassword = PasswordDialogHelper.masterPassword(preferences);
        // encrypt follows passwordProtected, while the owner password above is set regardless.
        activity.pdfOptions.encrypt = activity.passwordProtected;
        activity.pdfOptions.fileName = fileName;
        if (grayscaleEnabled) {
            // Writes a grayscale copy of every selected image and uses those copies instead
            ArrayList<String> grayscalePaths = new ArrayList<>();
            try {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                // The mkdirs result is not checked; a folder that cannot be made surfaces as an
                // IOException when createNewFile runs.
                File directory = new File(externalStorageDirectory.getAbsolutePath() + "/PDFfilter");
                directory.mkdirs();
                int size = HomeFragment2.imagePaths.size();
                for (int i = 0; i < size; i++) {
                    String pattern = activity.getString(R.string.filter_file_name);
                    // Example: for i = 2, the second format argument is "2_grayscale", placed into
                    // the filter_file_name pattern after the current time in milliseconds.
                    String name = String.format(pattern, String.valueOf(System.currentTimeMillis()), i + "_grayscale");
                    File outputFile = new File(directory, name);
                    File sourceFile = new File(HomeFragment2.imagePaths.get(i));
                    Bitmap source;
                    try (FileInputStream input = new FileInputStream(sourceFile)) {
                        source = BitmapFactory.decodeStream(input);
                    }
                    int height = source.getHeight();
                    Bitmap grayscale = Bitmap.createBitmap(source.getWidth(), height, source.getConfig());
                    Canvas canvas = new Canvas(grayscale);
                    Paint paint = new Paint();
                    ColorMatrix matrix = new ColorMatrix();
                    // Saturation 0 makes the color matrix map each pixel to its luminance,
                    // producing gray.
                    matrix.setSaturation(0.0F);
                    paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                    canvas.drawBitmap(source, 0.0F, 0.0F, paint);
                    outputFile.createNewFile();
                    OutputStream stream = new BufferedOutputStream(new FileOutputStream(outputFile), 8192);
                    // Quality 100 keeps JPEG loss lowest; any transparency in the source is lost,
                    // since JPEG has no alpha channel.
                    grayscale.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.close();
                    grayscalePaths.add(outputFile.getAbsolutePath());
                }
                // The shared list is replaced only after every image succeeds. An exception leaves
                // it holding the original paths, while copies already written stay in the folder.
                HomeFragment2.imagePaths.clear();
                HomeFragment2.imagePaths.addAll(grayscalePaths);
            } catch (SecurityException | IOException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not the grayscale pass succeeded, with an empty argument array.
        new ImagesToPdfTask(activity.pdfOptions, activity.outputPath, activity).execute(new String[0]);
    }
}
