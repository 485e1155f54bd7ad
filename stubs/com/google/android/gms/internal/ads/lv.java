// Stand-in for the Play services ads click handler: it keeps the launch listener B and the
// interceptor z, whether the last click opened something (f), and why a custom tab could not
// open (h). g() lets the interceptor take a click: there is none here, so it never does. a()
// reads the orientation the page asks for; b() adds click signals to a URL (none are collected
// here) and c() gives the URL to open.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import java.util.Map;

public class lv {
    public app.ads.overlay.LaunchListener B;
    public j41 z;
    public boolean opened;
    public int customTabFailure;

    public static int a(Map map) {
        String orientation = (String) map.get("o");
        if ("p".equalsIgnoreCase(orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if ("l".equalsIgnoreCase(orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public static Uri b(Context context, uf_2 signals, Uri uri, View view, Activity activity, zl1 viewSignals) {
        return uri;
    }

    public static Uri c(Uri uri) {
        return uri;
    }

    public void f(boolean opened) {
        this.opened = opened;
    }

    public boolean g(Object container, Context context, String url, String responseToken) {
        return false;
    }

    public void h(int reason) {
        customTabFailure = reason;
    }
}
