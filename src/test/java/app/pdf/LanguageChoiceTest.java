package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language a first-run user picks is the language of the screens that follow. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        JobSteps.idle();
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void indonesianChosenAtTheStartIsWhatHomeShows() {
        // Indonesian is set as Locale("in"), which Java gives as "id"; the strings stand in values-in.
        JobSteps.freshProcess();
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LangaugeActivity.class).putExtra("ccccccccccc", "splash");
        LangaugeActivity language = Robolectric.buildActivity(LangaugeActivity.class, fromSplash).setup().get();
        language.findViewById(R.id.l2).performClick();
        language.findViewById(R.id.apply_btn).performClick();

        ActivityPermission permission = next(language, ActivityPermission.class);
        assertEquals("Mulai", text(permission, R.id.get_started));
        permission.findViewById(R.id.get_started).performClick();
        ActivityHome home = next(permission, ActivityHome.class);
        assertEquals("Gabungkan PDF", text(home, R.id.tool_merge_pdf));
        assertEquals("Tanda tangani PDF", text(home, R.id.tool_sign_pdf));
    }
}
