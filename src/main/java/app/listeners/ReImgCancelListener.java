package app.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;

/**
 * Cancelling keeps every image and only sets listChanged, the same flag a confirmed removal sets.
 */
public final class ReImgCancelListener implements e3.g_2.e_2 {

    public final ActivityReImg activity;

    @Override
    public final void e(e3.g_2 dialog, DialogAction action) {
        int requestCode = ActivityReImg.requestCode;
        ActivityReImg activityReImg = this.activity;
        pf.j_2.f("this$0", activityReImg);
        pf.j_2.f("dialog", dialog);
        activityReImg.listChanged = true;
    }

    public ReImgCancelListener(ActivityReImg activity) {
        this.activity = activity;
    }
}
