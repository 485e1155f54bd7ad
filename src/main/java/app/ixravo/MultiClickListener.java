package app.ixravo;

import android.app.Dialog;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityIxraVo;

import app.exceltopdf.PageRemoveFragment;

import app.pdf.FileHelper;

/**
 * Click listener for two screens, chosen by kind. Kind 0 needs an ActivityIxraVo target and a
 * Dialog arg. Any other kind needs a PageRemoveFragment and a String path. A mismatched pair
 * throws ClassCastException only when clicked.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public MultiClickListener(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                ActivityIxraVo activityIxraVo = (ActivityIxraVo) target;
                Dialog dialog = (Dialog) arg;
                activityIxraVo.actionClicked = true;
                dialog.dismiss();
                break;
            default:
                PageRemoveFragment pageRemoveFragment = (PageRemoveFragment) target;
                String path = (String) arg;
                FileHelper fileHelper = pageRemoveFragment.pdfHelper;
                fileHelper.openFile(path);
                break;
        }
    }
}
