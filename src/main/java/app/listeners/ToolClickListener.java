/*
 * Click listener chosen by the selector. Selector 0 opens the home drawer while the static
 * interstitialShown flag is true. Selector 1 confirms the crop, through an interstitial whose
 * CropResumeCallable repeats the no-ad steps. Any other selector opens HomeFragment2's current
 * file on every tap, with no isClickable gate.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;

import app.ads.InterstitialAdManager;
import app.exceltopdf.HomeFragment2;
import app.pdf.AnalyticsUtilsKt;
import app.pdf.FileHelper;
import app.prefs.PerfPrefs;
import app.ui.binding.HomeLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ToolClickListener implements View.OnClickListener {

    public final int selector;
    public final Object target;

    public ToolClickListener(int i, Object obj) {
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
                if (ActivityHome.interstitialShown) {
                    ActivityHome.interstitialShown = false;
                    // drawerOpened is set before the drawer opens and stays true even if both
                    // attempts below throw.
                    ActivityHome.drawerOpened = true;
                    // Open the drawer from the left, falling back to the right side
                    try {
                        HomeLayoutBinding binding = home.binding;
                        if (binding != null) {
                            DrawerLayout drawerLayout = binding.drawerLayout;
                            if (drawerLayout != null) {
                                // openDrawer throws when no drawer sits on that edge, which hands
                                // control to the Gravity.RIGHT attempt.
                                drawerLayout.openDrawer(Gravity.LEFT);
                            }
                        }
                    } catch (Exception e) {
                        // If the right-edge attempt also throws, the exception is not caught and
                        // leaves onClick.
                        HomeLayoutBinding binding = home.binding;
                        if (binding != null) {
                            DrawerLayout drawerLayout = binding.drawerLayout;
                            if (drawerLayout != null) {
                                drawerLayout.openDrawer(Gravity.RIGHT);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                ActivityImagesCrop crop = (ActivityImagesCrop) target;
                // Online and not ad-free goes through the interstitial; otherwise confirmed is set
                // and onCropDone runs at once, in the same order CropResumeCallable uses.
                if (AnalyticsUtilsKt.isNetworkAvailable(crop)) {
                    PerfPrefs prefs = crop.shardperf;
                    if (!prefs.isAdFree()) {
                        if (InterstitialAdManager.instance == null) {
                            InterstitialAdManager.instance = new InterstitialAdManager();
                        }
                        InterstitialAdManager manager = InterstitialAdManager.instance;
                        if (manager != null) {
                            manager.showRecursiveInterstitial(crop, "ActivityImg_Crop", new CropResumeCallable(crop));
                        }
                        // Returning here leaves the crop unconfirmed until the callable runs after
                        // the ad.
                        return;
                    }
                }
                crop.confirmed = true;
                crop.onCropDone();
                return;
            }
            default: {
                HomeFragment2 fragment = (HomeFragment2) target;
                FileHelper fileHelper = fragment.fileHelper;
                // checkNotNull throws NullPointerException if fileHelper is null, so the tap fails
                // instead of doing nothing.
                Intrinsics.checkNotNull(fileHelper);
                fileHelper.openFile(fragment.currentFile);
                return;
            }
        }
    }
}
