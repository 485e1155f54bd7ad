/*
 * Checks the name typed into the signing dialog. An empty name shows a long toast and leaves the
 * dialog open. Otherwise ".pdf" is appended, SavePdfTask is started on the activity and the dialog
 * is dismissed.
 */
package app.ixravo;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;

public final class SignNameClickListener implements View.OnClickListener {
    public final ActivityIxraVo activity;
    public final EditText nameInput;
    public final Dialog dialog;

    public SignNameClickListener(ActivityIxraVo activityIxraVo, EditText editText, Dialog dialog) {
        this.activity = activityIxraVo;
        this.nameInput = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityIxraVo activity = this.activity;
        activity.actionClicked = true;
        String name = nameInput.getText().toString();
        // Only an empty string is rejected, so a name of spaces is accepted; "report" becomes
        // "report.pdf".
        if (name.length() == 0) {
            Toast.makeText(activity, "File name should not be empty", Toast.LENGTH_LONG).show();
        } else {
            new SavePdfTask(activity, name.concat(".pdf")).execute(new Void[0]);
            dialog.dismiss();
        }
    }
}
