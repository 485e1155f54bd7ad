package androidx.appcompat.widget;

import android.text.Html;
import android.text.Spanned;

/** The privacy screen's text: a link to the app's privacy policy, which the drawer entry opens too. */
public final class PrivacyText {
    public static Spanned privacyPolicyLink() {
        return Html.fromHtml("<a href=\"https://policy.example/home\">Privacy policy</a>", Html.FROM_HTML_MODE_LEGACY);
    }
}
