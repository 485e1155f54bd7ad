// Stand-in for the Play services ads launch listener of an asynchronous intent: it keeps whether
// the launch may close the ad, the container to answer and the results to send for the event.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public final class jv implements app.ads.overlay.LaunchListener {
    public final boolean closable;
    public final Object container;
    public final HashMap results;
    public final Map params;

    public jv(boolean closable, Object container, HashMap results, Map params) {
        this.closable = closable;
        this.container = container;
        this.results = results;
        this.params = params;
    }
}
