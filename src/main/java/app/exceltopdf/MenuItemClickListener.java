/*
 * Click handler for three fragments, picked by action. Action 0 swaps a FileViewFragment out for a
 * new HomeFragment. Action 1 moves from HomeFragment to LangaugeActivity when
 * ActivityHome.interstitialShown is set. Any other value opens the last PDF written by a
 * TextToPdfFragment. host must be the fragment type its action expects, or the cast throws
 * ClassCastException.
 */
package app.exceltopdf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.FileHelper;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment host;

    public MenuItemClickListener(int action, Fragment host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Fragment host = this.host;
        switch (action) {
            case 0: {
                FileViewFragment fragment = (FileViewFragment) host;
                int baseIndex = FileViewFragment.BASE_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HomeFragment homeFragment = new HomeFragment();
                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The replace targets the R.id.content container, and commit only schedules it, so
                // the title below is set before the new fragment is attached.
                transaction.replace(R.id.content, homeFragment);
                transaction.commit();
                Activity activity = fragment.getHostActivity();
                Intrinsics.checkNotNull(activity);
                activity.setTitle("PDF Converter");
                return;
            }
            case 1: {
                Fragment fragment = (HomeFragment) host;
                int baseIndex = HomeFragment.BASE_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The flag is cleared before leaving, so the switch happens once each time it is
                // set; when it is unset, the click does nothing.
                if (ActivityHome.interstitialShown) {
                    ActivityHome.interstitialShown = false;
                    fragment.startActivity(new Intent(fragment.requireContext(), LangaugeActivity.class));
                    // Finishing the host activity after starting LangaugeActivity means Back does
                    // not return to it.
                    fragment.requireActivity().finish();
                }
                return;
            }
            default: {
                TextToPdfFragment fragment = (TextToPdfFragment) host;
                RecyclerView recyclerView = TextToPdfFragment.filesRecyclerView;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FileHelper fileHelper = fragment.pathResolver;
                Intrinsics.checkNotNull(fileHelper);
                // Opens the PDF the fragment wrote last (outputPath). fileHelper must be non-null by the time
                // of the click.
                fileHelper.openFile(fragment.outputPath);
                return;
            }
        }
    }
}
