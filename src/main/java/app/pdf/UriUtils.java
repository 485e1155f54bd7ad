/*
 * Reads the "_data" column of the first row that a ContentResolver query returns for a URI, using
 * the given selection without arguments.
 */
package app.pdf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public final class UriUtils {

    public static String getDataColumn(ContentResolver contentResolver, Uri uri, String str) {
        String str2 = "";
        Cursor query = contentResolver.query(uri, null, str, null, null);
        // No cursor, no rows or no "_data" column each give "", and a null column value gives
        // null; the cursor is closed on each path.
        if (query != null && query.moveToFirst()) {
            int columnIndex = query.getColumnIndex("_data");
            if (columnIndex == -1) {
                query.close();
                return str2;
            }
            str2 = query.getString(columnIndex);
        }
        if (query != null) {
            query.close();
        }
        return str2;
    }
}
