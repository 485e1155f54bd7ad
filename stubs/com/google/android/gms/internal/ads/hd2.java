// Stand-in for the Play services ads copy of Tink's KmsAeadKeyFormat message: the key URI (1) of the
// key management service's key; E gives a builder, J sets the URI, I reads it.
package com.google.android.gms.internal.ads;

public final class hd2 extends ProtoMessage {
    private String keyUri = "";

    public static xf2 E() {
        return new Builder(new hd2());
    }

    public static void J(hd2 params, String keyUri) {
        params.keyUri = keyUri;
    }

    public String I() {
        return keyUri;
    }

    @Override
    void write(Writer out) {
        out.string(1, keyUri);
    }

    @Override
    void read(Reader in) throws og2 {
        if (in.field == 1) {
            keyUri = in.string();
        } else {
            in.skip();
        }
    }
}
