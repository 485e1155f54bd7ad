package app.files;

import android.app.Dialog;
import android.view.View;

import app.launcher.HostFragmentController;

/**
 * The exit dialog of the images screen: kind 1, leave it, closes the dialog and goes back through
 * the home screen's fragment controller.
 */
public final class ExitDialogClickListener implements View.OnClickListener {
    public final HostFragmentController controller;
    public final int kind;
    public final Dialog dialog;

    public ExitDialogClickListener(HostFragmentController controller, int kind, Dialog dialog) {
        this.controller = controller;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (kind == 1) {
            controller.controllerListener();
        }
    }
}
