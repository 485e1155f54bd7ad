package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

/**
 * The views of activity_permission: back, the access switch and the button that goes on to home.
 */
public final class ActivityPermissionBinding {
    public final View root;
    public final ImageView backButton;
    public final SwitchCompat permissionSwitch;
    public final Button getStarted;

    public ActivityPermissionBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.permission_back);
        this.permissionSwitch = root.findViewById(R.id.permission_switch);
        this.getStarted = root.findViewById(R.id.get_started);
    }
}
