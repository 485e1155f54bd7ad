// Stand-in for the Play services ads copy of Tink's AesEaxKey message: version (E), parameters (I: the
// IV size, the same message as AES-CTR's) and key bytes (J); H parses it.
package com.google.android.gms.internal.ads;

public final class rb2 extends KeyMessage<pb2> {
    rb2() {
        super(new pb2());
    }

    public static rb2 H(ze2 bytes, nf2 registry) throws og2 {
        return parse(new rb2(), bytes.c());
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
