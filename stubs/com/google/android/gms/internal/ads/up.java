// Stand-in for the Play services ads check whether a custom tabs browser is installed.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class up {
    private up() {
    }

    public static boolean a(Context context) {
        return app.browser.BrowserSupport.findPackage(context) != null;
    }
}
