/*
 * Click listener for three screens, chosen by the selector. Selector 0 acts on the home screen
 * only while the static ActivityHome.interstitialShown flag is true: it clears the flag, closes
 * the drawers and asks the pager adapter for mode 3. Selector 1 leaves the image screen, first
 * through an interstitial when the device is online and the user is not ad-free. Any other
 * selector closes the privacy screen.
 */
package app.listeners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Privacy;

import app.ads.InterstitialAdManager;
import app.launcher.HostFragmentController;
import app.pdf.AnalyticsUtilsKt;
import app.prefs.PerfPrefs;
import app.ui.binding.HomeLayoutBinding;

public final class HomeNavClickListener implements View.OnClickListener {

    public final int selector;
    public final AppCompatActivity target;

    /**
     * The activity comes first and the selector second here, the reverse of the other listeners in
     * this package.
     */
    public HomeNavClickListener(AppCompatActivity baseActivity, int i) {
        this.selector = i;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        AppCompatActivity target = this.target;
        switch (selector) {
            case 0: {
                ActivityHome home = (ActivityHome) target;
                // Clearing the static flag at once makes a second tap a no-op for as long as the
                // flag stays false.
                if (ActivityHome.interstitialShown) {
                    ActivityHome.interstitialShown = false;
                    HomeLayoutBinding binding = home.binding;
                    // The binding and pager adapter are null-checked, so a tap that comes before
                    // they are set skips those steps instead of throwing.
                    if (binding != null) {
                        DrawerLayout drawerLayout = binding.drawerLayout;
                        if (drawerLayout != null) {
                            drawerLayout.closeDrawers();
                        }
                    }
                    HostFragmentController controller = home.pagerAdapter;
                    if (controller != null) {
                        controller.loadFragmentForMode(3);
                    }
                }
                // Posted on the main looper after one second on every tap, whether or not the
                // guarded block ran.
                new Handler(Looper.getMainLooper()).postDelayed(new HomeFlagRunnable(), 1000L);
                return;
            }
            case 1: {
                ActivityReImg img = (ActivityReImg) target;
                // The ad path needs both a network and a user who is not ad-free; if either check
                // fails, control falls through to img.finish below.
                if (AnalyticsUtilsKt.isNetworkAvailable(img)) {
                    PerfPrefs prefs = img.shardperf;
                    if (!prefs.isAdFree()) {
                        // The manager is created on first use and kept in the static field, so
                        // later taps reuse the same instance.
                        if (InterstitialAdManager.instance == null) {
                            InterstitialAdManager.instance = new InterstitialAdManager();
                        }
                        InterstitialAdManager manager = InterstitialAdManager.instance;
                        if (manager != null) {
                            manager.showRecursiveInterstitial(img, "Activit_ReImg", new ReImgCallable(img, 0));
                        }
                        // Returning here leaves the screen open; ReImgCallable is handed to the
                        // manager to run once the ad flow is done.
                        return;
                    }
                }
                img.finish();
                return;
            }
            default: {
                Activity activity = (Privacy) target;
                activity.finish();
                return;
            }
        }
    }
}
