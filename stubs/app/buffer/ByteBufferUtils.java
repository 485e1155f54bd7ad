package app.buffer;

/**
 * The image loader's byte buffer helpers (Glide's ByteBufferUtil): a view of the array behind a
 * buffer, whose own type (ByteBufferUtil.SafeArray) is package-private.
 */
public class ByteBufferUtils {
    /** The part of an array a buffer covers: from offset up to limit. */
    public static final class ArrayView {
        public final int offset;
        public final int limit;
        public final byte[] data;

        public ArrayView(int offset, byte[] data, int limit) {
            this.offset = offset;
            this.data = data;
            this.limit = limit;
        }
    }
}
