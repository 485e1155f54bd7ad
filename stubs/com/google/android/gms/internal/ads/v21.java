// Stand-in for the Play services ads service that loads an ad for an ad unit. No ad is ever
// served here: E4() answers with a result that has already failed.
package com.google.android.gms.internal.ads;

public class v21 {
    public wa.a_2 E4(String adUnit) {
        return new x22(new y01(3));
    }
}
