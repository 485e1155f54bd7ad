package app.layout;

import app.entries.StorageEntry;
import app.io.ByteArrayBuffer;
import ids.Guid;

/**
 * A storage of a compound file (an OLE object's, a workbook's pivot cache storage) under the name
 * the object and pivot readers use: its streams as buffers by name, and its class id (settings).
 */
public class ResourceCache extends StorageEntry {
    /** The storage's class id (the program an OLE object belongs to). */
    public Guid settings = Guid.EMPTY;

    public ResourceCache(String name, int type) {
        super(name, type);
    }

    /** The stream of this name, read from its start; null when there is none. */
    public final ByteArrayBuffer findFrame(String name) {
        return openStream(name);
    }

    /** Stores the buffer's bytes as the stream of this name; an empty name stores nothing. */
    public final void putFrame(String name, ByteArrayBuffer frame) {
        if (name != null && !name.isEmpty()) {
            putStream(name, frame.toBytes());
        }
    }

    public final void addStream(String name, ByteArrayBuffer frame) {
        putFrame(name, frame);
    }

    public final void removeFrame(String name) {
        deleteEntry(name);
    }
}
