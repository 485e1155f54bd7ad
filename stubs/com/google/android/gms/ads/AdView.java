// Stand-in for the Google Mobile Ads SDK (AdMob): AdView, a banner. No ad is ever served: a load
// ends, on the main thread, in the listener's failure and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private s7.f_2 adSize;
    private s7.c_2 adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void setAdSize(s7.f_2 size) {
        this.adSize = size;
    }

    public void setAdListener(s7.c_2 listener) {
        this.adListener = listener;
    }

    /** loadAd */
    public void a(s7.e_2 request) {
        s7.c_2 listener = adListener;
        if (listener != null) {
            post(() -> listener.b(new s7.i_2(3, "No ad config.")));
        }
    }
}
