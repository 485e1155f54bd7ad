/*
 * Chooses and shows the fragment in the activity's content container. loadFragmentForMode picks a
 * fragment from a mode number and, for mode 1, from the launching intent, then puts it in the
 * container. It must run before controllerListener, because it is the only place that sets
 * shardPerf. controllerListener either shows an interstitial ad whose callback later runs
 * showFileOrHome through ShowFragmentTask, or calls showFileOrHome directly; that method picks a
 * fragment from the state of c0 and ActivitySplash.launchCount.
 */
package app.launcher;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.fragment.app.b_2;
import androidx.fragment.app.c0;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

import app.ads.InterstitialAdManager;
import app.exceltopdf.ExcelFragment;
import app.exceltopdf.FileViewFragment;
import app.exceltopdf.HomeFragment;
import app.exceltopdf.HomeFragment2;
import app.exceltopdf.MergeFilesFragment;
import app.exceltopdf.TextToPdfFragment;
import app.pdf.AnalyticsUtilsKt;

import app.prefs.PerfPrefs;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class HostFragmentController {
    public final FragmentActivity context;
    public PerfPrefs shardPerf;

    public HostFragmentController(FragmentActivity mContext, RelativeLayout rootView) {
        context = mContext;
    }


    public Fragment loadFragmentForMode(int mode) {
        shardPerf = new PerfPrefs(context);
        Fragment mDrawerFragment = new HomeFragment();

        // Mode 2 gives ExcelFragment, mode 3 gives FileViewFragment, and any value other than 1 to
        // 3 keeps HomeFragment.
        if (mode != 1) {
            if (mode != 2) {
                if (mode == 3) {
                    mDrawerFragment = new FileViewFragment();
                }
            } else {
                mDrawerFragment = new ExcelFragment();
            }
        } else {

            // With no intent action HomeFragment stays, and unknown actions also fall back to it.
            if (context.getIntent().getAction() != null) {
                switch (Objects.requireNonNull(context.getIntent().getAction())) {
                    case "android.intent.action.MERGE_PDF":
                        mDrawerFragment = new MergeFilesFragment();
                        break;

                    case "android.intent.action.TEXT_TO_PDF":
                        mDrawerFragment = new TextToPdfFragment();
                        break;

                    case "android.intent.action.SELECT_IMAGES":
                        Fragment imageFragment = new HomeFragment2();
                        Bundle args = new Bundle();
                        args.putBoolean("open_select_images", true);
                        imageFragment.setArguments(args);
                        mDrawerFragment = imageFragment;
                        break;

                    case "android.intent.action.VIEW_FILES":
                        mDrawerFragment = new FileViewFragment();
                        break;

                    default:
                        mDrawerFragment = new HomeFragment();
                        break;
                }
            }

            // A MIME type starting with image/ (case-sensitive) overrides the choice made from the
            // action. Example: SELECT_IMAGES with type image/png ends with a plain HomeFragment2
            // that lacks the open_select_images argument.
            String type = context.getIntent().getType();
            if (type != null && StringsKt.startsWith(type, "image/", false)) {
                mDrawerFragment = new HomeFragment2();
            }
        }

        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, mDrawerFragment);
        // Unlike the calls in showFileOrHome, commit throws if the activity's state has already
        // been saved.
        transaction.commit();

        return mDrawerFragment;
    }


    public void controllerListener() {

        // The ad is shown only with a network and isEnabled() false; that branch returns early and
        // leaves showFileOrHome to ShowFragmentTask, while every other case calls it at once.
        if (AnalyticsUtilsKt.isNetworkAvailable(context)) {
            if (!shardPerf.isEnabled()) {
                // The ad manager is a lazily created shared instance.
                if (InterstitialAdManager.instance == null) {
                    InterstitialAdManager.instance = new InterstitialAdManager();
                }
                InterstitialAdManager ads = InterstitialAdManager.instance;
                if (ads != null) {
                    ads.showRecursiveInterstitial(context, "Manager_Fragment", new ShowFragmentTask(this));
                }
                return;
            }
        }
        showFileOrHome();

    }

    public void showFileOrHome() {
        ArrayList<b_2> arrayList = new c0(context.getSupportFragmentManager()).d;
        int size = arrayList != null ? arrayList.size() : 0;

        // If the list in c0's field d is not empty, the title comes from its last entry's name and
        // w is then called on a fresh c0 with o_2(-1, 0). Otherwise launchCount chooses
        // HomeFragment for 0 and FileViewFragment for any other value.
        if (size > 0) {
            Log.e("chek|_frg", "openFile:===1 ");
            context.setTitle(arrayList.get(size - 1).getName());
            c0 fragmentManager = new c0(context.getSupportFragmentManager());
            c0.o_2 popBackStackState = fragmentManager.new o_2(-1, 0);
            fragmentManager.w(popBackStackState, false);
        } else {
            Log.e("chek|_frg", "openFile:===3  " + ActivitySplash.launchCount);

            if (ActivitySplash.launchCount == 0) {
                Log.e("chek|_frg", "openFile:===2 ");

                HomeFragment homeFragment = new HomeFragment();

                // Create a transaction
                FragmentManager fragmentManager = context.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content, homeFragment);
                // commitAllowingStateLoss does not throw when the activity's state has already
                // been saved.
                transaction.commitAllowingStateLoss();

                context.setTitle(R.string.app_name);
            } else {
                Log.e("chek|_frg", "openFile:===4  " + ActivitySplash.launchCount);

                FileViewFragment fileViewFragment = new FileViewFragment();
                // Create a transaction
                FragmentManager fragmentManager = context.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content, fileViewFragment);
                transaction.commitAllowingStateLoss();
                context.setTitle(R.string.app_name);

            }
        }

    }

    public static void deleteFolder(File file) {
        // Children go first because File.delete does not remove a non-empty directory. A null from
        // listFiles counts as no children, and the results of delete are not checked.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (File child : children != null ? children : new File[0]) {
                deleteFolder(child);
            }
        }
        file.delete();
    }
}
