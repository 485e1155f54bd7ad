package app.buffer;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The image loader's byte buffer helpers (Glide's ByteBufferUtil): the shared scratch buffer, a view
 * of the array behind a buffer, and writing a buffer to a file.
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

    public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
        ByteBufferUtil.toFile(buffer, file);
    }
}
