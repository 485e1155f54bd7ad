// Stand-in for Firebase datatransport: the store's reader; b tells whether any event waits.
package o7;

import android.database.Cursor;

public final class d_2 {
    private final v_2 store;

    public d_2(v_2 store) {
        this.store = store;
    }

    public Object b() {
        try (Cursor cursor = store.k().rawQuery("SELECT 1 FROM events LIMIT 1", null)) {
            return cursor.moveToNext();
        }
    }
}
