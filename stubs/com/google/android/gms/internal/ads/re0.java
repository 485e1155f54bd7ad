// Stand-in for a Play services ads component made from its parent, a context and a tag.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class re0 {
    public final ae0 parent;
    public final Context context;
    public final String tag;

    public re0(ae0 parent, Context context, String tag) {
        this.parent = parent;
        this.context = context;
        this.tag = tag;
    }
}
