package app.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callback.Callback;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;

/** File chores of the screens: names, free names, the save-name dialog, and opening a file. */
public final class FileHelper {
    public final Activity activity;

    public FileHelper(Activity activity) {
        this.activity = activity;
    }

    /** Opens the file in an app that shows its kind (PDF, image, ...). */
    public final void openFile(String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "application/pdf" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.pdfjobs_no_viewer, Toast.LENGTH_LONG).show();
        }
    }

    /** Whether a file of this name stands in the save folder. */
    public final boolean exists(String fileName) {
        return new File(new StorageHelper(activity).getSaveDirectory(), fileName).exists();
    }

    /** The shown name of a picked document, or the last part of its address. */
    public final String getFileName(Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The path itself when free, else the path with " (1)", " (2)", ... before its extension. */
    public final String getUniqueFileName(String path) {
        File file = new File(path);
        String base = removeExtension(path);
        String extension = path.substring(base.length());
        for (int i = 1; file.exists(); i++) {
            file = new File(base + " (" + i + ")" + extension);
        }
        return file.getPath();
    }

    /** Asks for a file name; OK hands it to callback when free, or asks before overwriting. */
    public final void saveFile(String dir, String extension, Callback callback) {
        EditText nameInput = new EditText(activity);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.pdfjobs_file_name)
                .setView(nameInput).setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SaveConfirmClickListener(this, nameInput, extension, callback, dir, dialog));
    }

    /** Shares the images a PDF was turned into. */
    public final void handleFiles(ArrayList<File> files) {
        share(files, "image/*");
    }

    /** Hands the files to the share sheet as content the receiving app may read. */
    public final void share(List<File> files, String type) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName(), file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType(type)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.screens_share)));
    }

    /** Takes the image at index out of the order the rearrange screen shows, asking first. */
    public final void deleteImage(int index) {
        ((ActivityReImg) activity).removeImage(index);
    }
}
