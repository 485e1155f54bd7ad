package s6;

/** The image loader's (Glide) byte buffer helpers, as the cache writer names them. */
public final class ByteBufferUtils extends app.buffer.ByteBufferUtils {
}
