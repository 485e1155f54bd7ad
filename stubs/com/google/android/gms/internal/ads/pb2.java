// Stand-in for the Play services ads copy of Tink's AesCtrParams (and AesEaxParams) message: the IV size (1); F gives a
// builder, I sets the size, E reads it.
package com.google.android.gms.internal.ads;

public final class pb2 extends ProtoMessage {
    private int ivSize;

    public static xf2 F() {
        return new Builder(new pb2());
    }

    public static void I(pb2 params, int ivSize) {
        params.ivSize = ivSize;
    }

    public int E() {
        return ivSize;
    }

    @Override
    void write(Writer out) {
        out.uint(1, ivSize);
    }

    @Override
    void read(Reader in) throws og2 {
        if (in.field == 1) {
            ivSize = in.uint();
        } else {
            in.skip();
        }
    }
}
