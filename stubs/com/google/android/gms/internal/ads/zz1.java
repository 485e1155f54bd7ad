// Stand-in for the Play services ads fixed map over its entries; B is the empty map.
package com.google.android.gms.internal.ads;

import java.util.Collections;

public final class zz1 extends uy1 {
    public static final zz1 B = new zz1();

    private zz1() {
        super(Collections.emptyMap());
    }
}
