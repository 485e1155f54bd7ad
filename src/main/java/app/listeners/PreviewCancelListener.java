package app.listeners;

import android.content.DialogInterface;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPreviewPdf;

/**
 * Cancelling sets refreshNeeded, the same flag set after the preview list is re-sorted.
 */
public final class PreviewCancelListener implements DialogInterface.OnCancelListener {

    public final ActivityPreviewPdf activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int requestCode = ActivityPreviewPdf.requestCode;
        ActivityPreviewPdf activityPreviewPdf = this.activity;
        pf.j_2.f("this$0", activityPreviewPdf);
        activityPreviewPdf.refreshNeeded = true;
    }

    public PreviewCancelListener(ActivityPreviewPdf activity) {
        this.activity = activity;
    }
}
