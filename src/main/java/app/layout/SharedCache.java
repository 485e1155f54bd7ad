package app.layout;

import app.cache.KeyedCache;
import ids.Guid;
import app.io.ByteArrayBuffer;
import app.text.StringUtil;

public final class SharedCache extends KeyedCache {

    /**
     * Returns the entry stored under the given name, rewound to its start,
     * or null if there is none or it is of another type.
     * @param name
     * @return frame
     */
    public final ByteArrayBuffer findFrame(String name) {
        Object value = lookup(name);
        ByteArrayBuffer frame = value instanceof ByteArrayBuffer ? (ByteArrayBuffer) value : null;
        if (frame != null) {
            // Rewound on every lookup, so the caller always reads from the start of the frame.
            frame.seek(0L);
        }
        return frame;
    }
    public Guid settings;
    public SharedCache() {
        // Falls back to Guid.DEFAULT when no settings are given.
        this(Guid.DEFAULT);
    }

    public SharedCache(Guid settings) {
        super(new CacheStore());
        this.settings = settings;
    }

    /**
     * Stores the entry under the given name, skipping empty names.
     * @param name
     * @param frame
     */
    public final void putFrame(String name, ByteArrayBuffer frame) {
        // An empty name is dropped with no error, so nothing is stored under it.
        if (!StringUtil.isEmpty(name)) {
            store(name, frame);
        }
    }
}
