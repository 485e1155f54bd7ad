/*
 * Click handler for two dialog buttons, picked by mode, which the constructor fixes: the (dialog,
 * ExcelToPdfFragment) form sets 0 and the (HomeFragment2, dialog) form sets 1. Mode 0 closes the
 * dialog and marks the Excel fragment's input finished. Mode 1 removes the password from
 * HomeFragment2's output options.
 */
package app.exceltopdf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageToPdfOptions;
import app.util.SnackbarHelper;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final e3.g_2 dialog;
    /**
     * 0 or 1, set only by the constructors; onClick treats any value other than 0 like 1.
     */
    public final int mode;

    public DialogButtonClickListener(e3.g_2 dialog, ExcelToPdfFragment fragment) {
        this.mode = 0;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    public DialogButtonClickListener(HomeFragment2 fragment, e3.g_2 dialog) {
        this.mode = 1;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        int mode = this.mode;
        e3.g_2 dialog = this.dialog;
        switch (mode) {
            case 0: {
                ExcelToPdfFragment excelFragment = (ExcelToPdfFragment) fragment;
                RecyclerView recyclerView = ExcelToPdfFragment.filesRecyclerView;
                Intrinsics.checkNotNullParameter(excelFragment, "this$0");
                dialog.dismiss();
                excelFragment.inputFinished = true;
                return;
            }
            default: {
                HomeFragment2 homeFragment = (HomeFragment2) fragment;
                boolean active = HomeFragment2.isActive;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // The static optionsChanged flag is raised before the options are edited.
                HomeFragment2.optionsChanged = true;
                // Remove the password from the output options
                ImageToPdfOptions options = homeFragment.pdfOptions;
                Intrinsics.checkNotNull(options);
                options.userPassword = null;
                ImageToPdfOptions options1 = homeFragment.pdfOptions;
                Intrinsics.checkNotNull(options1);
                options1.encrypt = false;
                // refreshOptions runs after both password fields are cleared and before the dialog
                // closes, so it sees the unencrypted options.
                homeFragment.refreshOptions();
                dialog.dismiss();
                SnackbarHelper.show(homeFragment.activity, android.R.id.content, R.string.password_remove);
                return;
            }
        }
    }
}
