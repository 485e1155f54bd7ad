// Stand-in for a Play services ads configuration of a served ad: whether clicks may be
// intercepted (i0) and the extras w0 sent with analytics events.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public final class nl1 {
    public boolean i0;
    public HashMap w0 = new HashMap();
}
