/*
 * Small UI helpers: a snackbar on the content view, a null-or-whitespace test, and an integer
 * parse that treats blank input as zero.
 */
package app.pdf;

import android.app.Activity;
import android.text.Editable;

import app.util.SnackbarHelper;

public final class UiUtils {

    public static final class Holder {
        /**
         * INSTANCE is created when Holder is first used, not when UiUtils loads.
         */
        public static final UiUtils INSTANCE = new UiUtils();
    }

    public static void showSnackbar(Activity activity, int i) {
        SnackbarHelper.show(activity, android.R.id.content, i);
    }

    public static boolean isBlank(CharSequence charSequence) {
        return charSequence == null || charSequence.toString().trim().equals("");
    }

    public static int parseIntOrZero(Editable editable) {
        if (isBlank(editable)) {
            return 0;
        }
        // The text is parsed untrimmed, so " 12" throws NumberFormatException while "12" gives 12.
        return Integer.parseInt(editable.toString());
    }
}
