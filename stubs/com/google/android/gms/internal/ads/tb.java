// Stand-in for a Play services ads network request: url x, its lock z, whether its response was
// delivered (D), the cached entry E and the retry state G; m() adds a marker to its log.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class tb {
    public final String x;
    public final Object z = new Object();
    public boolean D;
    public gb_2 E;
    public final view.RetryState G;
    public final List<String> markers = new ArrayList<>();

    public tb(String url, view.RetryState retry) {
        this.x = url;
        this.G = retry;
    }

    public void m(String marker) {
        markers.add(marker);
    }
}
