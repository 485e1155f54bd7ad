package app.exceltopdf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.FileHelper;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

import pf.Intrinsics;

/**
 * A single click handler whose action value selects the branch and fixes the type host must have.
 * 0 means FileViewFragment, 1 means HomeFragment, and any other value means TextToPdfFragment. A
 * mismatched host throws ClassCastException.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final int action;
    public final androidx.fragment.app.p_2 host;

    public MenuItemClickListener(int action, androidx.fragment.app.p_2 host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        androidx.fragment.app.p_2 host = this.host;
        switch (action) {
            case 0: {
                FileViewFragment fragment = (FileViewFragment) host;
                int baseIndex = FileViewFragment.BASE_INDEX;
                Intrinsics.f("this$0", fragment);
                HomeFragment homeFragment = new HomeFragment();
                androidx.fragment.app.d0_2 fragmentManager = fragment.G0().q();
                Intrinsics.e("requireActivity().supportFragmentManager", fragmentManager);
                // Shows a new HomeFragment in R.id.content through a transaction on the activity's
                // fragment manager.
                androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
                transaction.d(R.id.content, homeFragment);
                transaction.f();
                Activity activity = fragment.getHostActivity();
                Intrinsics.checkNotNull(activity);
                activity.setTitle("PDF Converter");
                return;
            }
            case 1: {
                androidx.fragment.app.p_2 fragment = (HomeFragment) host;
                int baseIndex = HomeFragment.BASE_INDEX;
                Intrinsics.f("this$0", fragment);
                // The flag is cleared before the language screen starts, so this runs at most once
                // until something sets it again. The current activity is then finished.
                if (ActivityHome.interstitialShown) {
                    ActivityHome.interstitialShown = false;
                    fragment.P0(new Intent(fragment.I0(), LangaugeActivity.class));
                    fragment.G0().finish();
                }
                return;
            }
            default: {
                TextToPdfFragment fragment = (TextToPdfFragment) host;
                RecyclerView recyclerView = TextToPdfFragment.filesRecyclerView;
                Intrinsics.f("this$0", fragment);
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
