// Stand-in for the Play services ads copy of Tink's KmsEnvelopeAeadKey message: version (1) and
// parameters (2); F gives a builder, K sets the parameters.
package com.google.android.gms.internal.ads;

public final class jd2 extends ProtoMessage {
    private int version;
    private ld2 params;

    public static xf2 F() {
        return new Builder(new jd2());
    }

    public static void K(jd2 key, ld2 params) {
        key.params = params;
    }

    @Override
    void write(Writer out) {
        out.uint(1, version).message(2, params);
    }

    @Override
    void read(Reader in) throws og2 {
        if (in.field == 1) {
            version = in.uint();
        } else {
            in.skip();
        }
    }
}
