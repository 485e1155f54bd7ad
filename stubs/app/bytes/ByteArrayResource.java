package app.bytes;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import app.engine.ResourceHandle;

/** A resource holding bytes: Glide's BytesResource. */
public final class ByteArrayResource extends BytesResource implements ResourceHandle<byte[]> {
    public ByteArrayResource(byte[] bytes) {
        super(bytes);
    }
}
