/*
 * Keeps a dialog button enabled only while the watched text contains a character above ' ' (code
 * 32), rechecking on every text change.
 */
package app.exceltopdf;

import android.view.View;

import app.pdf.SimpleTextWatcher;

import com.afollestad.materialdialogs.internal.MDButton;

import kotlin.jvm.internal.Intrinsics;

public final class NonBlankInputWatcher extends SimpleTextWatcher {

    public final View button;

    public NonBlankInputWatcher(MDButton button) {
        this.button = button;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        boolean z;
        Intrinsics.checkNotNullParameter(charSequence, "s");
        String text = charSequence.toString();
        // Trim characters <= ' ' from both ends; enable the button only for non-blank text
        int length = text.length() - 1;
        boolean z2 = false;
        int i4 = 0;
        // i4 moves forward past leading blanks; once a non-blank character is found, length moves
        // back past trailing ones. For "  ab " this ends with i4 2 and length 3, giving "ab".
        // All-blank or empty text ends with an empty subsequence, which disables the button.
        while (i4 <= length) {
            char charAt = text.charAt(!z2 ? i4 : length);
            if (Intrinsics.compare((int) charAt, 32) <= 0) {
                z = true;
            } else {
                z = false;
            }
            if (!z2) {
                if (!z) {
                    z2 = true;
                } else {
                    i4++;
                }
            } else if (!z) {
                break;
            } else {
                length--;
            }
        }
        this.button.setEnabled(text.subSequence(i4, length + 1).toString().length() > 0);
    }
}
