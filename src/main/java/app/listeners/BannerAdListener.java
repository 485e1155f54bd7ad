/*
 * Updates the home screen's banner area once a banner ad finishes loading. On failure it logs the
 * error message and hides both the loading row and the banner. On success it shows the ad
 * container and the banner and hides the loading row. Both callbacks reach the views through the
 * binding held by the given home activity.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

import app.ui.binding.HomeLayoutBinding;

public final class BannerAdListener extends s7.c_2 {
    public final ActivityHome home;

    public BannerAdListener(ActivityHome activityHome) {
        this.home = activityHome;
    }

    @Override
    public final void b(s7.i_2 adError) {
        Log.e("banner", "onAdFailedToLoad: " + adError.message);
        ActivityHome home = this.home;
        HomeLayoutBinding binding = home.binding;
        binding.linearLayoutLoading.setVisibility(View.GONE);
        home.binding.adsBanner.setVisibility(View.GONE);
    }

    @Override
    public final void d() {
        Log.e("banner", "onAdLoaded: Ad loaded successfully");
        ActivityHome home = this.home;
        HomeLayoutBinding binding = home.binding;
        binding.linearLayoutAdsContainer.setVisibility(View.VISIBLE);
        home.binding.linearLayoutLoading.setVisibility(View.GONE);
        home.binding.adsBanner.setVisibility(View.VISIBLE);
    }
}
