/*
 * Dialog button handler that ends the permission screen and its task, whichever button was
 * pressed.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final ActivityPermission activity;

    public ExitDialogListener(ActivityPermission activity)
    {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialog, int which)
    {
        Activity activity = this.activity;
        // Ends the activity and also removes its task from the recent-tasks list.
        activity.finishAndRemoveTask();
        return;
    }
}
