// Stand-in for the Play services ads description of what a click opens: an intent, or a URL with
// the package (i), MIME type (m), package (p), component (c), flags (f) and extras (e) strings,
// and the listener told about it.
package app.ads.overlay;

import android.content.Intent;

public final class LaunchInfo {
    public final Intent intent;
    public final String packageName;
    public final String url;
    public final String mimeType;
    public final String targetPackage;
    public final String component;
    public final String flags;
    public final String extras;
    public final Object listener;
    public final boolean closeOnLaunch;

    public LaunchInfo(Intent intent, LaunchListener listener) {
        this(intent, null, null, null, null, null, null, null, listener, false);
    }

    public LaunchInfo(String packageName, String url, String mimeType, String targetPackage,
            String component, String flags, String extras, LaunchListener listener) {
        this(null, url, packageName, mimeType, targetPackage, component, flags, extras, listener, false);
    }

    public LaunchInfo(Intent intent, String url, String packageName, String mimeType, String targetPackage,
            String component, String flags, String extras, Object listener, boolean closeOnLaunch) {
        this.intent = intent;
        this.url = url;
        this.packageName = packageName;
        this.mimeType = mimeType;
        this.targetPackage = targetPackage;
        this.component = component;
        this.flags = flags;
        this.extras = extras;
        this.listener = listener;
        this.closeOnLaunch = closeOnLaunch;
    }
}
