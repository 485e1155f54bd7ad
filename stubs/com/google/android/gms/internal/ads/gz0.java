// Stand-in for the Play services ads reporter of a native ad: y keeps the events it reports.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class gz0 {
    public final Events y = new Events();

    /** Keeps the events b() was given. */
    public static final class Events {
        public final List<String> events = new ArrayList<>();

        public void b(String event) {
            events.add(event);
        }
    }

    /** A native custom format ad was loaded: the event is reported. */
    public void B4(t10 ad, String formatId, String assetName) {
        y.b("custom ad " + formatId + " " + assetName);
    }
}
