// Stand-in for the Play services ads copy of Tink's AesCtrKey message: version (E), parameters (I)
// and key bytes (J); F gives a builder, L sets the parameters, K the key bytes.
package com.google.android.gms.internal.ads;

public final class lb2 extends KeyMessage<pb2> {
    lb2() {
        super(new pb2());
    }

    public static xf2 F() {
        return new Builder(new lb2());
    }

    public static void L(lb2 key, pb2 params) {
        key.params = params;
    }

    public static void K(lb2 key, ze2 keyValue) {
        key.keyValue = keyValue;
    }

    public int E() {
        return version;
    }

    public pb2 I() {
        return params;
    }

    public ze2 J() {
        return keyValue;
    }

    @Override
    pb2 newParams() {
        return new pb2();
    }
}
