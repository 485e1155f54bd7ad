// Stand-in for the Play services ads copy of Tink's HmacKey message: version (E), parameters (J) and
// key bytes (K); F gives a builder, N sets the parameters, M the key bytes.
package com.google.android.gms.internal.ads;

public final class lc2 extends KeyMessage<pc2> {
    lc2() {
        super(new pc2(0, 0));
    }

    public static xf2 F() {
        return new Builder(new lc2());
    }

    public static void N(lc2 key, pc2 params) {
        key.params = params;
    }

    public static void M(lc2 key, ze2 keyValue) {
        key.keyValue = keyValue;
    }

    public int E() {
        return version;
    }

    public pc2 J() {
        return params;
    }

    public ze2 K() {
        return keyValue;
    }

    @Override
    pc2 newParams() {
        return new pc2(0, 0);
    }
}
