// Stand-in for the Play services ads link to app analytics: e() says whether analytics can log
// for the app; there is no analytics here, so it cannot.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class m60 {
    public boolean e(Context context) {
        return false;
    }
}
