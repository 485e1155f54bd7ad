/*
 * Dispatches an e3.g_2.e_2 callback by the mode fixed at construction. In mode 0, owner is a
 * TextToPdfFragment and value is the file name passed to createPdf. In any other mode, owner is a
 * Callback and value is forwarded as its message. Because the fields are final, one instance
 * always takes the same branch.
 */
package app.exceltopdf;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.Callback;

import kotlin.jvm.internal.Intrinsics;
import com.afollestad.materialdialogs.DialogAction;

public final class DialogActionListener implements e3.g_2.e_2 {

    public final int mode;
    public final Object owner;
    public final Object value;

    public DialogActionListener(Object owner, int mode, Object value) {
        this.mode = mode;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void e(e3.g_2 dialog, DialogAction action) {
        int mode = this.mode;
        Object value = this.value;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                TextToPdfFragment fragment = (TextToPdfFragment) owner;
                String name = (String) value;
                RecyclerView filesRecyclerView = TextToPdfFragment.filesRecyclerView;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(name, "$inputName");
                fragment.createPdf(name);
                Log.e("Tagdfd", "openCreateTextPdf: ");
                return;
            }
            // Every mode other than 0, negative values included, comes here; a ClassCastException
            // results if owner is not a Callback.
            default:
                ((Callback) owner).onMessage((String) value);
                return;
        }
    }
}
