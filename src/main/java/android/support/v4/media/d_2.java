/*
 * Thin static wrappers over platform calls: getting the UserManager system service, requesting
 * permissions, and turning on resource-mismatch detection in a StrictMode thread policy builder.
 */
package android.support.v4.media;

import android.app.Activity;
import android.content.Context;
import android.os.StrictMode;
import android.os.UserManager;

public final class d_2 {
    public static Object d(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static void e(Activity activity, String[] permissions) {
        // The request code is fixed at 1, so the answer arrives in onRequestPermissionsResult with
        // code 1.
        activity.requestPermissions(permissions, 1);
    }

    public static void h(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }
}
