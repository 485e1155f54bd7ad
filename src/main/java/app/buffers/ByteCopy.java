package app.buffers;

import app.geometry.PathFactory;

/** Puts a little-endian value of length bytes into a byte array and gives the position after it. */
public final class ByteCopy {
    public static int write(int value, int skip, byte[] target, int at, int length, int position, int step) {
        return PathFactory.copyRange(value, skip, target, at, length, position, step);
    }
}
