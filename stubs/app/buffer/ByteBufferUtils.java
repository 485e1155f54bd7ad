package app.buffer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The image loader's byte buffer helpers (Glide's ByteBufferUtil) whose own members are private:
 * the shared scratch buffer and a view of the array behind a buffer.
 */
public class ByteBufferUtils {
    public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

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
