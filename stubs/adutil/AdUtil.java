// Stand-in for the Play services ads utilities: openLink() opens a link from an ad in a browser.
package adutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AdUtil {
    public static final AdUtilDelegate delegate = new AdUtilDelegate();

    public static void openLink(Context context, String referrer, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("Ads", "No browser for " + url + " from " + referrer);
        }
    }
}
