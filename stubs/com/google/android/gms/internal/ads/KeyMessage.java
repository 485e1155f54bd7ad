// Stand-in for the shape the Play services ads copies of Tink's key messages share: version (1),
// parameters (2) and key bytes (3).
package com.google.android.gms.internal.ads;

public abstract class KeyMessage<P extends ProtoMessage> extends ProtoMessage {
    int version;
    P params;
    ze2 keyValue = ze2.w(0, new byte[0], 0);

    KeyMessage(P params) {
        this.params = params;
    }

    /** Empty parameters to read the parameters field into. */
    abstract P newParams();

    @Override
    void write(Writer out) {
        out.uint(1, version).message(2, params).bytes(3, keyValue.c());
    }

    @Override
    void read(Reader in) throws og2 {
        if (in.field == 1) {
            version = in.uint();
        } else if (in.field == 2) {
            params = parse(newParams(), in.bytes());
        } else if (in.field == 3) {
            byte[] bytes = in.bytes();
            keyValue = ze2.w(0, bytes, bytes.length);
        } else {
            in.skip();
        }
    }
}
