// Stand-in for the Play services ads copy of Tink's OutputPrefixUtil: no prefix (a), the legacy and
// crunchy prefix 0x00 and the Tink prefix 0x01, each followed by the key id, big-endian.
package com.google.android.gms.internal.ads;

public final class u82 {
    public static final ke2 a = new ke2(new byte[0]);

    public static ke2 a(Integer id) {
        return prefix(0, id);
    }

    public static ke2 b(Integer id) {
        return prefix(1, id);
    }

    private static ke2 prefix(int start, int id) {
        return new ke2(new byte[] {(byte) start, (byte) (id >>> 24), (byte) (id >>> 16), (byte) (id >>> 8), (byte) id});
    }
}
