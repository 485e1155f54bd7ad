package app.listeners;

import android.app.Activity;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;

import java.util.concurrent.Callable;

/**
 * Runs after the crop-screen interstitial and closes the screen with result RESULT_CANCELED,
 * exactly like the no-ad path.
 */
public final class CropFinishCallable implements Callable {
    public final ActivityImagesCrop crop;

    @Override
    public final Object call() {
        ActivityImagesCrop crop = this.crop;
        crop.setResult(Activity.RESULT_CANCELED);
        crop.finish();
        return null;
    }

    public CropFinishCallable(ActivityImagesCrop activityImagesCrop) {
        this.crop = activityImagesCrop;
    }
}
