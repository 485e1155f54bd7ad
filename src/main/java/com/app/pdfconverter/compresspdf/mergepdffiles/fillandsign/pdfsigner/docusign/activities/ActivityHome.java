/*
 * Runs the app's home screen: it builds the drawer layout, places tool fragments through a
 * HostFragmentController and decides what each back press does. onCreate inflates activity_main,
 * checks that every required child view is present, wraps the views in a HomeLayoutBinding and
 * stores it in binding, which every later method reads. Premium status from PerfPrefs and entries
 * from MainApplication.remoteConfigModel decide which drawer rows and premium button show and
 * whether a banner AdView is built. Static fields carry flags and button views to other classes.
 * onResume reapplies click listeners and consent-form visibility, and onDestroy empties a temp
 * folder when storage permission is held.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.files.ExitDialogClickListener;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads.MainApplication;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di.DRRemoteDetailModel;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di.RCModel;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.l0_2;

import app.exceltopdf.HomeFragment;
import app.exceltopdf.TextToPdfFragment;
import app.exceltopdf.PdfToImageFragment;
import app.exceltopdf.PageRemoveFragment;
import app.exceltopdf.ExcelToPdfFragment;
import app.exceltopdf.MergeFilesFragment;
import app.exceltopdf.HomeFragment2;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import k9.i1_2;

import app.pdf.AnalyticsUtilsKt;
import app.pdf.Permissions;

import app.launcher.HostFragmentController;
import app.ui.binding.HomeLayoutBinding;

import app.prefs.PerfPrefs;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import s7.e_2;
import s7.f_2;

import app.listeners.ImagePickerClickListener;
import app.listeners.HomeFlagClickListener;
import app.listeners.MultiClickListener2;
import app.listeners.ActionClickListener;
import app.listeners.MenuClickListener;
import app.listeners.MultiActionClickListener2;
import app.listeners.ConsentActionClickListener;
import app.listeners.ClickHandler;
import app.listeners.BannerAdListener;
import app.listeners.MultiClickListener;
import app.listeners.ToolClickListener;
import app.listeners.BackClickListener;
import app.listeners.HomeNavClickListener;
import app.listeners.RouterClickListener;
import app.listeners.SwitchClickListener;
import app.listeners.DialogClickListener;
import app.listeners.ClickDispatcher;

import runnables.DelayedRunnable;

import views.ViewFinder;

public final class ActivityHome extends AppCompatActivity {
    /**
     * Static flag shared with other classes. This class only ever sets it to true: in onResume,
     * when the drawer closes and when a save-dialog extra arrives in onCreate.
     */
    public static boolean interstitialShown = true;

    /**
     * Static, so its value outlives this activity instance. onBackPressed resets it to true on
     * every press that does not just close the drawer. onCreate reads it to choose fragment mode 1
     * or 3 when the Save_Img_dialog extra is present.
     */
    public static boolean homeVisible = true;

    /**
     * Assigned in onCreate before any premium check. getSharedPerf throws an
     * uninitialized-property exception if it is read earlier.
     */
    public PerfPrefs sharedPerf;

    /**
     * Stays null if the HostFragmentController constructor throws in onCreate, because that
     * exception is swallowed. onCreate null-checks it afterwards, but onBackPressed requires it
     * and will throw.
     */
    public HostFragmentController pagerAdapter;
    public AdView adView;
    public ImageView backButton;
    /**
     * Static and assigned only when the user is not premium. For a premium user it keeps whatever
     * value it had before, so ViewHolderButtons.getPremiumButton throws if nothing set it earlier.
     */
    public static ImageView premiumButton;
    public HomeLayoutBinding binding;

    public TextView titleView;
    public ImageView menuButton;

    /**
     * Static, filled in onCreate from the languageMainMenu view of the binding. Each new instance
     * overwrites it, and onCreate attaches the click listener through ViewHolderButtons.
     */
    public static ImageView favouritesButton;

    /**
     * Counts back presses made while HomeFragment is showing. When it is already 1, the next press
     * finishes the task.
     */
    public int backPressCount;
    /**
     * Set back to true on every onResume.
     */
    public boolean drawerOpenAllowed = true;

    public static boolean drawerOpened;

    /**
     * Copies images shared into the app through the launching intent into the given fragment's
     * arguments, under the key named by R.string.bundleKey. Only intent types starting with
     * "image/" are handled, and the match is case-sensitive because ignoreCase is false. Any other
     * type, or any action other than SEND or SEND_MULTIPLE, leaves the fragment's arguments
     * untouched.
     */
    public final void handleSharedIntent(final Fragment fragment) {
        Intent intent = this.getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (type != null && StringsKt.startsWith(type, "image/", false)) {
            if (Intrinsics.areEqual(Intent.ACTION_SEND_MULTIPLE, action)) {
                // When the extra is missing the list is null and no arguments are set. Otherwise
                // the received list is stored as is.
                ArrayList<Parcelable> arrayList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (arrayList != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(this.getString(R.string.bundleKey), arrayList);
                    fragment.setArguments(bundle);
                }
            } else if (Intrinsics.areEqual(Intent.ACTION_SEND, action)) {
                // A single shared stream is wrapped in a one-element list, so the receiving
                // fragment reads the same list shape as for SEND_MULTIPLE. If the extra is absent,
                // the list holds one null entry.
                Uri parcelableExtra = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                ArrayList<Uri> list = new ArrayList<>();
                list.add(parcelableExtra);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(this.getString(R.string.bundleKey), list);
                fragment.setArguments(bundle);
            }

        }
    }

    /**
     * Each back press first hides the keyboard. If the drawer is open, it only closes the drawer.
     * Otherwise it acts on the fragment found in R.id.content: it shows the exit dialog, brings
     * back a hidden file list, hands the press to pagerAdapter.controllerListener or counts toward
     * exiting the app.
     */
    @Override
    public final void onBackPressed() {
        InputMethodManager var4 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // With nothing focused, a throwaway View still supplies a window token to pass to
        // hideSoftInputFromWindow.
        if (view == null) {
            view = new View(this);
        }

        if (var4 != null) {
            var4.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        Intrinsics.checkNotNull(this.binding);
        if (this.binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            Intrinsics.checkNotNull(this.binding);
            this.binding.drawerLayout.closeDrawers();
        } else {
            boolean consider = false;
            homeVisible = true;
            HostFragmentController pagerAdapter = this.pagerAdapter;
            Intrinsics.checkNotNull(pagerAdapter);
            FragmentActivity activity = pagerAdapter.context;
            // The fragment is looked up through the controller's own activity, so its fragment
            // manager must be the one that placed fragments into R.id.content.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content);

            // The dialog appears only when HomeFragment2's static showExitDialog flag is set. Its
            // submit row goes to ExitDialogClickListener with the controller, and its later row
            // goes to ActionClickListener with the dialog.
            if (fragment instanceof HomeFragment2 && HomeFragment2.showExitDialog) {
                Dialog dialog = new Dialog(activity);
                Window window = dialog.getWindow();
                Objects.requireNonNull(window);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.exit_dialog_layout);
                View submitButton = (LinearLayout) dialog.findViewById(R.id.submit);
                View laterButton = (LinearLayout) dialog.findViewById(R.id.later);
                submitButton.setOnClickListener(new ExitDialogClickListener(pagerAdapter, 1, dialog));
                laterButton.setOnClickListener(new ActionClickListener(dialog, 4));
                dialog.show();
                // Each time the exit dialog opens, the PDFfilter folder under the public Pictures
                // directory is deleted through HostFragmentController.deleteFolder, if it exists.
                File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File filterDirectory = new File(picturesDirectory.getAbsolutePath() + "/PDFfilter");
                if (filterDirectory.exists()) {
                    HostFragmentController.deleteFolder(filterDirectory);
                }
            } else if (fragment instanceof TextToPdfFragment) {
                // The same pattern repeats for the five list-based tool fragments. If the file
                // list is hidden, the first back press makes it visible again. Only when the list
                // is already visible does the press go on to controllerListener.
                if (TextToPdfFragment.RecyclerViewHolder.getRecyclerView().getVisibility() == View.VISIBLE) {
                    pagerAdapter.controllerListener();
                } else {
                    TextToPdfFragment.RecyclerViewHolder.getRecyclerView().setVisibility(View.VISIBLE);
                }
            } else if (fragment instanceof ExcelToPdfFragment) {
                if (ExcelToPdfFragment.RecyclerViewAccessor.getRecyclerView().getVisibility() == View.VISIBLE) {
                    pagerAdapter.controllerListener();
                } else {
                    ExcelToPdfFragment.RecyclerViewAccessor.getRecyclerView().setVisibility(View.VISIBLE);
                }
            } else if (fragment instanceof MergeFilesFragment) {
                if (MergeFilesFragment.recyclerView.getVisibility() == View.VISIBLE) {
                    pagerAdapter.controllerListener();
                } else {
                    MergeFilesFragment.recyclerView.setVisibility(View.VISIBLE);
                }
            } else if (fragment instanceof PageRemoveFragment) {
                if (PageRemoveFragment.fileRecyclerView.getVisibility() == View.VISIBLE) {
                    pagerAdapter.controllerListener();
                } else {
                    PageRemoveFragment.fileRecyclerView.setVisibility(View.VISIBLE);
                }
            } else if (fragment instanceof PdfToImageFragment) {
                if (PdfToImageFragment.recyclerView.getVisibility() == View.VISIBLE) {
                    pagerAdapter.controllerListener();
                } else {
                    PdfToImageFragment.recyclerView.setVisibility(View.VISIBLE);
                }
            } else if (fragment instanceof HomeFragment) {
                // On HomeFragment the press counts toward exiting. Any fragment not matched above
                // goes straight to controllerListener.
                consider = true;
            } else {
                pagerAdapter.controllerListener();
            }

            if (consider) {
                // Trace: on the first press backPressCount is 0, so the exit toast shows and the
                // count becomes 1. On the next press the count is 1, so finishAffinity runs, the
                // count is reset to 0 and then incremented back to 1.
                if (backPressCount == 1) {
                    finishAffinity();  // Exit the app on second press
                    backPressCount = 0;
                } else {
                    Toast.makeText(this, getResources().getText(R.string.exit), Toast.LENGTH_SHORT).show();
                }

                backPressCount++;

                // After each counted press, a DelayedRunnable is posted on the main looper to run
                // 2000 ms later. Whatever it does with this activity decides how long the second
                // press has to arrive.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(1, this), 2000L);
            }
        }
    }

    // Finds a child of the inflated layout, failing like a generated view binding when it is missing
    private static View requireChild(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            // getResourceName turns the numeric id into its resource name, so the message names
            // the missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * Builds the screen in a fixed order. The binding must be set before the fields, premium
     * views, ad views and listeners that read it. pagerAdapter must exist before a fragment is
     * loaded for the shared intent or the save dialog.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        // The layout is inflated without a parent, and its root becomes the content view below.
        View root = layoutInflater.inflate(R.layout.activity_main, null, false);
        LinearLayout adsBanner = (LinearLayout) requireChild(root, R.id.ads_banner);
        TextView appVersion = (TextView) requireChild(root, R.id.app_version);
        ImageView backBtn = (ImageView) requireChild(root, R.id.back_btn);
        FrameLayout bannerGC = (FrameLayout) requireChild(root, R.id.bannerGC);
        LinearLayout consentForms = (LinearLayout) requireChild(root, R.id.consent_froms);
        // These lookups keep no result but still throw if the view is missing from the layout, so
        // the layout must contain them.
        requireChild(root, R.id.content);
        requireChild(root, R.id.content1);
        LinearLayout drawer = (LinearLayout) requireChild(root, R.id.drawer);
        // The layout's root view must be a DrawerLayout, or this cast throws a ClassCastException.
        DrawerLayout drawerLayout = (DrawerLayout) root;
        ImageView fileBtn = (ImageView) requireChild(root, R.id.file_btn);
        requireChild(root, R.id.history);
        LinearLayout historyDrawer = (LinearLayout) requireChild(root, R.id.history_drawer);
        LinearLayout howToUse = (LinearLayout) requireChild(root, R.id.how_to_use);
        requireChild(root, R.id.imageView4);
        ImageView languageMainMenu = (ImageView) requireChild(root, R.id.language_main_menu);
        LinearLayout linearLayoutAdsContainer = (LinearLayout) requireChild(root, R.id.linearLayoutAdsContainer);
        LinearLayout linearLayoutLoading = (LinearLayout) requireChild(root, R.id.linearLayoutLoading);
        RelativeLayout loadingAdlayout = (RelativeLayout) requireChild(root, R.id.loading_adlayout);
        ImageView menuBtn = (ImageView) requireChild(root, R.id.menu_btn);
        LinearLayout moreApp = (LinearLayout) requireChild(root, R.id.more_app);
        requireChild(root, R.id.more_app_textView);
        ImageView primumBtn = (ImageView) requireChild(root, R.id.primum_btn);
        LinearLayout privacyPolicy = (LinearLayout) requireChild(root, R.id.privacy_policy);
        LinearLayout ratingUs = (LinearLayout) requireChild(root, R.id.rating_us);
        LinearLayout removeAds = (LinearLayout) requireChild(root, R.id.remove_ads);
        View removeadView = requireChild(root, R.id.removead_view);
        LinearLayout share = (LinearLayout) requireChild(root, R.id.share);
        LinearLayout subcrptionAds = (LinearLayout) requireChild(root, R.id.subcrption_ads);
        View subcrptionView = requireChild(root, R.id.subcrption_view);
        TextView titleNa = (TextView) requireChild(root, R.id.titleNa);
        LinearLayout toolbarBackgroundLayout = (LinearLayout) requireChild(root, R.id.toolbar_background_layout);
        View viewConsent = requireChild(root, R.id.view_consent);
        LinearLayout viewFiles = (LinearLayout) requireChild(root, R.id.view_files);
        // The root DrawerLayout is passed twice, as the binding's root and as its drawerLayout
        // field.
        HomeLayoutBinding homeBinding = new HomeLayoutBinding(drawerLayout, adsBanner, appVersion, backBtn, bannerGC,
                consentForms, drawer, drawerLayout, fileBtn, historyDrawer, howToUse, languageMainMenu,
                linearLayoutAdsContainer, linearLayoutLoading, loadingAdlayout, menuBtn, moreApp, primumBtn,
                privacyPolicy, ratingUs, removeAds, removeadView, share, subcrptionAds, subcrptionView, titleNa,
                toolbarBackgroundLayout, viewConsent, viewFiles);
        this.setContentView(drawerLayout);
        this.binding = homeBinding;

        AnalyticsUtilsKt.logEvent(this, "Home_onCreate");
        Log.e("Homevalue", "onCreate: " + ActivitySplash.launchCount);
        RCModel remoteConfigModel = MainApplication.remoteConfigModel;

        sharedPerf = new PerfPrefs(this);
        HomeLayoutBinding var5 = this.binding;
        // Copies the title, menu, back and languageMainMenu views out of the binding so the
        // getters and static accessors can serve them. The local DrawerLayout and toolbar values
        // are checked for null but not stored.
        if (var5 != null) {
            TextView var4 = var5.titleNa;
            Intrinsics.checkNotNullExpressionValue(var4, "it.titleNa");
            this.titleView = var4;
            ImageView var3 = var5.menuBtn;
            Intrinsics.checkNotNullExpressionValue(var3, "it.menuBtn");
            this.menuButton = var3;
            var3 = var5.backBtn;
            Intrinsics.checkNotNullExpressionValue(var3, "it.backBtn");
            this.backButton = var3;
            DrawerLayout var6 = var5.drawerLayout;
            Intrinsics.checkNotNullExpressionValue(var6, "it.drawerLayout");
            LinearLayout var7 = var5.toolbarBackgroundLayout;
            Intrinsics.checkNotNullExpressionValue(var7, "it.toolbarBackgroundLayout");
            ImageView var9 = var5.languageMainMenu;
            Intrinsics.checkNotNullExpressionValue(var9, "it.languageMainMenu");
            favouritesButton = var9;
        }

        // For non-premium users the purchase button is shown and published in the static
        // premiumButton. If the binding lacked that view, checkNotNull throws, and the catch below
        // logs it instead of stopping onCreate.
        try {
            if (!this.getSharedPerf().isPremium()) {
                HomeLayoutBinding var10 = this.binding;
                ImageView var11 = var10 != null ? var10.primumBtn : null;
                if (var11 != null) {
                    var11.setVisibility(View.VISIBLE);
                }

                Intrinsics.checkNotNull(var11);
                premiumButton = var11;
            } else {
                HomeLayoutBinding var12 = this.binding;
                ImageView var13 = var12 != null ? var12.primumBtn : null;
                if (var13 != null) {
                    var13.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e("error", "onCreate: premium button exception", e);
        }


        String dialog = this.getIntent().getStringExtra("Save_Img_dialog");
        this.getIntent().getStringExtra("fileType");

        // Initialize pager adapter
        try {
            HomeLayoutBinding var14 = this.binding;
            Intrinsics.checkNotNull(var14);
            RelativeLayout var11 = var14.loadingAdlayout;
            Intrinsics.checkNotNullExpressionValue(var11, "binding!!.loadingAdlayout");
            this.pagerAdapter = new HostFragmentController(this, var11);
        } catch (Exception var8) {
        }

        // Setup UI based on premium status
        HomeLayoutBinding var15 = this.binding;
        // The two groups of drawer rows are shown or hidden in opposite ways. Non-premium users
        // see removeAds, removeadView and the premium button. Premium users see subcrptionAds and
        // subcrptionView instead.
        if (var15 != null) {
            boolean var14 = this.getSharedPerf().isPremium();
            ImageView var48 = var15.primumBtn;
            View var31 = var15.subcrptionView;
            View var34 = var15.subcrptionAds;
            View var16 = var15.removeadView;
            View var36 = var15.removeAds;
            if (!var14) {
                var36.setVisibility(View.VISIBLE);
                var16.setVisibility(View.VISIBLE);
                var34.setVisibility(View.GONE);
                var31.setVisibility(View.GONE);
                var48.setVisibility(View.VISIBLE);
            } else {
                var36.setVisibility(View.GONE);
                var16.setVisibility(View.GONE);
                var34.setVisibility(View.VISIBLE);
                var31.setVisibility(View.VISIBLE);
                var48.setVisibility(View.GONE);
            }
        }

        // Only when online and not premium, the select-images banner id and show flag from the
        // remote config are copied into static fields of l0_2. Errors in either step are logged
        // and skipped.
        try {
            if (AnalyticsUtilsKt.isNetworkAvailable(this) && !this.getSharedPerf().isPremium()) {
                try {
                    RCModel remoteConfigModel3 = MainApplication.remoteConfigModel;
                    DRRemoteDetailModel selectImagesBanner = remoteConfigModel3 != null ? remoteConfigModel3.getSelectImagesBanner() : null;
                    String task = selectImagesBanner != null ? selectImagesBanner.getId() : null;
                    // A missing config, banner entry or id becomes an empty string, so the static
                    // field never receives null from here.
                    if (task == null) {
                        task = "";
                    }

                    l0_2.O = task;
                    RCModel remoteConfigModel4 = MainApplication.remoteConfigModel;
                    DRRemoteDetailModel selectImagesBanner2 = remoteConfigModel4 != null ? remoteConfigModel4.getSelectImagesBanner() : null;
                    boolean var41;
                    if (selectImagesBanner2 != null) {
                        var41 = selectImagesBanner2.getShow();
                    } else {
                        var41 = false;
                    }

                    // A missing banner entry gives false.
                    l0_2.P = var41;
                    Log.d("TAG11", "onCreate: " + l0_2.O + " === " + l0_2.P);
                } catch (Exception var29) {
                    Log.d("TAG11", "onCreate: config error", var29);
                }
            }
        } catch (final Exception e) {
            Log.d("TAG11", "onCreate: main", e);
        }

        // The home banner is built only if all of these hold: the network is available, the user
        // is not premium and the home-screen banner entry exists with show set to true. In every
        // other case the else branch hides bannerGC and adsBanner.
        boolean isBannerEnabled = false;
        if (AnalyticsUtilsKt.isNetworkAvailable(this) && !this.getSharedPerf().isPremium()) {
            RCModel remoteConfigModel1 = MainApplication.remoteConfigModel;
            DRRemoteDetailModel homeScreenBanner = remoteConfigModel1 != null ? remoteConfigModel1.getHomeScreenBanner() : null;
            isBannerEnabled = homeScreenBanner != null && homeScreenBanner.getShow();
        }

        if (isBannerEnabled) {
            RCModel remoteConfigModel2 = MainApplication.remoteConfigModel;
            if (remoteConfigModel2 != null) {
                DRRemoteDetailModel homeScreenBanner2 = remoteConfigModel2.getHomeScreenBanner();
                if (homeScreenBanner2 != null) {
                    String adUnitId = homeScreenBanner2.getId();
                    if (adUnitId != null) {
                        adView = new AdView(this);

                        Log.e("banner", "Failed to " + adUnitId + ".");
                        adView.getAdUnitId();
                        adView.setAdUnitId(adUnitId);

                        Display display = getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);
                        float density = outMetrics.density;

                        float bannerWidth = 0;
                        if (binding != null) {
                            bannerWidth = binding.bannerGC.getWidth();
                        }

                        // If the banner frame reports a width of 0, the full screen width in
                        // pixels is used instead.
                        int adWidthPixels = (int) ((bannerWidth == 0) ? outMetrics.widthPixels : bannerWidth);
                        // Pixels are converted to density-independent units. For example, a 1080
                        // px screen at density 2.75 gives 1080 / 2.75 = 392.7, which the int cast
                        // truncates to 392.
                        int adWidth = (int) (adWidthPixels / density);

                        // Choose AdSize
                        f_2 adSize;
                        // Continuing the example, 392 is over 300, so f_2.a is called with the
                        // activity and 392. A 320 px screen at density 1.5 gives 213, which takes
                        // the fixed f_2.i instead.
                        if (adWidth > 300) {
                            // Adaptive size
                            adSize = f_2.a(this, adWidth);
                        } else {
                            // Fixed size
                            adSize = f_2.i;
                        }
                        if (adSize != null) {
                            adView.setAdSize(adSize);

                            // Request ad
                            e_2 adRequest = new e_2(new e_2.a_2());

                            // Before the request is made, the banner area and its loading row
                            // become visible and the ads container is hidden. BannerAdListener
                            // receives the load events and this activity.
                            binding.adsBanner.setVisibility(View.VISIBLE);
                            binding.linearLayoutLoading.setVisibility(View.VISIBLE);
                            binding.linearLayoutAdsContainer.setVisibility(View.GONE);

                            adView.setAdListener(new BannerAdListener(this));

                            // The frame is cleared first so it holds only this one AdView.
                            binding.bannerGC.removeAllViews();
                            binding.bannerGC.addView(adView);
                            adView.a(adRequest);
                        }
                    }
                }
            }
        } else {
            if (binding != null) {
                if (binding.bannerGC != null)
                    binding.bannerGC.setVisibility(View.GONE);

                if (binding.adsBanner != null)
                    binding.adsBanner.setVisibility(View.GONE);
            }
        }

        // Favourites button
        ActivityHome.ViewHolderButtons.getFavouritesButton().setOnClickListener(new MultiClickListener(0, this));

        // Menu button
        if (this.binding != null) {
            ImageView var32 = this.binding.menuBtn;
            if (var32 != null) {
                var32.setOnClickListener(new ToolClickListener(0, this));
            }
        }

        HomeLayoutBinding var25 = this.binding;
        if (var25 != null) {
            TextView var40 = var25.appVersion;
            if (var40 != null) {
                // The version text is the app_version string resource followed by the fixed text "
                // 1.0".
                var40.setText(this.getString(R.string.app_version) + " 1.0");
            }
        }

        HomeLayoutBinding var26 = this.binding;
        if (var26 != null) {
            ImageView var43 = var26.backBtn;
            if (var43 != null) {
                var43.setOnClickListener(new BackClickListener(0, this));
            }
        }


        var26 = this.binding;
        if (var26 != null) {
            ImageView var44 = var26.fileBtn;
            if (var44 != null) {
                var44.setOnClickListener(new HomeNavClickListener(this, 0));
            }
        }


        try {
            HomeLayoutBinding var27 = this.binding;
            if (var27 != null) {
                ImageView var45 = var27.primumBtn;
                if (var45 != null) {
                    var45.setOnClickListener(new RouterClickListener(this, 0));
                }
            }
        } catch (final Exception e) {
            Log.e("error", "onCreate: premium button click exception", e);
        }


        // The drawer listener reevaluates the network, premium and banner-config conditions on
        // every open and close, so a change in any of them since onCreate is picked up.
        if (binding != null) {
            DrawerLayout var28 = this.binding.drawerLayout;
            if (var28 != null) {
                DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
                    @Override
                    public final void onDrawerSlide(View view, float slideOffset) {
                        Intrinsics.checkNotNullParameter(view, "view");
                    }

                    @Override
                    public final void onDrawerOpened(View view) {
                        // While the drawer is open, the banner area is hidden, but only when the
                        // banner is enabled.
                        Intrinsics.checkNotNullParameter(view, "view");
                        if (AnalyticsUtilsKt.isNetworkAvailable(ActivityHome.this) && !ActivityHome.this.getSharedPerf().isPremium()) {
                            RCModel config = MainApplication.remoteConfigModel;
                            DRRemoteDetailModel homeScreenBanner = config != null ? config.getHomeScreenBanner() : null;
                            boolean isBannerEnabled = homeScreenBanner != null && homeScreenBanner.getShow();

                            if (isBannerEnabled) {
                                if (binding != null)
                                    binding.adsBanner.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public final void onDrawerClosed(View view) {
                        Intrinsics.checkNotNullParameter(view, "view");
                        // Closing the drawer sets interstitialShown to true. It then shows the
                        // banner area when all three banner conditions hold and hides it
                        // otherwise.
                        interstitialShown = true;
                        if (AnalyticsUtilsKt.isNetworkAvailable(ActivityHome.this) && !ActivityHome.this.getSharedPerf().isPremium()) {

                            RCModel config = MainApplication.remoteConfigModel;
                            DRRemoteDetailModel homeScreenBanner = config != null ? config.getHomeScreenBanner() : null;
                            boolean isBannerEnabled = homeScreenBanner != null && homeScreenBanner.getShow();

                            if (isBannerEnabled) {
                                if (binding != null)
                                    binding.adsBanner.setVisibility(View.VISIBLE);
                            } else {
                                if (binding != null)
                                    binding.adsBanner.setVisibility(View.GONE);
                            }

                        } else {
                            if (binding != null)
                                binding.adsBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public final void onDrawerStateChanged(int newState) {
                    }
                };
                var28.addDrawerListener(drawerListener);
            }
        }

        HomeLayoutBinding var30 = this.binding;
        if (var30 != null) {
            LinearLayout subscriptionAds = var30.subcrptionAds;
            if (subscriptionAds != null) {
                subscriptionAds.setOnClickListener(new ImagePickerClickListener(this, 0));
            }
        }

        // These three system properties, with org.apache.poi-prefixed names, are set to Aalto StAX
        // factory class names. They are set before any fragment is loaded below, so code that
        // reads them afterwards sees these values.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");

        // The drawer-row listeners are bound here and again on every onResume. setOnClickListener
        // replaces the previous listener, so the calls do not stack.
        setupClickListeners();

        Fragment handleSharedFilesBottomSheetNewBrowserNew = null;
        if (pagerAdapter != null) {
            // Mode 1 is loaded first, and the returned fragment gets the shared-intent images as
            // its arguments. When pagerAdapter is null, no fragment is loaded and the intent is
            // ignored.
            handleSharedFilesBottomSheetNewBrowserNew = pagerAdapter.loadFragmentForMode(1);
        }
        if (handleSharedFilesBottomSheetNewBrowserNew != null)
            handleSharedIntent(handleSharedFilesBottomSheetNewBrowserNew);


        // When the launching intent carries a Save_Img_dialog extra, mode 1 is loaded again while
        // homeVisible is true. Otherwise the title is set to the viewFiles string and mode 3 is
        // loaded.
        if (dialog != null) {
            interstitialShown = true;
            if (homeVisible) {
                if (pagerAdapter != null) {
                    pagerAdapter.loadFragmentForMode(1);
                }
            } else {
                getTitleView().setText(getString(R.string.viewFiles));
                if (pagerAdapter != null) {
                    pagerAdapter.loadFragmentForMode(3);
                }
            }
        }

    }

    /**
     * On destroy, direct children of "PDF Converter/temp" in external storage are deleted, but
     * only when every permission in Permissions.storagePermissions is granted.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        String[] storagePermissions = Permissions.storagePermissions;
        boolean granted = true;

        // Below API 23 no runtime check is made, so granted stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : storagePermissions) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }

        if (granted) {
            String temp = Environment.getExternalStorageDirectory().toString() + "/PDF Converter/" + "temp";


            File file = new File(temp);

            // A missing temp folder is created with mkdir, which creates a single level only. If
            // the parent folder is missing, mkdir fails and nothing is deleted.
            if ((file.exists() || file.mkdir()) && file.isDirectory()) {
                String[] var2 = file.list();
                if (var2 != null) {
                    String[] var4 = var2;
                    int var5 = var2.length;

                    for (int var6 = 0; var6 < var5; ++var6) {
                        String child = var4[var6];
                        File var10 = new File(file, child);
                        // Each entry is deleted without checking the result. File.delete does not
                        // remove a non-empty directory, so such entries remain.
                        var10.delete();
                    }
                }


            }

        }
    }


    /**
     * Runs on each return to the screen. It resets the flags, rebinds the drawer listeners and
     * shows or hides the consent rows from the k9 lookup.
     */
    @Override
    public final void onResume() {
        super.onResume();

        interstitialShown = true;

        // l0_2.Q is read and cleared at once, so the premium button is revealed at most once per
        // time that flag is set, and only for non-premium users.
        if (l0_2.Q && !this.getSharedPerf().isPremium()) {
            l0_2.Q = false;
            if (this.binding != null) {
                ImageView purchaseButton = this.binding.primumBtn;
                if (purchaseButton != null) {
                    purchaseButton.setVisibility(View.VISIBLE);
                }
            }
        }
        this.drawerOpenAllowed = true;

        // Rebind click listeners
        setupClickListeners();

        try {
            i1_2 info = k9.a_2.a(this).b();
            Intrinsics.checkNotNullExpressionValue(info, "getConsentInformation(this@ActivityHome)");
            // The consent rows are shown only when info.b() returns 3 and hidden for every other
            // value. Any exception in this block is swallowed, leaving the rows as they were.
            if (info.b() == 3) {
                View consentView = this.binding != null ? this.binding.consentForms : null;
                if (consentView != null) {
                    consentView.setVisibility(View.VISIBLE);
                }

                View var3 = this.binding != null ? this.binding.viewConsent : null;
                if (var3 != null) {
                    var3.setVisibility(View.VISIBLE);
                }
            } else {
                View consentView = this.binding != null ? this.binding.consentForms : null;
                if (consentView != null) {
                    consentView.setVisibility(View.GONE);
                }

                // This checkNotNull throws inside the try when binding is null, and the catch
                // swallows it.
                Intrinsics.checkNotNull(this.binding);
                this.binding.viewConsent.setVisibility(View.GONE);
            }
        } catch (Exception var4) {
        }
    }

    /**
     * Binds each drawer row to its listener, passing this activity where the listener takes one.
     * Every step requires binding to be non-null, so this may only run after onCreate has set it.
     */
    public final void setupClickListeners() {
        Log.e("arv", "aa" + homeVisible);
        HomeLayoutBinding var3 = this.binding;
        Intrinsics.checkNotNull(var3);
        var3.drawer.setOnClickListener(new HomeFlagClickListener());
        var3 = this.binding;
        Intrinsics.checkNotNull(var3);
        var3.historyDrawer.setOnClickListener(new MultiClickListener2(this, 0));
        var3 = this.binding;
        Intrinsics.checkNotNull(var3);
        var3.viewFiles.setOnClickListener(new ActionClickListener(this, 0));
        var3 = this.binding;
        Intrinsics.checkNotNull(var3);
        var3.howToUse.setOnClickListener(new MenuClickListener(this, 0));
        var3 = this.binding;
        Intrinsics.checkNotNull(var3);
        var3.ratingUs.setOnClickListener(new DialogClickListener(this, 0));
        var3 = this.binding;
        Intrinsics.checkNotNull(var3);
        var3.share.setOnClickListener(new ClickDispatcher(0, this));
        var3 = this.binding;
        Intrinsics.checkNotNull(var3);
        var3.removeAds.setOnClickListener(new MultiActionClickListener2(0, this));
        var3 = this.binding;
        Intrinsics.checkNotNull(var3);
        var3.consentForms.setOnClickListener(new ConsentActionClickListener(0, this));
        var3 = this.binding;
        Intrinsics.checkNotNull(var3);
        var3.moreApp.setOnClickListener(new ClickHandler(0, this));
        var3 = this.binding;
        Intrinsics.checkNotNull(var3);
        var3.privacyPolicy.setOnClickListener(new SwitchClickListener(0, this));

    }

    /**
     * Static accessors for the two static buttons. Each throws
     * UninitializedPropertyAccessException, naming the property, when its button was never set.
     */
    public static final class ViewHolderButtons {

        public static ImageView getFavouritesButton() {
            ImageView var10000 = ActivityHome.favouritesButton;
            if (var10000 != null) {
                return var10000;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("favourites");
                throw null;
            }
        }

        public static ImageView getPremiumButton() {
            ImageView var10000 = ActivityHome.premiumButton;
            if (var10000 != null) {
                return var10000;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("premium_btn");
                throw null;
            }
        }
    }

    /**
     * Returns the back button copied from the binding in onCreate, or throws
     * UninitializedPropertyAccessException naming back_btn if onCreate has not set it.
     */
    public final ImageView getBackButton() {
        ImageView var10000 = this.backButton;
        if (var10000 != null) {
            return var10000;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("back_btn");
            throw null;
        }
    }

    /**
     * Returns the menu button set in onCreate, or throws UninitializedPropertyAccessException
     * naming menu_btn if onCreate has not set it.
     */
    public final ImageView getMenuButton() {
        ImageView var10000 = this.menuButton;
        if (var10000 != null) {
            return var10000;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("menu_btn");
            throw null;
        }
    }

    /**
     * Used for every premium check, in onCreate, onResume and the drawer listener. It throws
     * naming shardperf if read before onCreate assigns sharedPerf.
     */
    public final PerfPrefs getSharedPerf() {
        PerfPrefs var10000 = this.sharedPerf;
        if (var10000 != null) {
            return var10000;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("shardperf");
            throw null;
        }
    }

    /**
     * Used in onCreate to set the viewFiles title. It throws naming titleNaa if the binding block
     * did not run.
     */
    public final TextView getTitleView() {
        TextView var10000 = this.titleView;
        if (var10000 != null) {
            return var10000;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("titleNaa");
            throw null;
        }
    }

}
