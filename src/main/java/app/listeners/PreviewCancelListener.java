/*
 * When a dialog on the PDF preview screen is cancelled, this sets ActivityPreviewPdf's
 * refreshNeeded flag. PreviewCallbackListener sets the same flag after sorting. The
 * DialogInterface argument is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPreviewPdf;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewCancelListener implements DialogInterface.OnCancelListener {

    public final ActivityPreviewPdf activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int requestCode = ActivityPreviewPdf.requestCode;
        ActivityPreviewPdf activityPreviewPdf = this.activity;
        Intrinsics.checkNotNullParameter(activityPreviewPdf, "this$0");
        activityPreviewPdf.refreshNeeded = true;
    }

    public PreviewCancelListener(ActivityPreviewPdf activity) {
        this.activity = activity;
    }
}
