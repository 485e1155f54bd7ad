// Stand-in for the browser helper of the Play services ads code: findPackage() names a browser
// that offers custom tabs, or null when none is installed.
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;

public final class BrowserSupport {
    private BrowserSupport() {
    }

    public static String findPackage(Context context) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("android.support.customtabs.action.CustomTabsService"), 0);
        return services == null || services.isEmpty() ? null : services.get(0).serviceInfo.packageName;
    }
}
