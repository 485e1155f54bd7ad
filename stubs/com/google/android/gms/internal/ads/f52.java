// Stand-in for the Play services ads copy of Tink's AesGcmSivKey: parameters (C), key bytes (D) and
// output prefix (E).
package com.google.android.gms.internal.ads;

import app.layout.KeyBytes;

public final class f52 extends j20 {
    public final s52 C;
    public final KeyBytes D;
    public final ke2 E;

    public f52(s52 parameters, KeyBytes key, ke2 outputPrefix) {
        this.C = parameters;
        this.D = key;
        this.E = outputPrefix;
    }
}
