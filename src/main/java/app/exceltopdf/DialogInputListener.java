/*
 * Callback for three owners, with target cast per method. a submits a password typed for
 * PdfToImageFragment and starts its conversion. c hands a Bundle to the a field of a gb.a_2. e
 * reads a border width from HomeFragment2's dialog, applies it and can save it as a default. A
 * target of the wrong type for the invoked method throws ClassCastException.
 */
package app.exceltopdf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.model.ImageToPdfOptions;
import app.util.SnackbarHelper;
import com.afollestad.materialdialogs.DialogAction;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DialogInputListener implements e3.g_2.c_2, e3.g_2.e_2, ib.a_2 {
    public final Object target;

    public DialogInputListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void a(Editable editable) {
        PdfToImageFragment fragment = (PdfToImageFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(editable, "input");
        // Input made only of whitespace counts as blank, so "  " shows the snackbar and nothing
        // runs.
        if (editable.toString().trim().equals("")) {
            SnackbarHelper.show(fragment.activity, android.R.id.content, R.string.snackbar_name_not_blank);
        } else {
            String password = editable.toString();
            String[] inputPassword = fragment.passwordArgs;
            // passwordArgs must be set before this dialog can submit; otherwise this throws.
            if (inputPassword == null) {
                Intrinsics.throwUninitializedPropertyAccessException("passwordArgs");
                throw null;
            }
            // Only slot 0 is written, and the same array is then passed to runConversion.
            inputPassword[0] = password;
            fragment.runConversion(inputPassword);
        }
    }

    @Override
    public final void c(Bundle bundle) {
        ((gb.a_2) this.target).a.c(bundle);
    }

    @Override
    public final void e(e3.g_2 dialog1, DialogAction dialogAction) {
        HomeFragment2 fragment = (HomeFragment2) this.target;
        boolean active = HomeFragment2.isActive;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog1, "dialog1");
        // optionsChanged is raised even when the entry is later rejected.
        HomeFragment2.optionsChanged = true;
        View customView = dialog1.x.p;
        Intrinsics.checkNotNull(customView);
        EditText text = (EditText) customView.findViewById(R.id.border_width);
        // borderWidth is read at the save step only when accepted is true, so its starting 0 is
        // never saved.
        int borderWidth = 0;
        boolean accepted = false;
        try {
            borderWidth = Integer.parseInt(text.getText().toString());
            // Border width is accepted only within 0..200
            if (borderWidth <= 200 && borderWidth >= 0) {
                ImageToPdfOptions options = fragment.pdfOptions;
                Intrinsics.checkNotNull(options);
                options.borderWidth = borderWidth;
                fragment.refreshOptions();
                accepted = true;
            } else {
                Activity activity = fragment.activity;
                Objects.requireNonNull(activity);
                Snackbar.make(activity.findViewById(android.R.id.content), R.string.invalid_entry, Snackbar.LENGTH_LONG).show();
            }
        } catch (NumberFormatException e) {
            SnackbarHelper.show(fragment.activity, android.R.id.content, R.string.invalid_entry);
        }
        // The default is saved under "Image_border_text" only for an accepted value with
        // cbSetDefault ticked; apply writes it in the background.
        if (accepted && ((CheckBox) customView.findViewById(R.id.cbSetDefault)).isChecked()) {
            SharedPreferences preferences = fragment.preferences;
            Intrinsics.checkNotNull(preferences);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("Image_border_text", borderWidth);
            editor.apply();
        }
    }
}
