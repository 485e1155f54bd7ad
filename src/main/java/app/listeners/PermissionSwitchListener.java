/*
 * Asks for permissions when the switch is turned on: the media set on API 33 (TIRAMISU) and later,
 * the storage set before that, both with request code 4, the same code MultiRunnable uses when it
 * asks again after a denial. Turning the switch off does nothing.
 */
package app.listeners;

import android.os.Build;
import android.widget.CompoundButton;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;

import app.pdf.PermissionHelper;
import app.pdf.Permissions;

public final class PermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityPermission activity;

    public PermissionSwitchListener(ActivityPermission activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ActivityPermission activity = this.activity;
        if (isChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.requestPermissions(activity, Permissions.mediaPermissions, 4);
            } else {
                PermissionHelper.requestPermissions(activity, Permissions.storagePermissions, 4);
            }
        }
    }
}
