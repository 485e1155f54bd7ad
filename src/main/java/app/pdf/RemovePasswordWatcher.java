/*
 * Watches the remove-password field. Each edit is written into slot 0 of a shared one-element
 * array, and the OK button is enabled only while the trimmed text is longer than four characters.
 */
package app.pdf;

import android.text.Editable;
import android.view.View;

import com.afollestad.materialdialogs.internal.MDButton;

public final class RemovePasswordWatcher extends SimpleTextWatcher {

    public final View button;

    /**
     * PasswordDialogHelper gives the same array to DecryptClickListener, so writes here are how
     * the typed password reaches the click.
     */
    public final String[] buffer;

    public RemovePasswordWatcher(MDButton mDButton, String[] strArr) {
        this.button = mDButton;
        this.buffer = strArr;
    }

    @Override 
    public final void afterTextChanged(Editable editable) {
        // The text is stored untrimmed, surrounding spaces included.
        buffer[0] = editable.toString();

    }

    @Override 
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // the button is enabled only for passwords longer than four characters
        this.button.setEnabled(charSequence.toString().trim().length() > 4);

    }
}
