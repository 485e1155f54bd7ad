/*
 * Empty handler used for the Cancel button of the delete confirmation alert.
 */
package app.ixravo;

import android.content.DialogInterface;

public final class NoOpCancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Cancelling only closes the dialog
    }
}
