/*
 * Dialog button handler that sends the user to a system settings screen, chosen by kind, and then
 * dismisses the dialog. Kind 0 opens the all-files-access page for this app from
 * ActivityPermission. Any other kind opens an app-details page from the signing screen.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;
import androidx.appcompat.app.AppCompatActivity;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity target;

    public PermissionDialogListener(AppCompatActivity target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialog, int which)
    {
        int kind = this.kind;
        AppCompatActivity target = this.target;
        switch (kind) {
            case 0: {
                Context context = (ActivityPermission) target;
                try {
                    Intent intent = new Intent();
                    // This settings action exists only from Android 11; on older systems
                    // startActivity throws ActivityNotFoundException, which the catch below
                    // absorbs.
                    intent.setAction("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the launch failed, so the dialog always closes in kind 0.
                dialog.dismiss();
                break;
            }
            default: {
                Context context = (ActivityMain) target;
                // The package comes from the fixed URI string, not getPackageName. There is no
                // try/catch here, so a failed launch throws out of onClick and the dialog is not
                // dismissed.
                context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.example.myapplication")));
                dialog.dismiss();
            }
        }
        return;
    }
}
