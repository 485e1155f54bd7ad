package app.exceltopdf;

import android.view.View;

import app.pdf.PermissionHelper;
import app.pdf.Permissions;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a FileViewFragment view. A click does nothing when every permission in
 * Permissions.storagePermissions is already granted. Otherwise it requests them with the value 4.
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final FileViewFragment fragment;

    public PermissionClickListener(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }

    @Override
    public final void onClick(View view) {
        int baseIndex = FileViewFragment.BASE_INDEX;
        FileViewFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String[] permissions = Permissions.storagePermissions;
        // Ask for the permissions only when they are not granted yet
        if (!PermissionHelper.hasPermissions(fragment, permissions)) {
            PermissionHelper.requestPermissions(fragment, permissions, 4);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
        }
    }
}
