/*
 * Handles the confirm button of a save-name dialog. A blank name shows a snackbar; otherwise the
 * typed name plus the extension is checked with FileHelper.exists. A new name goes to the
 * Callback's onMessage, two static fields are set, and ActivityHome starts with a
 * "Save_Img_dialog" extra. A name that already exists opens a warning dialog whose positive action
 * is a DialogActionListener and whose negative action is an OverwriteConfirmListener.
 */
package app.pdf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import app.callback.Callback;
import app.exceltopdf.DialogActionListener;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import com.google.android.material.snackbar.Snackbar;

import dialogs.ProgressDialog;

import java.util.Objects;

public final class SaveConfirmClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public final String dir;

    public final String extension;

    public final EditText nameInput;

    public final Callback store;

    public final FileHelper fileHelper;

    public SaveConfirmClickListener(FileHelper FileHelper, EditText editText, String str, Callback callback, String str2, Dialog dialog) {

        this.fileHelper=FileHelper;
        this.nameInput = editText;
        this.extension = str;
        this.store = callback;
        this.dir = str2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Log.e("chek_dialog", "openSaveDialog:========="+1+" ");
        // The blank test trims, but the name used below is the raw text, so leading or trailing
        // spaces stay in it.
        boolean empty = this.nameInput.getText().toString().trim().isEmpty();
        Activity activity = this.fileHelper.activity;
        if (empty) {
            Log.e("chek_dialog", "openSaveDialog:=========2 ");
            // requireNonNull throws if the helper holds no activity, before the snackbar is built.
            Objects.requireNonNull(activity);
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_name_not_blank, Snackbar.LENGTH_LONG).show();
        } else {
            Log.e("chek_dialog", "openSaveDialog:=========3 ");
            String doneMessage = this.nameInput.getText().toString();
            // For example, typed "report" with extension ".pdf" gives "report.pdf" for the
            // existence check.
            StringBuilder m = android.support.v4.media.a_2.newBuilder(doneMessage).append(this.extension);
            String outputFilePath = m.toString();
            boolean fileExists = this.fileHelper.exists(outputFilePath);

            if (!fileExists) {
                Log.e("chek_dialog", "openSaveDialog:=========6666 ");
                // The callback receives the name without the extension.
                this.store.onMessage(doneMessage);
                ActivityHome.homeVisible = false;

                // These static fields change before the new ActivityHome starts, so code run
                // during its start sees the new values.
                ActivitySplash.launchCount = 1;
                PreferenceManager.getDefaultSharedPreferences(activity);
                Intent i = new Intent(activity, ActivityHome.class);
                i.putExtra("Save_Img_dialog", "value_to_pass");
                activity.startActivity(i);
                Log.e("chek_dialog", "openSaveDialog:=========4 ");
            } else {

                ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(activity);
                builder.title(R.string.warning);
                builder.content(R.string.overwrite_message);
                builder.positiveText(android.R.string.ok);
                ProgressDialog.ProgressDialogBuilder negativeText = builder.negativeText(android.R.string.cancel);

                // The positive action gets the typed name and the fixed value 1; the negative
                // action gets the directory and extension instead of the name.
                negativeText.onPositive = new DialogActionListener(this.store , 1 , doneMessage);
                negativeText.onNegative = new OverwriteConfirmListener(this.fileHelper, this.dir, this.extension, this.store);
                negativeText.show();
            }
        }
        // The dialog is cancelled even after a blank name, so the user must reopen it to try
        // again.
        this.dialog.cancel();
    }
}
