/*
 * Click listener for three screens, chosen by kind. Kind 0 opens the Play Store subscriptions page
 * from ActivityHome. Kind 1 turns ActivityReImg's images into a PDF through FileHelper.saveFile,
 * with GrayscaleFilterCallback receiving the result. Any other kind returns GalleryActivity's
 * selected images as the activity result, resolves them to file paths and opens ActivityImagesCrop
 * with them. The target's class must match the kind, or the cast throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;
import com.creativechintak.multiimagepicker.GalleryActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import app.pdf.FileHelper;
import unnamed.GalleryViewModel;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.collections.CollectionsKt;

public final class ImagePickerClickListener implements View.OnClickListener {
    /**
     * 0 for ActivityHome, 1 for ActivityReImg, any other value for GalleryActivity.
     */
    public final int kind;
    public final AppCompatActivity target;

    public ImagePickerClickListener(AppCompatActivity target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view)
    {
        int kind = this.kind;
        AppCompatActivity target = this.target;
        switch (kind) {
            case 0: {
                Context context = (ActivityHome) target;
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/account/subscriptions")));
                break;
            }
            case 1: {
                ActivityReImg activity = (ActivityReImg) target;
                ArrayList<String> imagePaths = activity.imagePaths;
                // With no images, nothing happens: no PDF and no snackbar.
                if (imagePaths.size() > 0) {
                    activity.prepareForPdf();
                    // Read again after prepareForPdf, so the count is the list as it stands after
                    // that call.
                    ArrayList<String> currentPaths = activity.imagePaths;
                    // The snackbar shows only for two or more images; a single image gives no
                    // message.
                    if (currentPaths.size() > 1) {
                        Snackbar.make(activity.findViewById(android.R.id.content), R.string.images_rearranged, Snackbar.LENGTH_LONG).show();
                    }
                    FileHelper fileHelper = activity.fileHelper;
                    // outputPath and the PDF extension string are the path and extension passed to
                    // saveFile.
                    String filePath = activity.outputPath;
                    Log.e("filepathchek", "createPdf:===============" + filePath + "} ");
                    String extension = activity.getString(R.string.pdf_ext);
                    FileHelper pdfHelper = activity.fileHelper;
                    // The file name comes from the image paths before the PDF is written. The
                    // result is reported through GrayscaleFilterCallback, which is bound to this
                    // activity.
                    pdfHelper.saveFile(filePath, extension, new GrayscaleFilterCallback(activity));
                    Log.e("filepathchek", "createPdf:===============" + activity.fileHelper + "} ");
                }
                break;
            }
            default: {
                GalleryActivity activity = (GalleryActivity) target;
                GalleryViewModel viewModel = activity.W;
                List<Uri> current = viewModel.selectedImages.getValue();
                ArrayList<Uri> selected;
                // The selection may be null; then an empty list is still returned as a successful
                // result.
                if (current != null) {
                    selected = new ArrayList<>();
                    // Copied into an ArrayList because putParcelableArrayListExtra takes an
                    // ArrayList.
                    CollectionsKt.toCollection(current, selected);
                } else {
                    selected = new ArrayList<>();
                }
                Intent result = new Intent();
                result.putParcelableArrayListExtra("selectedImageResult", selected);
                result.putExtra("pickImagesSuccess", true);
                // The result is set here, but this activity is not
                // finished.
                activity.setResult(Activity.RESULT_OK, result);
                ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : selected) {
                    // Each Uri is looked up separately; a null cursor falls back to the Uri's own
                    // path.
                    Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    String path;
                    if (cursor == null) {
                        path = uri.getPath();
                    } else {
                        // Only the first row is read; "_data" is the MediaStore column holding the
                        // file path.
                        cursor.moveToFirst();
                        try {
                            path = cursor.getString(cursor.getColumnIndex("_data"));
                        } catch (Exception e) {
                            Toast.makeText(activity, "error_get_image", Toast.LENGTH_SHORT).show();
                            path = "";
                        }
                        cursor.close();
                    }
                    // Null paths from getPath or getString are dropped, so paths can be shorter
                    // than selected.
                    if (path != null) {
                        paths.add(path);
                    }
                }
                Intent cropIntent = new Intent(activity.getApplicationContext(), ActivityImagesCrop.class);
                // The crop screen receives its own copy of the path list.
                cropIntent.putExtra("preview_images", new ArrayList<>(paths));
                activity.startActivity(cropIntent);
            }
        }
        return;
    }
}
