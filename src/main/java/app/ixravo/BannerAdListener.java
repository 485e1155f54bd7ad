/*
 * Shows or hides the banner slot in ActivityMain's ad layout according to the load outcome
 * reported through the overridden s7 callbacks. Both outcomes hide the loading view. A failure
 * also hides the banner container, while a success makes both the ad view and the container
 * visible.
 */
package app.ixravo;

import android.util.Log;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

/**
 * b is called when the banner fails to load and d when it loads.
 */
public final class BannerAdListener extends s7.c_2 {
    public final ActivityMain activity;

    public BannerAdListener(ActivityMain activityMain) {
        super();
        this.activity = activityMain;
    }

    /**
     * Hiding the container as well as the loading view collapses the whole banner slot when no ad
     * arrives.
     */
    @Override
    public final void b(s7.i_2 adError) {
        Log.e("banner", "onAdFailedToLoad: " + adError.x);
        ActivityMain activity = this.activity;
        activity.getBinding().adLayout.loadingView.setVisibility(View.GONE);
        activity.getBinding().adLayout.bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public final void d() {
        Log.e("banner", "onAdLoaded: Ad loaded successfully");
        ActivityMain activity = this.activity;
        activity.getBinding().adLayout.adView.setVisibility(View.VISIBLE);
        activity.getBinding().adLayout.loadingView.setVisibility(View.GONE);
        activity.getBinding().adLayout.bannerContainer.setVisibility(View.VISIBLE);
    }
}
