package androidx.appcompat.widget;

import android.text.Html;
import android.text.Spanned;

/** The privacy screen's text: a link to the app's privacy policy, which the drawer entry opens too. */
public final class l1_2 {
    public static Spanned d() {
        return Html.fromHtml("<a href=\"https://policy.example/home\">Privacy policy</a>", Html.FROM_HTML_MODE_LEGACY);
    }
}
