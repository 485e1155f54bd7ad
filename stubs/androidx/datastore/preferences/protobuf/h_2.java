// Stand-in for the immutable byte string of the protocol-buffer runtime that the data store
// carries: its length and the byte at an index.
package androidx.datastore.preferences.protobuf;

public final class h_2 {
    private final byte[] bytes;

    public h_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return this.bytes.length;
    }

    /** The byte at {@code index}. */
    public byte c(int index) {
        return this.bytes[index];
    }
}
