/*
 * Holds two byte arrays as a mutable pair, set directly or through the two-argument constructor.
 */
package app.layout;

public final class ByteArrayPair {
    public byte[] firstBytes;
    public byte[] secondBytes;

    public ByteArrayPair() {
    }

    public ByteArrayPair(byte[] first, byte[] second) {
        this.firstBytes = first;
        this.secondBytes = second;
    }
}
