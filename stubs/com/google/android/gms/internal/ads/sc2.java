// Stand-in for the Play services ads copy of Tink's KeyData message: type URL (1), serialized key (2)
// and key material type (3, counted from 1 as the serializations hold it; written from 0); E gives a
// builder, L, M and K set the three.
package com.google.android.gms.internal.ads;

public final class sc2 extends ProtoMessage {
    String typeUrl = "";
    private ze2 value = ze2.w(0, new byte[0], 0);
    private int keyMaterialType;

    public static xf2 E() {
        return new Builder(new sc2());
    }

    public static void L(sc2 data, String typeUrl) {
        data.typeUrl = typeUrl;
    }

    public static void M(sc2 data, ze2 value) {
        data.value = value;
    }

    public static void K(sc2 data, int keyMaterialType) {
        data.keyMaterialType = keyMaterialType;
    }

    @Override
    void write(Writer out) {
        out.string(1, typeUrl).bytes(2, value.c()).uint(3, keyMaterialType - 1);
    }

    @Override
    void read(Reader in) throws og2 {
        if (in.field == 1) {
            typeUrl = in.string();
        } else if (in.field == 2) {
            byte[] bytes = in.bytes();
            value = ze2.w(0, bytes, bytes.length);
        } else if (in.field == 3) {
            keyMaterialType = in.uint() + 1;
        } else {
            in.skip();
        }
    }
}
