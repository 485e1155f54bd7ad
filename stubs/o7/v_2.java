// Stand-in for Firebase datatransport: SQLiteEventStore, kept in an in-memory database. j counts
// a dropped event, l finds the id of a transport context, w is its clock.
package o7;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class v_2 {
    public final Clock w = new Clock();
    private SQLiteDatabase database;

    /** getDb */
    public synchronized SQLiteDatabase k() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)");
            database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL)");
            database.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
            database.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
        }
        return database;
    }

    /** recordLogEventDropped */
    public void j(long count, k7.c_2.a_2 reason, String logSource) {
        SQLiteDatabase db = k();
        String[] key = {logSource, Integer.toString(reason.ordinal())};
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
            if (cursor.moveToNext()) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + count
                        + " WHERE log_source = ? AND reason = ?", key);
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reason.ordinal());
        values.put("events_dropped_count", count);
        db.insert("log_event_dropped", null, values);
    }

    /** the id of a transport context, or null */
    public static Long l(SQLiteDatabase db, h7.s context) {
        try (Cursor cursor = db.query("transport_contexts", new String[] {"_id"}, "backend_name = ? and priority = ?",
                new String[] {context.a, Integer.toString(context.c)}, null, null, null)) {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }

    /** a step run on the database */
    public interface a_2 {
        Object apply(Object database);
    }

    public static final class Clock {
        public long a() {
            return System.currentTimeMillis();
        }
    }
}
