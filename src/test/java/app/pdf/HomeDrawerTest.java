package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPremium;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.HowToUseActivity;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.prefs.PerfPrefs;

/** The home screen's language button, its drawer (premium, how to use, rate us, share app, privacy), and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {
    private static Intent started(ActivityHome home, int entry) {
        home.findViewById(entry).performClick();
        JobSteps.idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aLanguageChosenFromHomeIsSavedAndHomeComesBack() {
        ActivityHome home = JobSteps.home();
        LangaugeActivity language = Robolectric.buildActivity(LangaugeActivity.class, started(home, R.id.language_main_menu)).setup().get();
        language.findViewById(R.id.l6).performClick();
        language.findViewById(R.id.apply_btn).performClick();
        JobSteps.idle();

        assertEquals("fr", language.getSharedPreferences("setLanguage", 0).getString("language", ""));
        assertEquals(ActivityHome.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePremiumScreenSellsNothingAndClosesBackHome() {
        ActivityHome home = JobSteps.home();
        home.getSharedPreferences("PdfConvertor", 0).edit().putBoolean("firstTimeOpen", false).apply();
        ActivityPremium premium = Robolectric.buildActivity(ActivityPremium.class, started(home, R.id.remove_ads)).setup().get();
        assertEquals("home", ActivityPremium.source);
        premium.findViewById(R.id.btnSub).performClick();
        JobSteps.idle();
        assertFalse(new PerfPrefs(premium).isPremium());

        premium.findViewById(R.id.crossTwo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ActivityHome.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void howToUseShowsItsPagesAndEndsAtHome() {
        ActivityHome home = JobSteps.home();
        HowToUseActivity guide = Robolectric.buildActivity(HowToUseActivity.class, started(home, R.id.how_to_use)).setup().get();
        for (int page = 0; page < 3; page++) {
            assertEquals(page, guide.viewPager.getCurrentItem());
            guide.findViewById(R.id.ellipse3).performClick();
        }
        assertEquals(ActivityHome.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateUsShareAppAndPrivacyLeadOutOfTheApp() {
        ActivityHome home = JobSteps.home();
        home.findViewById(R.id.rating_us).performClick();
        JobSteps.idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        // a touch on the last of the shown stars
        View stars = rate.findViewById(R.id.simpleRatingBar);
        float x = stars.getWidth() - 1, y = stars.getHeight() / 2f;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        rate.findViewById(R.id.submit).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        Intent share = started(home, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(Intent.ACTION_VIEW, started(home, R.id.privacy_policy).getAction());
    }

    @Test
    public void backTwiceOnTheToolsLeavesTheApp() {
        ActivityHome home = JobSteps.home();
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
