package app.pdf;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/** The file path behind a picked document, where one can be told; null otherwise. */
public final class FilePathResolver {
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // "primary:Download/a.pdf" names a file on the shared storage.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":", 2);
            return "primary".equalsIgnoreCase(parts[0]) && parts.length == 2
                    ? Environment.getExternalStorageDirectory() + "/" + parts[1] : null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Providers without a _data column answer with an error: no path then.
        }
        return null;
    }
}
