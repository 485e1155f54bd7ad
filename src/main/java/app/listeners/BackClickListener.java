/*
 * Click listener whose behaviour is fixed by the selector given at construction. Selector 0 casts
 * the target to ActivityHome, logs the tap and calls its onBackPressed; any other value casts the
 * target to TextToPdfFragment and opens its file-name dialog.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

import app.exceltopdf.TextToPdfFragment;

public final class BackClickListener implements View.OnClickListener {

    public final int selector;
    public final Object target;

    public BackClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0: {
                ActivityHome home = (ActivityHome) target;
                Log.d("back", "onCreate: Back button clicked");
                home.onBackPressed();
                return;
            }
            // Every non-zero selector lands here, so the target must then be a TextToPdfFragment
            // or the cast throws.
            default: {
                TextToPdfFragment fragment = (TextToPdfFragment) target;
                fragment.showFileNameDialog();
                return;
            }
        }
    }
}
