/*
 * Watches the add-password field. Each edit is copied into the owning PasswordDialogHelper's
 * password, and the OK button is enabled only while the trimmed text is longer than four
 * characters.
 */
package app.pdf;

import android.text.Editable;
import android.view.View;

import com.afollestad.materialdialogs.internal.MDButton;

public final class PasswordFieldWatcher extends SimpleTextWatcher {

    public final View button;
    public final PasswordDialogHelper owner;

    public PasswordFieldWatcher(PasswordDialogHelper passwordDialogHelper, MDButton mDButton) {
        this.owner = passwordDialogHelper;
        this.button = mDButton;
    }

    @Override 
    public final void afterTextChanged(Editable editable) {
        String obj = editable.toString();
        // The stored value is untrimmed, so surrounding spaces stay in the password even though
        // the length check ignores them.
        this.owner.password = obj;

    }

    /**
     * For example "  abcd  " trims to 4 characters and leaves OK disabled, while "abcde" enables
     * it.
     */
    @Override 
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // the button is enabled only for passwords longer than four characters
        this.button.setEnabled(charSequence.toString().trim().length() > 4);
    }
}
