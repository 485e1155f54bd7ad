/*
 * Routes unrelated callbacks through one object whose target is cast according to the method being
 * called. B passes a finished task's outcome on to a completion source. apply clears the
 * dropped-event table and stamps the metrics upload time in SQLite. e handles a dialog button and
 * branches on kind: 0 reopens the file-name dialog on an ExcelToPdfFragment, and any other value
 * copies four margin fields into a HomeFragment2. Each caller must pair the target's type with the
 * method it triggers, or the cast throws ClassCastException.
 */
package app.exceltopdf;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import app.model.ImageToPdfOptions;
import app.pdf.UiUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.util.Objects;

public final class CallbackDispatcher implements e3.g_2.e_2, o7.v_2.a_2, s9.a_2 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int i5, Object obj) {
        this.kind = i5;
        this.target = obj;
    }

    @Override
    public Object B(s9.i_2 task) {
        s9.j_2 source = (s9.j_2) this.target;
        // When task.n() is true, task.j() goes to source.b. Otherwise a non-null task.i() goes to
        // source.a. With n false and i null, nothing is forwarded.
        if (task.n()) {
            source.b(task.j());
        } else if (task.i() != null) {
            source.a(task.i());
        }
        return null;
    }

    @Override
    public Object apply(Object obj) {
        o7.v_2 store = (o7.v_2) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // Every dropped-event row is deleted before the upload time is written, and both
        // statements run on the database passed in.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        // The value of store.w.a() is concatenated straight into the SQL text rather than bound as
        // a parameter.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.w.a()).execute();
        return null;
    }

    @Override
    public void e(e3.g_2 dialog, DialogAction which) {
        switch (kind) {
            case 0:
                ExcelToPdfFragment fragment = (ExcelToPdfFragment) this.target;
                Log.e("Tagdfd","openCreateTextPdf:=====4");
                fragment.showPasswordPrompt = true;
                fragment.showFileNameDialog();
                break;
            default:
                HomeFragment2 fragment2 = (HomeFragment2) this.target;
                HomeFragment2.userInteracted = true;
                View customView = dialog.x.p;
                // A dialog without a custom view throws NullPointerException here, before any
                // margin is changed.
                Objects.requireNonNull(customView);
                EditText editText = (EditText) customView.findViewById(R.id.topMarginEditText);
                EditText editText2 = (EditText) customView.findViewById(R.id.bottomMarginEditText);
                EditText editText3 = (EditText) customView.findViewById(R.id.rightMarginEditText);
                EditText editText4 = (EditText) customView.findViewById(R.id.leftMarginEditText);
                // Margins are stored on the fragment first and then copied into pdfOptions, so
                // both end up holding the same four values.
                fragment2.topMargin = UiUtils.parseIntOrZero(editText.getText());
                fragment2.bottomMargin = UiUtils.parseIntOrZero(editText2.getText());
                fragment2.rightMargin = UiUtils.parseIntOrZero(editText3.getText());
                fragment2.leftMargin = UiUtils.parseIntOrZero(editText4.getText());
                ImageToPdfOptions pdfOptions = fragment2.pdfOptions;
                // If pdfOptions is null this throws after the fragment's own margin fields have
                // already been overwritten.
                Objects.requireNonNull(pdfOptions);
                pdfOptions.marginTop = fragment2.topMargin;
                pdfOptions.marginBottom = fragment2.bottomMargin;
                pdfOptions.marginRight = fragment2.rightMargin;
                pdfOptions.marginLeft = fragment2.leftMargin;
                break;
        }
    }
}
