/*
 * Holds two objects, owner and extra, whose types depend on which of five callbacks is used. These
 * are a remote-config fetch completion that records fetch status, a database query that checks for
 * stored events, and a loop that reports dropped event counts. The other two are a fan-out that
 * passes one value to two listeners and the overwrite-confirm button of ExcelToPdfFragment. Each
 * method casts the fields itself, so a method that does not match the constructor arguments throws
 * ClassCastException.
 */
package app.exceltopdf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseCallbackListener implements e3.g_2.e_2, p7.b_2.a_2, o7.v_2.a_2, cc.a_2.a_3, s9.a_2 {
    public final Object owner;
    public final Object extra;

    public DatabaseCallbackListener(Object object, Object object2) {
        this.owner = object;
        this.extra = object2;
    }

    @Override
    public Object B(s9.i_2 task) {
        com.google.firebase.remoteconfig.internal.b_2 fetchHandler = (com.google.firebase.remoteconfig.internal.b_2) this.owner;
        Date fetchTime = (Date) this.extra;
        int[] backoffDurations = com.google.firebase.remoteconfig.internal.b_2.j;
        fetchHandler.getClass();
        // On success, status -1 and the fetch time are written together under metadata.b's lock.
        // On failure, a yc.h_2 exception calls g() and any other calls f(); a failure with no
        // exception changes nothing. The task is returned unchanged.
        if (task.n()) {
            com.google.firebase.remoteconfig.internal.c_2 metadata = fetchHandler.g;
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        } else {
            Exception exception = task.i();
            if (exception != null) {
                boolean throttled = exception instanceof yc.h_2;
                com.google.firebase.remoteconfig.internal.c_2 metadata = fetchHandler.g;
                if (throttled) {
                    metadata.g();
                } else {
                    metadata.f();
                }
            }
        }
        return task;
    }

    @Override
    public Object apply(Object object) {
        o7.v_2 eventStore = (o7.v_2) this.owner;
        h7.s transportContext = (h7.s) this.extra;
        SQLiteDatabase database = (SQLiteDatabase) object;
        eventStore.getClass();
        Long contextId = o7.v_2.l(database, transportContext);
        Boolean hasEvents;
        // A context with no id can have no rows, so the query is skipped and FALSE is returned.
        if (contextId == null) {
            hasEvents = Boolean.FALSE;
        } else {
            Cursor cursor = eventStore.k()
                    .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
            // moveToNext is true only when the LIMIT 1 query found a row; the finally closes the
            // cursor even if it throws.
            try {
                hasEvents = cursor.moveToNext();
            } finally {
                cursor.close();
            }
        }
        return hasEvents;
    }

    @Override
    public Object c() {
        n7.k_2 uploader = (n7.k_2) this.owner;
        Map map = (Map) this.extra;
        uploader.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Each value must be an Integer; its count is reported against the entry's key with
            // the INVALID_PAYLOD reason.
            long count = ((Integer) entry.getValue()).intValue();
            k7.c_2.a_2 reason = k7.c_2.a_2.INVALID_PAYLOD;
            String key = (String) entry.getKey();
            uploader.i.j(count, reason, key);
        }
        return null;
    }

    @Override
    public void d(cc.b_2 value) {
        cc.a_2.a_3 first = (cc.a_2.a_3) this.owner;
        cc.a_2.a_3 second = (cc.a_2.a_3) this.extra;
        // first runs before second; if first throws, second never gets the value.
        first.d(value);
        second.d(value);
    }

    @Override
    public void e(e3.g_2 dialog, DialogAction dialogAction) {
        ExcelToPdfFragment fragment = (ExcelToPdfFragment) this.owner;
        String inputName = (String) this.extra;
        RecyclerView recyclerView = ExcelToPdfFragment.filesRecyclerView;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(inputName, "$inputName");
        // inputFinished is set before createPdf, and ActivityHome is started only after the PDF
        // call returns.
        fragment.inputFinished = true;
        fragment.createPdf(inputName);
        fragment.startActivity(new Intent(fragment.activity, ActivityHome.class));
        Log.e("Tagdfd", "openCreateTextPdf:======3");
    }
}
