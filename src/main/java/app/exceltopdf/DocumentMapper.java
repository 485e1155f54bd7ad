/*
 * Bundles three conversions in one class. e only sets the userInteracted flag on a dialog action.
 * a reads one JSON object into an mb.o_2.a_2 builder. apply turns a SQLite cursor into either a
 * single long or one joined byte array. ObjectRef selects the apply branch: 2 returns the first
 * column of the first row, and any other value joins every row's first-column blob.
 */
package app.exceltopdf;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import com.afollestad.materialdialogs.DialogAction;

public final class DocumentMapper implements e3.g_2.e_2, o7.v_2.a_2, nb.a_2.a_3 {
    public final int ObjectRef;

    public DocumentMapper(int i5) {
        this.ObjectRef = i5;
    }

    @Override
    public void e(e3.g_2 dialog, DialogAction which) {
        HomeFragment2.userInteracted = true;
    }

    @Override
    public Object a(JsonReader reader) throws IOException {
        mb.o_2.a_2 builder = new mb.o_2.a_2();
        // The reader must be positioned at the start of an object; keys other than the four
        // handled are skipped, so extra fields are tolerated.
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "name":
                    String value = reader.nextString();
                    if (value == null) {
                        throw new NullPointerException("Null name");
                    }
                    builder.c = value;
                    break;
                case "size":
                    // size and baseAddress are read with nextLong, so a value JsonReader cannot
                    // read as a long makes this throw.
                    builder.b = reader.nextLong();
                    break;
                case "uuid":
                    // The decoded bytes become a string using the
                    // charset mb.b0_2.a.
                    byte[] decode = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                    builder.d = new String(decode, mb.b0_2.a);
                    break;
                case "baseAddress":
                    builder.a = reader.nextLong();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Any of the four keys missing from the JSON leaves that builder field at whatever it
        // already held.
        return builder.a();
    }

    @Override
    public Object apply(Object obj) {
        switch (ObjectRef) {
            case 2:
                Cursor cursor = (Cursor) obj;
                boolean moveToNext = cursor.moveToNext();
                // With no rows the result is 0L, so an empty result and a stored zero give the
                // same answer.
                if (moveToNext) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return 0L;
            default:
                Cursor cursor2 = (Cursor) obj;
                ArrayList arrayList = new ArrayList();
                // The first pass sums blob lengths so the output array is sized exactly; blobs of
                // 3 and 5 bytes give an 8-byte array, with the second copied in at offset 3.
                int i5 = 0;
                while (cursor2.moveToNext()) {
                    byte[] blob = cursor2.getBlob(0);
                    arrayList.add(blob);
                    i5 += blob.length;
                }
                // An empty cursor produces a zero-length array.
                byte[] bArr = new byte[i5];
                int i9 = 0;
                int i10 = 0;
                while (i10 < arrayList.size()) {
                    byte[] bArr2 = (byte[]) arrayList.get(i10);
                    System.arraycopy(bArr2, 0, bArr, i9, bArr2.length);
                    i9 += bArr2.length;
                    i10++;
                }
                return bArr;
        }
    }
}
