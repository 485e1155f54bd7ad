package hi;

import app.bytes.LittleEndian;
import java.util.Arrays;

/** BouncyCastle's permutation of 0..n-1 (not in the served version). */
public final class Permutation {
    public final int[] perm;

    public Permutation(int[] perm) {
        this.perm = perm;
    }

    /** n in four bytes, then each image in the fewest bytes that hold n-1. */
    public byte[] getEncoded() {
        int n = perm.length;
        int size = 1;
        for (int max = Math.abs(n - 1) >>> 8; max > 0; max >>>= 8) {
            size++;
        }
        byte[] out = new byte[4 + n * size];
        LittleEndian.write(n, out, 0, 4);
        for (int i = 0; i < n; i++) {
            LittleEndian.write(perm[i], out, 4 + i * size, size);
        }
        return out;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Permutation && Arrays.equals(perm, ((Permutation) other).perm);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(perm);
    }
}
