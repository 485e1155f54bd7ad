// Stand-in for the Play services ads video player's data source for an app context, over an
// inner source.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class l62 implements v12 {
    public final Context context;
    public final v12 inner;

    public l62(Context context, v12 inner) {
        this.context = context;
        this.inner = inner;
    }
}
