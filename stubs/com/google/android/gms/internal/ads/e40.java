// Stand-in for a Play services ads request parcel: the ad unit C and the extras H.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public final class e40 {
    public final String C;
    public final Bundle H;

    public e40(String adUnit, Bundle extras) {
        this.C = adUnit;
        this.H = extras;
    }
}
