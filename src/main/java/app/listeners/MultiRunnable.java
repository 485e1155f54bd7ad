/*
 * Deferred job chosen by the selector. Selector 0 handles a permission result for
 * ActivityPermission: on a grant it calls onPermissionGranted; on a denial it turns the switch off
 * and asks again. Selector 1 hands the Intent in second to ic.m_2.a. Any other selector casts
 * first to tc.b_2 and second to vc.i_2, calls b on them and adds any non-null result to the
 * collector's list a.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;

import app.pdf.PermissionHelper;
import app.pdf.Permissions;

public final class MultiRunnable implements Runnable {

    public final int selector;
    public final Object first;
    public final Object second;

    /**
     * The selector sits between the two objects, so what first and second must hold depends on the
     * case that runs.
     */
    public MultiRunnable(Object obj, int i, Object obj2) {
        this.selector = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        Object second = this.second;
        Object first = this.first;
        switch (selector) {
            case 0: {
                int[] grantResults = (int[]) first;
                ActivityPermission permission = (ActivityPermission) second;
                // Only the first result is checked. An empty array
                // throws ArrayIndexOutOfBoundsException.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permission.onPermissionGranted();
                } else {
                    // The switch is unchecked before the new request, so it shows the denied state
                    // while the system dialog is up.
                    permission.getBinding().permissionSwitch.setChecked(false);
                    // TIRAMISU is API 33, where the media permission set is requested; older
                    // releases ask for the storage set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Request code 4 matches the code PermissionSwitchListener uses, so both
                        // requests report back under the same code.
                        PermissionHelper.requestPermissions(permission, Permissions.mediaPermissions, 4);
                    } else {
                        PermissionHelper.requestPermissions(permission, Permissions.storagePermissions, 4);
                    }
                }
                return;
            }
            case 1: {
                Intent intent = (Intent) second;
                ic.m_2.a(intent);
                return;
            }
            default: {
                tc.b_2 collector = (tc.b_2) first;
                vc.i_2 timer = (vc.i_2) second;
                wc.e_2 metric = collector.b(timer);
                // A null result from b is skipped, so the list a only receives non-null entries.
                if (metric != null) {
                    collector.a.add(metric);
                }
                return;
            }
        }
    }
}
