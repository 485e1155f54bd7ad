// Stand-in for a Play services ads native ad loader: its state k and the custom-format ads it
// holds by format id. y() finds one (and drops it when told to); e() records a click on an asset
// and t() the view an ad is shown in.
package com.google.android.gms.internal.ads;

import android.view.View;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class vr0 {
    public final zr0 k = new zr0();
    public final Map<String, e51> ads = new HashMap<>();
    public final List<String> clicks = new ArrayList<>();
    public final Map<e51, View> views = new HashMap<>();

    public synchronized e51 y(String formatId, boolean remove) {
        return remove ? ads.remove(formatId) : ads.get(formatId);
    }

    public synchronized void e(String asset) {
        clicks.add(asset);
    }

    public synchronized void t(View view, e51 ad) {
        views.put(ad, view);
    }
}
