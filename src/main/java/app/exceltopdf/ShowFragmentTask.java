/*
 * Hides the premium button, then adds the given fragment to R.id.content through the
 * HomeFragment's fragment manager. 700 ms later, it sets ActivityHome.interstitialShown to true. A
 * null fragment skips both the add and the delayed flag, but the button is still hidden.
 */
package app.exceltopdf;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class ShowFragmentTask implements Callable {
    public final Fragment fragment;
    public final HomeFragment homeFragment;

    public ShowFragmentTask(Fragment fragment, HomeFragment homeFragment) {
        this.fragment = fragment;
        this.homeFragment = homeFragment;
    }

    @Override
    public final Object call() {
        int i = HomeFragment.DEFAULT_STATE;
        HomeFragment homeFragment = this.homeFragment;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        // Any exception from getting or hiding the premium button is logged and swallowed, so the
        // fragment is still added.
        try {
            ActivityHome.ViewHolderButtons.getPremiumButton().setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("loge", "onClick: ");
        }
        Fragment fragment = this.fragment;
        if (fragment != null) {
            FragmentManager fragmentManager = homeFragment.getFragmentManager();
            // Without a fragment manager the add is skipped, but the delayed flag is still posted.
            // The handler uses the main looper, so the flag is set on the main thread whichever
            // thread calls this.
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.content, fragment);
                transaction.commit();
            }
            new Handler(Looper.getMainLooper()).postDelayed(new SetHomeReadyDelayedRunnable(), 700);
        }
        return null;
    }
}
