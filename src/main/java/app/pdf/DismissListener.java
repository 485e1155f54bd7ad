package app.pdf;

import android.content.DialogInterface;

/** A listener that simply dismisses a dialog. */
public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The button index is ignored, so one instance can serve any button of any dialog.
        dialog.dismiss();
    }
}
