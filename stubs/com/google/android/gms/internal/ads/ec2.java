// Stand-in for the Play services ads copy of Tink's AesGcmSivKeyFormat message: version (1) and key
// size (2); I parses it.
package com.google.android.gms.internal.ads;

public final class ec2 extends ProtoMessage {
    private int version;
    private int keySize;

    public static ec2 I(ze2 bytes, nf2 registry) throws og2 {
        return parse(new ec2(), bytes.c());
    }

    public int F() {
        return version;
    }

    public int E() {
        return keySize;
    }

    @Override
    void write(Writer out) {
        out.uint(1, version).uint(2, keySize);
    }

    @Override
    void read(Reader in) throws og2 {
        if (in.field == 1) {
            version = in.uint();
        } else if (in.field == 2) {
            keySize = in.uint();
        } else {
            in.skip();
        }
    }
}
