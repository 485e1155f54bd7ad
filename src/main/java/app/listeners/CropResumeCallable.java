/*
 * Runs once the crop-screen interstitial is done: it sets the activity's confirmed flag and then
 * calls onCropDone, the same two steps the no-ad path in ToolClickListener takes, and returns
 * null.
 */
package app.listeners;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;

import java.util.concurrent.Callable;

public final class CropResumeCallable implements Callable {
    public final ActivityImagesCrop crop;

    @Override
    public final Object call() {
        ActivityImagesCrop crop = this.crop;
        crop.confirmed = true;
        crop.onCropDone();
        return null;
    }

    public CropResumeCallable(ActivityImagesCrop activityImagesCrop) {
        this.crop = activityImagesCrop;
    }
}
