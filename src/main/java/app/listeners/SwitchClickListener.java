package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

import app.exceltopdf.HomeFragment2;
import app.pdf.PermissionHelper;
import app.pdf.Permissions;
import app.ui.binding.ActivityLanguageBinding;
import app.ui.binding.HomeLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener chosen by the selector. Selector 0 opens a web page from home and closes the
 * drawer. Selector 1 calls onCropDone on the crop screen with no ad and no change to confirmed.
 * Selector 2 marks the tapped view as the chosen language and stores "it". Any other selector
 * checks or requests storage permission for HomeFragment2, gated by the static isClickable flag.
 */
public final class SwitchClickListener implements View.OnClickListener {

    public final int selector;
    public final Object target;

    public SwitchClickListener(int i, Object obj) {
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
                // "android.intent.action.VIEW" is the value of Intent.ACTION_VIEW.
                home.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://policy.example/home")));
                HomeLayoutBinding binding = home.binding;
                // Unlike the null checks in HomeNavClickListener, a null binding here throws
                // before the drawers close, after the page has already been started.
                Intrinsics.checkNotNull(binding);
                binding.drawerLayout.closeDrawers();
                return;
            }
            case 1: {
                ActivityImagesCrop crop = (ActivityImagesCrop) target;
                crop.onCropDone();
                return;
            }
            case 2: {
                LangaugeActivity activity = (LangaugeActivity) target;
                activity.resetLanguageSelection();
                // The tapped view gets the highlight background and the Italian label turns white,
                // after resetLanguageSelection has run.
                view.setBackground(activity.getResources().getDrawable(R.drawable.bg_langugae));
                activity.language = "it";
                ActivityLanguageBinding binding = activity.getBinding();
                int color = activity.getResources().getColor(R.color.white);
                binding.itText.setTextColor(color);
                return;
            }
            default: {
                HomeFragment2 fragment = (HomeFragment2) target;
                if (HomeFragment2.isClickable) {
                    // The permission check runs only while the flag is false; once it is true, a
                    // tap just clears isClickable.
                    if (!fragment.permissionGranted) {
                        // The storage set is used on every API level here, with no TIRAMISU branch
                        // as in PermissionSwitchListener.
                        String[] permissions = Permissions.storagePermissions;
                        if (PermissionHelper.hasPermissions(fragment, permissions)) {
                            fragment.permissionGranted = true;
                        } else {
                            PermissionHelper.requestPermissions(fragment, permissions, 4);
                        }
                    }
                    // Cleared whether or not the permission was held or requested.
                    HomeFragment2.isClickable = false;
                }
                return;
            }
        }
    }
}
