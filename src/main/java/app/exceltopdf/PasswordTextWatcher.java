/*
 * Watches a password field in the Excel-to-PDF dialog. onTextChanged enables the button only when
 * the trimmed text is longer than four characters. afterTextChanged stores non-blank text as the
 * fragment's password and marks it encrypted. Blank text instead shows a snackbar and sets
 * showPasswordPrompt.
 */
package app.exceltopdf;

import android.text.Editable;
import android.view.View;

import app.pdf.SimpleTextWatcher;
import app.pdf.UiUtils;
import com.afollestad.materialdialogs.internal.MDButton;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.util.Objects;

public final class PasswordTextWatcher extends SimpleTextWatcher {
    public final View button;
    public final ExcelToPdfFragment fragment;

    public PasswordTextWatcher(MDButton pb, ExcelToPdfFragment excelToPdfFragment) {
        this.button = pb;
        this.fragment = excelToPdfFragment;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean z = true;
        // "abcd" keeps the button disabled and "abcde" enables it; surrounding spaces are not
        // counted.
        if (s.toString().trim().length() <= 4) {
            z = false;
        }
        this.button.setEnabled(z);
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable input) {
        ExcelToPdfFragment fragment = this.fragment;
        // A null messageHelper throws NullPointerException here, before anything is stored.
        Objects.requireNonNull(fragment.messageHelper);
        if (!UiUtils.isBlank(input)) {
            fragment.password = input.toString();
            fragment.encrypted = true;
            return;
        }
        Objects.requireNonNull(fragment.messageHelper);
        UiUtils.showSnackbar(fragment.activity, R.string.snackbar_password_cannot_be_blank);
        // The blank path leaves any previously stored password and encrypted flag unchanged.
        fragment.showPasswordPrompt = true;
    }
}
