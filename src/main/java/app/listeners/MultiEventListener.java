/*
 * One object serving four callback interfaces, each method casting the single stored value to the
 * type it needs. A rating change stores the star count in a shared Ref.IntRef. c() forwards to the
 * stored value's b(). A permission result reloads the file list. A dialog button either turns on
 * file selection or applies the chosen page colour.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.skydoves.colorpickerview.ColorPickerView;

import adapters.FilesAdapter;
import app.exceltopdf.ExcelToPdfFragment;
import app.exceltopdf.HomeFragment2;
import unnamed.FileViewModel;
import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.internal.Ref;

/**
 * Which interface method is called decides the cast. c() needs o7.d_2 and onActivityResult() needs
 * ExcelToPdfFragment. e() needs FilesAdapter for kind 1 and HomeFragment2 otherwise. Only e()
 * reads `kind`.
 */
public final class MultiEventListener implements re.b_2.a_2, e3.g_2.e_2, ActivityResultCallback<Object>, p7.b_2.a_2 {
    public final int kind;
    /**
     * Holds a Ref.IntRef, o7.d_2, ExcelToPdfFragment, FilesAdapter or HomeFragment2, depending on
     * how the listener is used.
     */
    public final Object value;

    public MultiEventListener(int kind, Object value)
    {
        this.kind = kind;
        this.value = value;
    }

    /** Kind 0: the rate-us dialog's stars; the rating chosen is kept for its submit button. */
    @Override
    public final void a(re.b_2 ratingBar, float rating, boolean fromUser)
    {
        ((Ref.IntRef) value).element = (int) rating;
    }

    @Override
    public final Object c()
    {
        // Returns whatever b() returns on the stored value, unchanged.
        return ((o7.d_2) value).b();
    }

    @Override
    public final void onActivityResult(Object result)
    {
        ExcelToPdfFragment fragment = (ExcelToPdfFragment) this.value;
        // The result is unboxed as Boolean; a null result would throw NullPointerException.
        boolean granted = (Boolean) result;
        // On denial nothing happens, and the file list stays as it was.
        if (granted) {
            FileViewModel fileViewModel = fragment.fileViewModel;
            fileViewModel.loadFiles();
        }
        return;
    }

    @Override
    public final void e(e3.g_2 dialog, DialogAction action)
    {
        int kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 1:
                ((FilesAdapter) value).selectionMode = true;
                break;
            default: {
                HomeFragment2 fragment = (HomeFragment2) value;
                // The static flag is set on every confirm, whether or not the colour is saved as
                // default.
                HomeFragment2.colorChanged = true;
                // The colour picker and the checkbox are looked up in the dialog's custom view.
                View customView = dialog.x.p;
                View pickerView = customView.findViewById(R.id.color_picker);
                ColorPickerView colorPickerView = (ColorPickerView) pickerView;
                CheckBox setDefault = (CheckBox) customView.findViewById(R.id.set_default);
                // The colour applies to the fragment in all cases; only a ticked checkbox also
                // saves it.
                fragment.pageColor = colorPickerView.getColor();
                if (setDefault.isChecked()) {
                    SharedPreferences sharedPreferences = fragment.sharedPreferences;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("DefaultPageColorITP", fragment.pageColor);
                    // apply() writes to disk asynchronously, so the value is in memory at once but
                    // may not be on disk yet.
                    editor.apply();
                }
            }
        }
        return;
    }
}
