/*
 * Click listener chosen by the selector. Selector 0 leaves the permission screen for home only
 * when every permission is held, and otherwise shows a toast. Selector 1 closes the how-to screen.
 * Any other selector opens the signing screen from HomeFragment, through an interstitial when
 * online and not ad-free, gated by the fragment's delayPassed flag, and then posts a
 * DeferredRunnable one second later.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.HowToUseActivity;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

import app.ads.InterstitialAdManager;
import app.ixravo.DeferredRunnable;
import app.exceltopdf.HomeFragment;
import app.exceltopdf.OpenSignActivityTask;
import app.pdf.AnalyticsUtilsKt;

public final class PermissionNavClickListener implements View.OnClickListener {

    public final int selector;
    public final Object target;

    public PermissionNavClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0: {
                ActivityPermission permission = (ActivityPermission) target;
                if (permission.hasAllPermissions()) {
                    permission.startActivity(new Intent(permission.getApplicationContext(), ActivityHome.class));
                    // Finishing the permission screen takes it off the back stack, so Back from
                    // home does not return to it.
                    permission.finish();
                } else {
                    Toast.makeText(permission.getApplicationContext(),
                            permission.getResources().getText(R.string.allow_all_permission), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                Activity activity = (HowToUseActivity) target;
                activity.finish();
                return;
            }
            default: {
                HomeFragment fragment = (HomeFragment) target;
                // The flag is cleared before anything else, so repeated taps do nothing while it
                // is false.
                if (fragment.delayPassed) {
                    fragment.delayPassed = false;
                    // requireContext and requireActivity throw IllegalStateException if the
                    // fragment is not attached when the tap arrives.
                    if (AnalyticsUtilsKt.isNetworkAvailable(fragment.requireContext()) && !fragment.getPerfPrefs().isAdFree()) {
                        if (InterstitialAdManager.instance == null) {
                            InterstitialAdManager.instance = new InterstitialAdManager();
                        }
                        InterstitialAdManager manager = InterstitialAdManager.instance;
                        if (manager != null) {
                            // On the ad path the sign screen is not started here;
                            // OpenSignActivityTask is handed to the manager for after the ad.
                            manager.showRecursiveInterstitial(fragment.requireActivity(), "Main_Back_inter", new OpenSignActivityTask(fragment));
                        }
                    } else {
                        fragment.startActivity(new Intent(fragment.getContext(), ActivityMain.class));
                    }
                }
                // Posted on every tap, including taps that the delayPassed check ignored.
                new Handler().postDelayed(new DeferredRunnable(1, fragment), 1000L);
                return;
            }
        }
    }
}
