/*
 * Fills the fragment's ImageToPdfOptions from HomeFragment2 state and starts an ImagesToPdfTask
 * for the chosen file name. When grayscale is set, it first replaces every selected image with a
 * grayscale JPEG copy. The options object, the static imagePaths list and the binding all come
 * from HomeFragment2, so pdfSettings, preferences and binding must already be set when onMessage
 * runs. After starting the task, it hides the loading and button layouts and shows the result
 * layout.
 */
package app.exceltopdf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;

import app.callback.Callback;
import app.model.ImageToPdfOptions;
import app.pdf.ImagesToPdfTask;
import app.pdf.PageSizeOptions;
import app.pdf.PageSizeSettings;
import app.pdf.PasswordDialogHelper;
import app.ui.binding.FragmentHome2Binding;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

// filter for image to pdf
public final class GrayscaleFileCallback implements Callback {

    public final HomeFragment2 homeFragment;

    /**
     * When true, onMessage converts the images to grayscale before building the PDF.
     */
    public final boolean grayscale;

    public GrayscaleFileCallback(HomeFragment2 homeFragment, boolean grayscale) {
        this.homeFragment = homeFragment;
        this.grayscale = grayscale;
    }

    @Override
    public final void onMessage(String fileName) {

        HomeFragment2 homeFragment = this.homeFragment;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        Intrinsics.checkNotNullParameter(fileName, "filename");
        ImageToPdfOptions pathSettings = homeFragment.pdfSettings;
        Intrinsics.checkNotNull(pathSettings);
        // This assigns the static list reference itself, so the later clear and addAll on
        // HomeFragment2.imagePaths are also seen through pathSettings.imagePaths.
        pathSettings.imagePaths = HomeFragment2.imagePaths;

        Intrinsics.checkNotNull(homeFragment.pdfSettings);
        // A null static PageSizeSettings.pageSize aborts with an uninitialized-property exception,
        // even though the page size stored below comes from PageSizeOptions.Standard.DEFAULT
        // rather than from it.
        if (PageSizeSettings.pageSize == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPageSize");
            throw null;
        }
        ImageToPdfOptions pageSizeSettings = homeFragment.pdfSettings;
        Intrinsics.checkNotNull(pageSizeSettings);
        pageSizeSettings.pageSize = PageSizeOptions.Standard.DEFAULT.getValue();
        ImageToPdfOptions marginSettings = homeFragment.pdfSettings;
        Intrinsics.checkNotNull(marginSettings);
        marginSettings.borderWidth = homeFragment.margin;
        ImageToPdfOptions passwordSettings = homeFragment.pdfSettings;
        Intrinsics.checkNotNull(passwordSettings);
        SharedPreferences sharedPreferences = homeFragment.preferences;
        Intrinsics.checkNotNull(sharedPreferences);
        // Without a stored "master_password", a random one is made, saved and used.
        passwordSettings.ownerPassword = PasswordDialogHelper.masterPassword(sharedPreferences);
        ImageToPdfOptions encryptSettings = homeFragment.pdfSettings;
        Intrinsics.checkNotNull(encryptSettings);
        encryptSettings.encrypt = homeFragment.encrypt;
        ImageToPdfOptions fileNameSettings = homeFragment.pdfSettings;
        Intrinsics.checkNotNull(fileNameSettings);
        fileNameSettings.fileName = fileName;
        if (this.grayscale) {
            HomeFragment2.enabled = true;
            ArrayList arrayList = new ArrayList();
            try {
                // Copies go to a PDFfilter folder at the external storage root. The result of
                // mkdirs is not checked, so a missing folder surfaces as an IOException from
                // createNewFile or the output stream, which ends the loop.
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                File file =
                        new File(externalStorageDirectory.getAbsolutePath() + "/PDFfilter");
                file.mkdirs();
                int size =
                        HomeFragment2.imagePaths.size();
                for (int i = 0; i < size; i++) {
                    String string = homeFragment.getString(R.string.filter_file_name);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.filter_file_name)");

                    // The format arguments are the current millis and the index with "_grayscale"
                    // (index 2 gives "2_grayscale"). As long as the format string uses both
                    // arguments, images made in the same millisecond still get distinct names.
                    Object[] formatArgs = {String.valueOf(System.currentTimeMillis()), i + "_grayscale"};

                    String format = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));

                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    File file2 = new File( file, format);
                    File file3 = new File(
                            HomeFragment2.imagePaths.get(i));
                    Bitmap decodeStream;
                    try (FileInputStream fileInputStream = new FileInputStream(file3)) {
                        decodeStream = BitmapFactory.decodeStream(fileInputStream);
                    }
                    // The copy keeps the source's width, height and config; drawing through a
                    // color matrix with saturation 0 removes all color.
                    Bitmap createBitmap =
                            Bitmap.createBitmap(decodeStream.getWidth(), decodeStream.getHeight(), decodeStream.getConfig());
                    Canvas canvas = new Canvas(createBitmap);
                    Paint paint = new Paint();
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0.0f);
                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                    canvas.drawBitmap(decodeStream, 0.0f, 0.0f, paint);
                    file2.createNewFile();
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file2), 8192);
                    // Written as JPEG at quality 100 through an 8192-byte buffer.
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                    bufferedOutputStream.close();
                    arrayList.add(file2.getAbsolutePath());
                }
                // The path list is replaced only after every image has succeeded. An exception
                // partway leaves the original paths in place, and the PDF is then built from those
                // colored images.
                HomeFragment2.imagePaths.clear();
                HomeFragment2.imagePaths.addAll(arrayList);
            } catch (SecurityException | IOException e) {
                e.printStackTrace();
            }
        }

        // The task gets the same options object, the fragment's pdfCreator and the fragment
        // itself; the layouts below switch as soon as execute returns.
        ImagesToPdfTask imagesToPdfTask = new ImagesToPdfTask(
                homeFragment.pdfSettings, homeFragment.pdfCreator, homeFragment);
        imagesToPdfTask.execute(new String[0]);
        HomeFragment2.enabled = true;
        FragmentHome2Binding fragmentHome2Binding = homeFragment.binding;
        // Each of the three layout changes rereads binding; a null at any step throws the
        // uninitialized-property exception for "binding".
        if (fragmentHome2Binding != null) {
            fragmentHome2Binding.loadingLayout.setVisibility(View.GONE);
            FragmentHome2Binding fragmentHome2Binding2 = homeFragment.binding;
            if (fragmentHome2Binding2 != null) {
                fragmentHome2Binding2.buttonLayout.setVisibility(View.GONE);
                FragmentHome2Binding fragmentHome2Binding3 = homeFragment.binding;
                if (fragmentHome2Binding3 != null) {
                    fragmentHome2Binding3.resultLayout.setVisibility(View.VISIBLE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
