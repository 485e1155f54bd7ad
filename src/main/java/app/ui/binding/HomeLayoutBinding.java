package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The views of activity_main, the home screen: its toolbar, the fragment host, the banner and the
 * drawer entries.
 */
public final class HomeLayoutBinding {
    public final DrawerLayout rootView;
    public final LinearLayout adsBanner;
    public final TextView appVersion;
    public final ImageView backBtn;
    public final FrameLayout bannerGC;
    public final LinearLayout consentForms;
    public final LinearLayout drawer;
    public final DrawerLayout drawerLayout;
    public final ImageView fileBtn;
    public final LinearLayout historyDrawer;
    public final LinearLayout howToUse;
    public final ImageView languageMainMenu;
    public final LinearLayout linearLayoutAdsContainer;
    public final LinearLayout linearLayoutLoading;
    public final RelativeLayout loadingAdlayout;
    public final ImageView menuBtn;
    public final LinearLayout moreApp;
    public final ImageView primumBtn;
    public final LinearLayout privacyPolicy;
    public final LinearLayout ratingUs;
    public final LinearLayout removeAds;
    public final View removeadView;
    public final LinearLayout share;
    public final LinearLayout subcrptionAds;
    public final View subcrptionView;
    public final TextView titleNa;
    public final LinearLayout toolbarBackgroundLayout;
    public final View viewConsent;
    public final LinearLayout viewFiles;

    public HomeLayoutBinding(DrawerLayout rootView, LinearLayout adsBanner, TextView appVersion, ImageView backBtn,
            FrameLayout bannerGC, LinearLayout consentForms, LinearLayout drawer, DrawerLayout drawerLayout,
            ImageView fileBtn, LinearLayout historyDrawer, LinearLayout howToUse, ImageView languageMainMenu,
            LinearLayout linearLayoutAdsContainer, LinearLayout linearLayoutLoading, RelativeLayout loadingAdlayout,
            ImageView menuBtn, LinearLayout moreApp, ImageView primumBtn, LinearLayout privacyPolicy,
            LinearLayout ratingUs, LinearLayout removeAds, View removeadView, LinearLayout share,
            LinearLayout subcrptionAds, View subcrptionView, TextView titleNa, LinearLayout toolbarBackgroundLayout,
            View viewConsent, LinearLayout viewFiles) {
        this.rootView = rootView;
        this.adsBanner = adsBanner;
        this.appVersion = appVersion;
        this.backBtn = backBtn;
        this.bannerGC = bannerGC;
        this.consentForms = consentForms;
        this.drawer = drawer;
        this.drawerLayout = drawerLayout;
        this.fileBtn = fileBtn;
        this.historyDrawer = historyDrawer;
        this.howToUse = howToUse;
        this.languageMainMenu = languageMainMenu;
        this.linearLayoutAdsContainer = linearLayoutAdsContainer;
        this.linearLayoutLoading = linearLayoutLoading;
        this.loadingAdlayout = loadingAdlayout;
        this.menuBtn = menuBtn;
        this.moreApp = moreApp;
        this.primumBtn = primumBtn;
        this.privacyPolicy = privacyPolicy;
        this.ratingUs = ratingUs;
        this.removeAds = removeAds;
        this.removeadView = removeadView;
        this.share = share;
        this.subcrptionAds = subcrptionAds;
        this.subcrptionView = subcrptionView;
        this.titleNa = titleNa;
        this.toolbarBackgroundLayout = toolbarBackgroundLayout;
        this.viewConsent = viewConsent;
        this.viewFiles = viewFiles;
    }
}
