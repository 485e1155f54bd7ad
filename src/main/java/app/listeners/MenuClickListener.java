/*
 * Uses the same type-keyed dispatch as the other listeners in this package, casting the stored
 * activity per type. Type 0 opens the how-to-use screen from the home drawer while homeVisible is
 * true. Type 1 steps back through ActivityImageEditing's images once a save was requested, and
 * type 2 refreshes ActivityRePage. Any other type selects English on the language screen. Each
 * cast must match the activity that was passed in, or the click throws ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.ui.binding.ActivityLanguageBinding;
import app.ui.binding.HomeLayoutBinding;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImageEditing;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityRePage;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.HowToUseActivity;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {

    public final int type;
    public final AppCompatActivity target;

    @Override
    public final void onClick(View view) {
        int i = this.type;
        AppCompatActivity baseActivity = target;
        switch (i) {
            case 0:
                ActivityHome activityHome = (ActivityHome) baseActivity;
                boolean interstitialShown = ActivityHome.interstitialShown;
                Intrinsics.checkNotNullParameter(activityHome, "this$0");
                // As in the other home branches, the interstitial flag is set even when
                // homeVisible is false and the tap does nothing else.
                ActivityHome.interstitialShown = true;
                if (ActivityHome.homeVisible) {
                    // The toolbar title is set before leaving. The launch intent is tagged with
                    // checkFlow "main".
                    activityHome.getTitleView().setText("How to use");
                    HomeLayoutBinding homeLayoutBinding = activityHome.binding;
                    Intrinsics.checkNotNull(homeLayoutBinding);
                    homeLayoutBinding.drawerLayout.closeDrawers();
                    Intent intent = new Intent(activityHome.getApplicationContext(), HowToUseActivity.class);
                    intent.putExtra("checkFlow", "main");
                    activityHome.startActivity(intent);
                    // homeVisible is cleared after starting the activity, so further drawer taps
                    // are ignored until it is set true again.
                    ActivityHome.homeVisible = false;
                    return;
                }
                return;
            case 1:
                ActivityImageEditing activityImageEditing = (ActivityImageEditing) baseActivity;

                int saveRequestCode = ActivityImageEditing.saveRequestCode;
                Intrinsics.checkNotNullParameter(activityImageEditing, "this$0");
                if (activityImageEditing.saveRequested) {
                    // The % operator binds tighter than -, so this evaluates currentIndex - (1 %
                    // imageCount). For example, imageCount 4 and currentIndex 2 give 2 - 1 = 1.
                    // With imageCount 1 the index stays the same.
                    activityImageEditing.showImageAt(activityImageEditing.currentIndex - 1 % activityImageEditing.imageCount);
                    return;
                } else {
                    // Without a prior save request, the step is refused with a Snackbar.
                    Snackbar.make(activityImageEditing.findViewById(android.R.id.content), R.string.save_first, Snackbar.LENGTH_LONG).show();
                    return;
                }
            case 2:
                ActivityRePage activityRePage = (ActivityRePage) baseActivity;
                ArrayList<Bitmap> arrayList = ActivityRePage.pageBitmaps;
                Intrinsics.checkNotNullParameter(activityRePage, "this$0");
                // Type 2 only asks the re-page activity to rebuild its pages.
                activityRePage.refreshPages();
                return;
            default:
                LangaugeActivity langaugeActivity = (LangaugeActivity) baseActivity;
                int defaultFlag = LangaugeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(langaugeActivity, "this$0");
                // The default clears all language highlights, then marks the tapped view and the
                // English label and stores "en" as the selection.
                langaugeActivity.resetLanguageSelection();
                view.setBackground(langaugeActivity.getResources().getDrawable(R.drawable.bg_langugae));
                langaugeActivity.language = "en";
                ActivityLanguageBinding binding = langaugeActivity.getBinding();
                int color = langaugeActivity.getResources().getColor(R.color.white);
                binding.enText.setTextColor(color);
                return;
        }
    }

    /**
     * Arguments are the activity first and the type second.
     */
    public MenuClickListener(AppCompatActivity activity, int i) {
        this.type = i;
        this.target = activity;
    }
}
