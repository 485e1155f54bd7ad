/*
 * Shows a picker of seven languages, highlights the code saved under "language" in the
 * "setLanguage" preferences, and attaches a click listener to each option and to the apply button.
 * onCreate must run first, because it builds the view binding, the PerfPrefs and the preference
 * handles that getBinding, onBackPressed and onResume read. When the network is up, the user is
 * not ad-free and the remote config enables it, onResume requests a native ad into the top card;
 * otherwise it hides that card. Back navigation may first hand off to an interstitial flow, and
 * after that either uses the default back handling for the "splash" flow or opens ActivityHome.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads.MainApplication;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di.DRRemoteDetailModel;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di.RCModel;
import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.u10;

import d8.k_2;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PerfPrefs;

import app.pdf.AnalyticsUtilsKt;

import app.ads.InterstitialAdManager;

import app.ui.binding.ActivityLanguageBinding;

import views.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

import s7.e_2;

import app.listeners.AdFailureHandler;
import app.listeners.ClickDispatcher;
import app.listeners.ClickDispatcher2;
import app.listeners.ClickHandler;
import app.listeners.ConsentActionClickListener;
import app.listeners.DialogClickListener;
import app.listeners.MenuClickListener;
import app.listeners.MultiActionClickListener2;
import app.listeners.NativeAdPopulator;
import app.listeners.NavigationCallable;
import app.listeners.SwitchClickListener;

import z7.j0_2;
import z7.x3;
import z7.y3_2;

public final class LangaugeActivity extends AppCompatActivity {

   public static final int DEFAULT_FLAG = 0;
   /**
    * Code of the language shown as selected. onCreate loads it from the "language" key. It is
    * empty when nothing was saved, and then no option is highlighted.
    */
   public String language = "";
   /**
    * onCreate sets this to the same saved value as language, and this class never reassigns it.
    */
   public String initialLanguage = "";
   /**
    * Private preference file "setLanguage", opened in onCreate. It stays null until then.
    */
   public SharedPreferences sharedPreference;
   /**
    * Editor obtained once in onCreate from sharedPreference.
    */
   public SharedPreferences.Editor sharedPreferenceEditor;
   /**
    * Created in onCreate. onBackPressed and onResume read isAdFree from it and throw an
    * uninitialized-property error if it is still null.
    */
   public PerfPrefs shardPerf;
   /**
    * Assigned only in onCreate, after every required child view has been found. Read it through
    * getBinding rather than directly.
    */
   public ActivityLanguageBinding binding;

   // Continues the back navigation once the interstitial flow has finished.
   public static void continueBack(LangaugeActivity activity) {
      // Throws at once if activity is null, before the intent is read.
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // areEqual compares null-safely, so an intent without a flowCheck extra counts as not splash
      // and leads to ActivityHome. The choice matches the tail of onBackPressed.
      if (Intrinsics.areEqual(activity.getIntent().getStringExtra("flowCheck"), "splash")) {
         activity.superOnBackPressed();
      } else {
         activity.goToHome();
      }
   }

   /**
    * Returns the binding, or throws UninitializedPropertyAccessException when it is called before
    * onCreate has assigned it. The throw null that follows is never reached.
    */
   public final ActivityLanguageBinding getBinding() {
      ActivityLanguageBinding current = this.binding;
      if (current != null) {
         return current;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }

   /**
    * Puts all seven options back in the unselected look: black1 text and the bg_langugae_white
    * background. This is the reverse of the white text and bg_langugae background that onCreate
    * gives the saved language. Each layout gets its own drawable from a separate getDrawable call.
    */
   @SuppressLint("UseCompatLoadingForDrawables")
   public final void resetLanguageSelection() {
      ActivityLanguageBinding current = this.getBinding();
      int color = this.getResources().getColor(R.color.black1);
      current.enText.setTextColor(color);
      current = this.getBinding();
      color = this.getResources().getColor(R.color.black1);
      current.inText.setTextColor(color);
      current = this.getBinding();
      color = this.getResources().getColor(R.color.black1);
      current.esText.setTextColor(color);
      current = this.getBinding();
      color = this.getResources().getColor(R.color.black1);
      current.arText.setTextColor(color);
      current = this.getBinding();
      color = this.getResources().getColor(R.color.black1);
      current.ptText.setTextColor(color);
      current = this.getBinding();
      color = this.getResources().getColor(R.color.black1);
      current.frText.setTextColor(color);
      current = this.getBinding();
      color = this.getResources().getColor(R.color.black1);
      current.itText.setTextColor(color);
      current = this.getBinding();
      Drawable background = this.getResources().getDrawable(R.drawable.bg_langugae_white);
      LinearLayout layout = current.enLayout;
      layout.setBackground(background);
      current = this.getBinding();
      background = this.getResources().getDrawable(R.drawable.bg_langugae_white);
      layout = current.inLayout;
      layout.setBackground(background);
      current = this.getBinding();
      background = this.getResources().getDrawable(R.drawable.bg_langugae_white);
      layout = current.esLayout;
      layout.setBackground(background);
      current = this.getBinding();
      background = this.getResources().getDrawable(R.drawable.bg_langugae_white);
      layout = current.arLayout;
      layout.setBackground(background);
      current = this.getBinding();
      background = this.getResources().getDrawable(R.drawable.bg_langugae_white);
      layout = current.ptLayout;
      layout.setBackground(background);
      current = this.getBinding();
      background = this.getResources().getDrawable(R.drawable.bg_langugae_white);
      layout = current.frLayout;
      layout.setBackground(background);
      current = this.getBinding();
      background = this.getResources().getDrawable(R.drawable.bg_langugae_white);
      layout = current.itLayout;
      layout.setBackground(background);
   }

   /**
    * finish removes the picker after ActivityHome starts, so pressing back in ActivityHome does
    * not return here.
    */
   public final void goToHome() {
      Intent intent = new Intent(this.getApplicationContext(), ActivityHome.class);
      this.startActivity(intent);
      this.finish();
   }

   @Override
   public final void onBackPressed() {
      // The interstitial path is tried only when the network is available and the user is not
      // ad-free. In every other case control falls through to the splash-or-home choice below.
      if (AnalyticsUtilsKt.isNetworkAvailable(this)) {
         PerfPrefs prefs = this.shardPerf;
         if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shardperf");
            throw null;
         }

         if (!prefs.isAdFree()) {
            // Creates the shared InterstitialAdManager on first use and reuses it on later back
            // presses.
            if (InterstitialAdManager.instance == null) {
               InterstitialAdManager.instance = new InterstitialAdManager();
            }

            InterstitialAdManager manager = InterstitialAdManager.instance;
            if (manager != null) {
               // The activity, the "Home_Clicked" tag and a NavigationCallable go to the manager.
               // This method then returns without navigating, so the move away from this screen is
               // left to that flow.
               manager.showRecursiveInterstitial(this, "Home_Clicked", new NavigationCallable(this, 1));
            }

            return;
         }
      }

      // Matches continueBack. When flowCheck is "splash" the superclass handles back; any other
      // value, or no extra at all, opens ActivityHome.
      if (Intrinsics.areEqual(this.getIntent().getStringExtra("flowCheck"), "splash")) {
         super.onBackPressed();
      } else {
         this.goToHome();
      }

   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // The layout is inflated with no parent and attachToRoot false. It becomes the window
      // content only when setContentView runs below.
      View view = this.getLayoutInflater().inflate(R.layout.activity_langauge, null, false);
      ActivityLanguageBinding inflated = null;
      // Holds the id of the lookup being tried, so after a break it names the view that was
      // missing.
      int id;
      // Every required child view must be present; the first missing one is reported below.
      missingId:
      {
         id = R.id.adTemplate_top;
         FrameLayout adTemplateTop = (FrameLayout) ViewFinder.findChildViewById(view, id);
         if (adTemplateTop == null) {
            break missingId;
         }
         id = R.id.adsContainerLayout_top;
         RelativeLayout adsContainerLayoutTop = (RelativeLayout) ViewFinder.findChildViewById(view, id);
         if (adsContainerLayoutTop == null) {
            break missingId;
         }
         id = R.id.apply_btn;
         ImageView applyBtn = (ImageView) ViewFinder.findChildViewById(view, id);
         if (applyBtn == null) {
            break missingId;
         }
         id = R.id.cardShowHide_top;
         LinearLayout cardShowHideTop = (LinearLayout) ViewFinder.findChildViewById(view, id);
         if (cardShowHideTop == null) {
            break missingId;
         }
         id = R.id.header;
         // header, progress_bar_top and title are checked only for presence. They are not passed
         // to the binding.
         if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
            break missingId;
         }
         id = R.id.l1;
         LinearLayout enLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
         if (enLayout == null) {
            break missingId;
         }
         id = R.id.l2;
         LinearLayout inLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
         if (inLayout == null) {
            break missingId;
         }
         id = R.id.l3;
         LinearLayout esLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
         if (esLayout == null) {
            break missingId;
         }
         id = R.id.l4;
         LinearLayout arLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
         if (arLayout == null) {
            break missingId;
         }
         id = R.id.l5;
         LinearLayout ptLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
         if (ptLayout == null) {
            break missingId;
         }
         id = R.id.l6;
         LinearLayout frLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
         if (frLayout == null) {
            break missingId;
         }
         id = R.id.l7;
         LinearLayout itLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
         if (itLayout == null) {
            break missingId;
         }
         id = R.id.loadingLayout_top;
         RelativeLayout loadingLayoutTop = (RelativeLayout) ViewFinder.findChildViewById(view, id);
         if (loadingLayoutTop == null) {
            break missingId;
         }
         id = R.id.progress_bar_top;
         if ((ProgressBar) ViewFinder.findChildViewById(view, id) == null) {
            break missingId;
         }
         id = R.id.t1;
         TextView enText = (TextView) ViewFinder.findChildViewById(view, id);
         if (enText == null) {
            break missingId;
         }
         id = R.id.t2;
         TextView inText = (TextView) ViewFinder.findChildViewById(view, id);
         if (inText == null) {
            break missingId;
         }
         id = R.id.t3;
         TextView esText = (TextView) ViewFinder.findChildViewById(view, id);
         if (esText == null) {
            break missingId;
         }
         id = R.id.t4;
         TextView arText = (TextView) ViewFinder.findChildViewById(view, id);
         if (arText == null) {
            break missingId;
         }
         id = R.id.t5;
         TextView ptText = (TextView) ViewFinder.findChildViewById(view, id);
         if (ptText == null) {
            break missingId;
         }
         id = R.id.t6;
         TextView frText = (TextView) ViewFinder.findChildViewById(view, id);
         if (frText == null) {
            break missingId;
         }
         id = R.id.t7;
         TextView itText = (TextView) ViewFinder.findChildViewById(view, id);
         if (itText == null) {
            break missingId;
         }
         id = R.id.title;
         if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
            break missingId;
         }
         // Reached only when all 22 lookups succeed. The root view must be a ConstraintLayout, or
         // this cast throws ClassCastException.
         inflated = new ActivityLanguageBinding((ConstraintLayout) view, adTemplateTop, adsContainerLayoutTop,
               applyBtn, cardShowHideTop, enLayout, inLayout, esLayout, arLayout, ptLayout, frLayout, itLayout,
               loadingLayoutTop, enText, inText, esText, arText, ptText, frText, itText);
      }

      // Example: if R.id.l3 is absent, l1 and l2 are found, the block breaks with id still set to
      // l3, inflated stays null, and the exception names l3's resource.
      if (inflated == null) {
         // getResourceName turns the numeric id into its full resource name for the message.
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      this.binding = inflated;
      // The binding must be stored before this line, because getBinding throws while it is null.
      this.setContentView(this.getBinding().rootView);
      // From here on shardPerf is non-null, which onBackPressed and onResume rely on.
      this.shardPerf = new PerfPrefs(this);
      SharedPreferences preferences = this.getSharedPreferences("setLanguage", MODE_PRIVATE);
      Intrinsics.checkNotNullExpressionValue(preferences, "getSharedPreferences(\"setLanguage\", MODE_PRIVATE)");
      this.sharedPreference = preferences;
      SharedPreferences.Editor editor = preferences.edit();
      Intrinsics.checkNotNullExpressionValue(editor, "sharedPreference.edit()");
      this.sharedPreferenceEditor = editor;
      SharedPreferences savedPreferences = this.sharedPreference;
      if (savedPreferences == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sharedPreference");
         throw null;
      } else {
         // String.valueOf always yields a non-null String for language. On first run the default
         // "" leaves every option unhighlighted.
         String savedLanguage = String.valueOf(savedPreferences.getString("language", ""));
         this.language = savedLanguage;
         this.initialLanguage = savedLanguage;
         // Logs one "Language_onCreate" event each time the activity is created.
         AnalyticsUtilsKt.logEvent(this, "Language_onCreate");
         String selected = this.language;
         ActivityLanguageBinding current;
         int color;
         // Highlight the language that was saved last time.
         switch(selected.hashCode()) {
         // Each case label is the String.hashCode of a two-letter code; for example, "ar" gives
         // 97*31 + 114 = 3121. The equals check inside each case keeps a different string with the
         // same hash from highlighting an option.
         case 3121:
            if (selected.equals("ar")) {
               current = this.getBinding();
               color = this.getResources().getColor(R.color.white);
               current.arText.setTextColor(color);
               ActivityLanguageBinding arBinding = this.getBinding();
               Drawable arBackground = this.getResources().getDrawable(R.drawable.bg_langugae);
               LinearLayout arLayout = arBinding.arLayout;
               arLayout.setBackground(arBackground);
            }
            break;
         // For "en": 101*31 + 110 = 3241. A saved code that is not one of the seven matches no
         // case, so no option is highlighted.
         case 3241:
            if (selected.equals("en")) {
               current = this.getBinding();
               color = this.getResources().getColor(R.color.white);
               current.enText.setTextColor(color);
               ActivityLanguageBinding enBinding = this.getBinding();
               Drawable enBackground = this.getResources().getDrawable(R.drawable.bg_langugae);
               LinearLayout enLayout = enBinding.enLayout;
               enLayout.setBackground(enBackground);
            }
            break;
         case 3246:
            if (selected.equals("es")) {
               current = this.getBinding();
               color = this.getResources().getColor(R.color.white);
               current.esText.setTextColor(color);
               ActivityLanguageBinding esBinding = this.getBinding();
               Drawable esBackground = this.getResources().getDrawable(R.drawable.bg_langugae);
               LinearLayout esLayout = esBinding.esLayout;
               esLayout.setBackground(esBackground);
            }
            break;
         case 3276:
            if (selected.equals("fr")) {
               current = this.getBinding();
               color = this.getResources().getColor(R.color.white);
               current.frText.setTextColor(color);
               ActivityLanguageBinding frBinding = this.getBinding();
               Drawable frBackground = this.getResources().getDrawable(R.drawable.bg_langugae);
               LinearLayout frLayout = frBinding.frLayout;
               frLayout.setBackground(frBackground);
            }
            break;
         case 3365:
            if (selected.equals("in")) {
               current = this.getBinding();
               color = this.getResources().getColor(R.color.white);
               current.inText.setTextColor(color);
               ActivityLanguageBinding inBinding = this.getBinding();
               Drawable inBackground = this.getResources().getDrawable(R.drawable.bg_langugae);
               LinearLayout inLayout = inBinding.inLayout;
               inLayout.setBackground(inBackground);
            }
            break;
         case 3371:
            if (selected.equals("it")) {
               current = this.getBinding();
               color = this.getResources().getColor(R.color.white);
               current.itText.setTextColor(color);
               ActivityLanguageBinding itBinding = this.getBinding();
               Drawable itBackground = this.getResources().getDrawable(R.drawable.bg_langugae);
               LinearLayout itLayout = itBinding.itLayout;
               itLayout.setBackground(itBackground);
            }
            break;
         // The last case has no break and simply ends the switch.
         case 3588:
            if (selected.equals("pt")) {
               current = this.getBinding();
               color = this.getResources().getColor(R.color.white);
               current.ptText.setTextColor(color);
               ActivityLanguageBinding ptBinding = this.getBinding();
               Drawable ptBackground = this.getResources().getDrawable(R.drawable.bg_langugae);
               LinearLayout ptLayout = ptBinding.ptLayout;
               ptLayout.setBackground(ptBackground);
            }
         }

         // Each option layout gets its own listener object, built with this activity and the
         // integer shown. The listener classes, not this method, decide what a click does.
         current = this.getBinding();
         MenuClickListener enListener = new MenuClickListener(this, 3);
         current.enLayout.setOnClickListener(enListener);
         current = this.getBinding();
         DialogClickListener inListener = new DialogClickListener(this, 3);
         current.inLayout.setOnClickListener(inListener);
         current = this.getBinding();
         ClickDispatcher esListener = new ClickDispatcher(2, this);
         current.esLayout.setOnClickListener(esListener);
         current = this.getBinding();
         MultiActionClickListener2 arListener = new MultiActionClickListener2(2, this);
         current.arLayout.setOnClickListener(arListener);
         current = this.getBinding();
         ConsentActionClickListener ptListener = new ConsentActionClickListener(1, this);
         current.ptLayout.setOnClickListener(ptListener);
         current = this.getBinding();
         ClickHandler frListener = new ClickHandler(1, this);
         current.frLayout.setOnClickListener(frListener);
         current = this.getBinding();
         SwitchClickListener itListener = new SwitchClickListener(2, this);
         current.itLayout.setOnClickListener(itListener);
         current = this.getBinding();
         // The apply button gets its own listener in the same way. Nothing in this class writes
         // the preferences after onCreate.
         ClickDispatcher2 applyListener = new ClickDispatcher2(this, 1);
         current.applyBtn.setOnClickListener(applyListener);
      }
   }

   @Override
   public final void onResume() {
      // The check runs on every resume, so a native ad is requested each time the screen returns
      // to the foreground, as long as the conditions hold.
      super.onResume();
      if (AnalyticsUtilsKt.isNetworkAvailable(this)) {
         PerfPrefs prefs = this.shardPerf;
         if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shardperf");
            throw null;
         }

         if (!prefs.isAdFree()) {
            // A native ad is requested only when the remote config model exists, it has a
            // languageNative entry, and that entry's show flag is true. A failure at any step
            // leads to the hide branch below.
            RCModel remoteConfig = MainApplication.remoteConfigModel;
            DRRemoteDetailModel languageNative;
            if (remoteConfig != null && (languageNative = remoteConfig.getLanguageNative()) != null
                  && languageNative.getShow()) {
               // The four views are checked for null before they are handed to the ad callbacks.
               RelativeLayout loadingLayoutTop = this.getBinding().loadingLayoutTop;
               Intrinsics.checkNotNullExpressionValue(loadingLayoutTop, "binding.loadingLayoutTop");
               RelativeLayout adsContainerLayoutTop = this.getBinding().adsContainerLayoutTop;
               Intrinsics.checkNotNullExpressionValue(adsContainerLayoutTop, "binding.adsContainerLayoutTop");
               LinearLayout cardShowHideTop = this.getBinding().cardShowHideTop;
               Intrinsics.checkNotNullExpressionValue(cardShowHideTop, "binding.cardShowHideTop");
               FrameLayout adTemplateTop = this.getBinding().adTemplateTop;
               Intrinsics.checkNotNullExpressionValue(adTemplateTop, "binding.adTemplateTop");
               // The ad id is read again from MainApplication.remoteConfigModel and stays null if
               // either the model or its languageNative entry is missing.
               String adId = null;
               RCModel config = MainApplication.remoteConfigModel;
               if (config != null) {
                  DRRemoteDetailModel nativeDetail = config.getLanguageNative();
                  if (nativeDetail != null) {
                     adId = nativeDetail.getId();
                  }
               }

               // The loader builder is created with this activity and the id as text. The
               // registration calls below go through its b field.
               s7.d_2.a_2 loaderBuilder = new s7.d_2.a_2(this, String.valueOf(adId));
               j0_2 adLoaderBuilder = loaderBuilder.b;
               // The populator gets the template, loading, container and card views together with
               // the activity.
               NativeAdPopulator populator = new NativeAdPopulator(this, adTemplateTop, loadingLayoutTop,
                     adsContainerLayoutTop, cardShowHideTop);

               // Each registration has its own try block. A RemoteException in one step goes to
               // k_2.h with a message, and the remaining steps still run.
               try {
                  adLoaderBuilder.V2(new u10(populator));
               } catch (RemoteException exception) {
                  k_2.h("Failed to add google native ad listener", exception);
               }

               // The options object is built with field a set to true and then passed in wrapped
               // in y3_2, as an argument to mr.
               s7.q_2.a_2 optionsBuilder = new s7.q_2.a_2();
               optionsBuilder.a = true;
               s7.q_2 options = new s7.q_2(optionsBuilder);

               try {
                  y3_2 optionsParcel = new y3_2(options);
                  adLoaderBuilder.f2(new mr(4, false, -1, false, 1, optionsParcel, false, 0, 0, false, 1 - 1));
               } catch (RemoteException exception) {
                  k_2.h("Failed to specify native ad options", exception);
               }

               // The failure handler gets the same four views as the populator, in a different
               // order.
               AdFailureHandler failureHandler = new AdFailureHandler(loadingLayoutTop, adsContainerLayoutTop,
                     cardShowHideTop, adTemplateTop);

               try {
                  adLoaderBuilder.m2(new x3(failureHandler));
               } catch (RemoteException exception) {
                  k_2.h("Failed to set AdListener.", exception);
               }

               // The loader is built only after all three registrations have been attempted. It is
               // then started with a request made from an empty e_2.a_2 builder.
               s7.d_2 adLoader = loaderBuilder.a();
               e_2.a_2 requestBuilder = new e_2.a_2();
               adLoader.a(new e_2(requestBuilder));
               // Returning here skips the hide step, so the ad card keeps its current visibility
               // while the ad loads.
               return;
            }
         }
      }

      // Reached whenever no native ad is requested: no network, ad-free, no config, or show off. The
      // ad card is gone, so it takes no space.
      View card = this.getBinding().cardShowHideTop;
      if (card != null) {
         card.setVisibility(View.GONE);
      }

   }

   /**
    * The static continueBack cannot call super itself. This helper reaches the superclass back
    * handling directly and bypasses this class's onBackPressed override, which would otherwise
    * start the interstitial flow again.
    */
   private void superOnBackPressed() {
      super.onBackPressed();
   }
}
