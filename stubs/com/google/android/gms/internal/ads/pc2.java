// Stand-in for the Play services ads copy of Tink's HmacParams message: the hash (1, as its
// protocol-buffer number: 1 SHA1, 2 SHA384, 3 SHA256, 4 SHA512, 5 SHA224) and the tag size (2).
package com.google.android.gms.internal.ads;

public final class pc2 extends ProtoMessage {
    private int hash;
    private int tagSize;

    pc2(int hash, int tagSize) {
        this.hash = hash;
        this.tagSize = tagSize;
    }

    public int E() {
        return tagSize;
    }

    public int F() {
        return hash;
    }

    @Override
    void write(Writer out) {
        out.uint(1, hash).uint(2, tagSize);
    }

    @Override
    void read(Reader in) throws og2 {
        if (in.field == 1) {
            hash = in.uint();
        } else if (in.field == 2) {
            tagSize = in.uint();
        } else {
            in.skip();
        }
    }
}
