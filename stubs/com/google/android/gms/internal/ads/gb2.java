// Stand-in for the Play services ads copy of Tink's AesCtrHmacAeadKey message: version (1), the AES-CTR
// key (2) and the HMAC key (3); H parses it, F gives a builder, L and M set the two keys.
package com.google.android.gms.internal.ads;

public final class gb2 extends ProtoMessage {
    private int version;
    private lb2 aesCtrKey = new lb2();
    private lc2 hmacKey = new lc2();

    public static gb2 H(ze2 bytes, nf2 registry) throws og2 {
        return parse(new gb2(), bytes.c());
    }

    public static xf2 F() {
        return new Builder(new gb2());
    }

    public static void L(gb2 key, lb2 aesCtrKey) {
        key.aesCtrKey = aesCtrKey;
    }

    public static void M(gb2 key, lc2 hmacKey) {
        key.hmacKey = hmacKey;
    }

    public int E() {
        return version;
    }

    public lb2 I() {
        return aesCtrKey;
    }

    public lc2 J() {
        return hmacKey;
    }

    @Override
    void write(Writer out) {
        out.uint(1, version).message(2, aesCtrKey).message(3, hmacKey);
    }

    @Override
    void read(Reader in) throws og2 {
        if (in.field == 1) {
            version = in.uint();
        } else if (in.field == 2) {
            aesCtrKey = parse(new lb2(), in.bytes());
        } else if (in.field == 3) {
            hmacKey = parse(new lc2(), in.bytes());
        } else {
            in.skip();
        }
    }
}
