/*
 * A dialog button callback for ActivityReImg that ignores which action was pressed and only sets
 * the activity's listChanged flag. RemoveImageListener sets the same flag after removing an image.
 */
package app.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;
import kotlin.jvm.internal.Intrinsics;

public final class ReImgCancelListener implements e3.g_2.e_2 {

    public final ActivityReImg activity;

    @Override
    public final void e(e3.g_2 dialog, DialogAction action) {
        int requestCode = ActivityReImg.requestCode;
        ActivityReImg activityReImg = this.activity;
        Intrinsics.checkNotNullParameter(activityReImg, "this$0");
        // The dialog must be non-null even though nothing else uses it.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        activityReImg.listChanged = true;
    }

    public ReImgCancelListener(ActivityReImg activity) {
        this.activity = activity;
    }
}
