// Stand-in for the Play services ads copy of Tink's KeyTemplate message: type URL (1), serialized key
// format (2) and output prefix type (3); L, K and J read them.
package com.google.android.gms.internal.ads;

public final class uc2 extends ProtoMessage {
    private String typeUrl = "";
    private ze2 value = ze2.w(0, new byte[0], 0);
    private int outputPrefixType;

    public uc2(String typeUrl, ze2 value, md2 outputPrefixType) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType.ordinal();
    }

    public String L() {
        return typeUrl;
    }

    public ze2 K() {
        return value;
    }

    public md2 J() {
        return outputPrefixType < md2.values().length ? md2.values()[outputPrefixType] : md2.UNKNOWN_PREFIX;
    }

    @Override
    void write(Writer out) {
        out.string(1, typeUrl).bytes(2, value.c()).uint(3, outputPrefixType);
    }

    @Override
    void read(Reader in) throws og2 {
        if (in.field == 1) {
            typeUrl = in.string();
        } else if (in.field == 2) {
            byte[] bytes = in.bytes();
            value = ze2.w(0, bytes, bytes.length);
        } else if (in.field == 3) {
            outputPrefixType = in.uint();
        } else {
            in.skip();
        }
    }
}
