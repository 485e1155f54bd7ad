// Stand-in for a Play services ads event an ad's listener is given: its name (a) and parameters (b).
package com.google.android.gms.internal.ads;

import java.util.Map;

public final class x40 {
    public final String a;
    public final Map<String, String> b;

    public x40(String name, Map<String, String> params) {
        this.a = name;
        this.b = params;
    }
}
