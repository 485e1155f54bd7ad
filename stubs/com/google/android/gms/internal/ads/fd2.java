// Stand-in for the Play services ads copy of Tink's KmsAeadKey message: version (1) and parameters
// (2); H parses it, F gives a builder, K sets the parameters.
package com.google.android.gms.internal.ads;

public final class fd2 extends ProtoMessage {
    private int version;
    private hd2 params = new hd2();

    public static fd2 H(ze2 bytes, nf2 registry) throws og2 {
        return parse(new fd2(), bytes.c());
    }

    public static xf2 F() {
        return new Builder(new fd2());
    }

    public static void K(fd2 key, hd2 params) {
        key.params = params;
    }

    public int E() {
        return version;
    }

    public hd2 I() {
        return params;
    }

    @Override
    void write(Writer out) {
        out.uint(1, version).message(2, params);
    }

    @Override
    void read(Reader in) throws og2 {
        if (in.field == 1) {
            version = in.uint();
        } else if (in.field == 2) {
            params = parse(new hd2(), in.bytes());
        } else {
            in.skip();
        }
    }

    @Override
    public String toString() {
        return "KmsAeadKey{version=" + version + ", keyUri=" + params.I() + "}";
    }
}
