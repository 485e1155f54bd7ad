/*
 * Handles a dialog button that deletes one signature file, if it still exists. It then has the
 * owning ActivitySign reload its signature list and refresh the adapter so the list shows the
 * change.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

public final class DeleteFileDialogListener implements DialogInterface.OnClickListener {
    public final File file;
    public final ActivitySign.SignatureListener listener;

    public final void onClick(DialogInterface dialog, int which) {
        File file = this.file;
        // The existence check means a file that is already gone is skipped, and the list is
        // reloaded either way.
        if (file.exists()) {
            file.delete();
        }

        ActivitySign activitySign = this.listener.getActivity();
        // The reload runs before notifyDataSetChanged so that the adapter redraws from the updated
        // list.
        activitySign.reloadSignatures();
        RecyclerView.Adapter adapter = activitySign.signatureAdapter;
        adapter.notifyDataSetChanged();
    }

    public DeleteFileDialogListener(ActivitySign.SignatureListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }
}
