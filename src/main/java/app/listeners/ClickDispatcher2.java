/*
 * Routes clicks from one listener class to four handlers, chosen by the type given at
 * construction, with target cast to the matching owner. Type 0 serves the image crop screen and
 * type 1 the language screen; type 2 refreshes a home fragment and any other value dismisses the
 * target. The last two share the static HomeFragment2.dialogDismissed flag: a dismissal sets it,
 * and the next type-2 click refreshes the fragment once and clears it. A target of the wrong class
 * for its type fails with a ClassCastException at click time.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.ads.InterstitialAdManager;
import e3.g_2;
import app.exceltopdf.HomeFragment2;
import app.pdf.AnalyticsUtilsKt;
import app.prefs.PerfPrefs;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesCrop;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class ClickDispatcher2 implements View.OnClickListener {

    /**
     * type must match the class of target as listed in onClick; nothing is checked here.
     */
    public ClickDispatcher2(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    public final View.OnCreateContextMenuListener target;
    public final int type;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                // Only shows a short toast; the crop activity itself is not changed.
                ActivityImagesCrop crop = (ActivityImagesCrop) this.target;
                int i = ActivityImagesCrop.CROP_FLAG;
                Intrinsics.checkNotNullParameter(crop, "this$0");
                Toast.makeText(crop, "Rotation feature should be handled by UCrop or separately", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                LangaugeActivity activity = (LangaugeActivity) this.target;
                int i2 = LangaugeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences = activity.getSharedPreferences("PdfConvertor", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(\"PdfConvertor\", MODE_PRIVATE)");
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // rewarded_ads is set to true in PREFERENCE_NAME on every confirm click, even when
                // no language has been picked yet.
                activity.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).edit().putBoolean("rewarded_ads", true).apply();
                // An empty language means nothing was picked; that case falls through to the
                // select_language toast at the end of this case.
                if (!Intrinsics.areEqual(activity.language, "")) {
                    edit.putBoolean("firstTimeOpen", false).apply();
                    Log.e("cacacacacacaca", String.valueOf(activity.getIntent().getStringExtra("ccccccccccc")));
                    // Language unchanged: only navigation happens here, with no locale update, no
                    // saved language and no success toast.
                    if (Intrinsics.areEqual(activity.language, activity.initialLanguage)) {
                        // When opened from the splash screen (extra ccccccccccc equals "splash"),
                        // the flow goes on to the permission screen and closes this one.
                        if (Intrinsics.areEqual(activity.getIntent().getStringExtra("ccccccccccc"), "splash")) {
                            Intent intent2 = new Intent(activity, ActivityPermission.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent2);
                            activity.finish();
                            return;
                        }
                        // When offline or premium, goToHome runs directly; otherwise the
                        // interstitial is shown and ActionCallable(0, activity) is handed over as
                        // its callback instead of calling goToHome here.
                        if (AnalyticsUtilsKt.isNetworkAvailable(activity)) {
                            PerfPrefs shardPerf = activity.shardPerf;
                            if (shardPerf == null) {
                                // shardPerf is a late-init field; reaching here before it is set
                                // throws instead of returning.
                                Intrinsics.throwUninitializedPropertyAccessException("shardperf");
                                throw null;
                            }
                            if (!shardPerf.isPremium()) {
                                if (InterstitialAdManager.instance == null) {
                                    InterstitialAdManager.instance = new InterstitialAdManager();
                                }
                                InterstitialAdManager interstitialAdManager = InterstitialAdManager.instance;
                                if (interstitialAdManager != null) {
                                    interstitialAdManager.showRecursiveInterstitial(activity, "Home_Clicked", new ActionCallable(0, activity));
                                }
                                return;
                            }
                        }
                        activity.goToHome();
                        return;
                    }
                    // Language changed: the new Locale is applied to the resource configuration
                    // before navigating to the permission or home screen.
                    if (Intrinsics.areEqual(activity.getIntent().getStringExtra("ccccccccccc"), "splash")) {
                        Locale locale = new Locale(activity.language);
                        Configuration configuration = activity.getResources().getConfiguration();
                        Intrinsics.checkNotNullExpressionValue(configuration, "resources.configuration");
                        configuration.setLocale(locale);
                        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
                        Intent intent = new Intent(activity, ActivityPermission.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Locale locale2 = new Locale(activity.language);
                        Configuration configuration2 = activity.getResources().getConfiguration();
                        Intrinsics.checkNotNullExpressionValue(configuration2, "resources.configuration");
                        configuration2.setLocale(locale2);
                        activity.getResources().updateConfiguration(configuration2, activity.getResources().getDisplayMetrics());
                        activity.goToHome();
                    }
                    // Only the changed-language path reaches here: the choice is saved under
                    // "language", and the toast text tells a first pick (initialLanguage empty)
                    // apart from a change.
                    SharedPreferences.Editor editor = activity.sharedPreferenceEditor;
                    if (editor != null) {
                        editor.putString("language", activity.language).apply();
                        if (!Intrinsics.areEqual(activity.initialLanguage, "")) {
                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getText(R.string.select_language_sucessful), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getText(R.string.select_language_sucessfulll), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // A null sharedPreferenceEditor throws here, after navigation has already
                    // started and before the language is saved.
                    Intrinsics.throwUninitializedPropertyAccessException("editor");
                    throw null;
                }
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getText(R.string.select_language), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                HomeFragment2 fragment = (HomeFragment2) this.target;
                boolean z = HomeFragment2.firstLoad;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Refreshes only after the default case has recorded a dismissal; clearing the
                // flag afterwards limits it to one refresh per dismissal.
                if (!HomeFragment2.dialogDismissed) {
                    return;
                }
                fragment.refreshView(false);
                HomeFragment2.dialogDismissed = false;
                return;
            default:
                // Any type other than 0 to 2 lands here, so target must be a g_2; after dismiss,
                // the flag lets the next type-2 click refresh.
                g_2 progressDialog = (g_2) (Object) this.target;
                boolean z2 = HomeFragment2.firstLoad;
                progressDialog.dismiss();
                HomeFragment2.dialogDismissed = true;
                return;
        }
    }
}
