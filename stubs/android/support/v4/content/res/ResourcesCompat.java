/* Stand-in for the old Android support library, which material-dialogs 0.9.6.0 is built on and which is not served
 * here: the members that library calls, handed on to AndroidX. */
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
