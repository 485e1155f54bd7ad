// Stand-in for the Play services ads handler that logs analytics events a page sends, with the
// context, the kind and the extras to add.
package com.google.android.gms.internal.ads;

import android.content.Context;
import java.util.HashMap;

public final class gv {
    public final Context context;
    public final int kind;
    public final HashMap extras;

    public gv(Context context, int kind, HashMap extras) {
        this.context = context;
        this.kind = kind;
        this.extras = extras;
    }
}
