/*
 * Routes a click to one of five actions chosen by the constructor's type, casting the stored
 * activity to the class each action expects. Type 0 builds and shows a non-cancelable rate-us
 * dialog. It wires the rating bar and the submit button to listeners that receive one shared
 * Ref.IntRef, and the later button to MultiClickListener2. Type 1 saves an edited image under the
 * public Pictures folder, type 2 hands off to the premium screen, and type 3 selects the "in"
 * language. Every other type closes ActivityMain's loading dialog and marks it ready.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.binding.ActivityLanguageBinding;
import app.ui.binding.HomeLayoutBinding;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImageEditing;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPremium;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Values 0–3 have their own branches; every other value falls to the default.
     */
    public final int type;
    /**
     * Must be the activity class the current type casts to, or onClick throws ClassCastException.
     */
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
                // Set on every tap, even when homeVisible is false and nothing else happens.
                ActivityHome.interstitialShown = true;
                if (ActivityHome.homeVisible) {
                    HomeLayoutBinding homeLayoutBinding = activityHome.binding;
                    Intrinsics.checkNotNull(homeLayoutBinding);
                    homeLayoutBinding.drawerLayout.closeDrawers();
                    // homeVisible is cleared before the dialog is built, so a second tap cannot
                    // stack another dialog. The later button (MultiClickListener2 type 1) and the
                    // catch below set it back to true.
                    ActivityHome.homeVisible = false;
                    try {
                        // A mutable int box passed to both the rating bar listener and the submit
                        // listener, so both can work on the same rating value.
                        final Ref.IntRef ratingState = new Ref.IntRef();
                        final Dialog dialog = new Dialog(activityHome);
                        Window window = dialog.getWindow();
                        Objects.requireNonNull(window);
                        // A transparent window background lets the rate_us layout draw its own
                        // shape instead of the default dialog frame.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(R.layout.rate_us);
                        // The dialog is not cancelable, so back presses and outside touches do not
                        // dismiss it; it closes through its buttons.
                        dialog.setCancelable(false);
                        View findViewById = dialog.findViewById(R.id.submit);
                        Intrinsics.checkNotNullExpressionValue(findViewById, "dialog_rate_us.findViewById(R.id.submit)");
                        final TextView textView = (TextView) findViewById;
                        View findViewById2 = dialog.findViewById(R.id.later);
                        Intrinsics.checkNotNullExpressionValue(findViewById2, "dialog_rate_us.findViewById(R.id.later)");
                        final TextView textView2 = (TextView) findViewById2;
                        View findViewById3 = dialog.findViewById(R.id.simpleRatingBar);
                        Intrinsics.checkNotNullExpressionValue(findViewById3, "dialog_rate_us.findViewById(R.id.simpleRatingBar)");
                        ((ScaleRatingBar) findViewById3).setOnRatingChangeListener(new MultiEventListener(0, ratingState));
                        textView.setOnClickListener(new RateUsClickListener(ratingState, activityHome, dialog));
                        // Later uses MultiClickListener2 type 1, which restores homeVisible and
                        // cancels this dialog.
                        textView2.setOnClickListener(new MultiClickListener2(dialog, 1));
                        dialog.show();
                        return;
                    } catch (Exception unused) {
                        // If building or showing the dialog throws, homeVisible is restored so the
                        // menu entry responds again.
                        ActivityHome.homeVisible = true;
                        return;
                    }
                }
                return;
            case 1:
                ActivityImageEditing activityImageEditing = (ActivityImageEditing) baseActivity;

                int saveRequestCode = ActivityImageEditing.saveRequestCode;
                Intrinsics.checkNotNullParameter(activityImageEditing, "this$0");
                // saveRequested is set before the edit check. Even a tap with no edits therefore
                // unlocks the next and previous steps in ActionClickListener and
                // MenuClickListener.
                activityImageEditing.saveRequested = true;
                // Saving happens only when a filter or a crop is pending; otherwise the user gets
                // a toast.
                if (activityImageEditing.filterApplied || activityImageEditing.cropApplied) {
                    try {
                        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        // The output folder is PDFfilter under the public Pictures directory,
                        // created on first use.
                        File file = new File(externalStoragePublicDirectory.getAbsolutePath() + "/PDFfilter");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String string = activityImageEditing.getString(R.string.filter_file_name);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.filter_file_name)");
                        // Fills the filter_file_name format with the current time in milliseconds
                        // plus a null second argument. The timestamp gives each save a different
                        // name.
                        String format = String.format(string, Arrays.copyOf(new Object[]{String.valueOf(System.currentTimeMillis()), null}, 2));
                        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                        String absolutePath = new File(file, format).getAbsolutePath();
                        af.h_2 imageSaver = activityImageEditing.imageSaver;
                        Intrinsics.checkNotNull(imageSaver);
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "imagePath");
                        // Passes the path to the image saver together with a FilterSaveCallback
                        // bound to this activity.
                        imageSaver.a(absolutePath, new FilterSaveCallback(activityImageEditing));
                    } catch (SecurityException e) {
                        // A SecurityException from storage access is only logged; the reset below
                        // still runs.
                        e.printStackTrace();
                    }
                    // The busy state and both edit flags are reset whether or not the save
                    // started, so another save needs a fresh edit.
                    activityImageEditing.setBusy(false);
                    activityImageEditing.filterApplied = false;
                    activityImageEditing.cropApplied = false;
                    return;
                }
                Toast.makeText(activityImageEditing, "Apply some editing first", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                ActivityPremium activityPremium = (ActivityPremium) baseActivity;

                String premiumSource = ActivityPremium.source;
                Intrinsics.checkNotNullParameter(activityPremium, "this$0");
                // Type 2 delegates entirely to the premium activity.
                activityPremium.showAdOrNavigate();
                return;
            case 3:
                LangaugeActivity langaugeActivity = (LangaugeActivity) baseActivity;
                int defaultFlag = LangaugeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(langaugeActivity, "this$0");
                // Type 3 clears the previous selection first, then highlights the tapped view and
                // the "in" label. MenuClickListener's default does the same for "en".
                langaugeActivity.resetLanguageSelection();
                view.setBackground(langaugeActivity.getResources().getDrawable(R.drawable.bg_langugae));
                langaugeActivity.language = "in";
                ActivityLanguageBinding binding = langaugeActivity.getBinding();
                int color = langaugeActivity.getResources().getColor(R.color.white);
                binding.inText.setTextColor(color);
                return;
            default:
                ActivityMain activityMain = (ActivityMain) baseActivity;
                int scanRequestCode = ActivityMain.scanRequestCode;
                Intrinsics.checkNotNullParameter(activityMain, "this$0");
                // The default marks ActivityMain ready to scan and dismisses its loading dialog.
                // loadingDialog must already exist, or the null check throws.
                activityMain.scanReady = true;
                AppCompatDialog loadingDialog = activityMain.loadingDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.dismiss();
                return;
        }
    }

    /**
     * Arguments are the activity first and the type second.
     */
    public DialogClickListener(AppCompatActivity activity, int i) {
        this.type = i;
        this.target = activity;
    }
}
