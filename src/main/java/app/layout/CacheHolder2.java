package app.layout;

import app.engine.Engine;
import java.util.HashMap;

public final class CacheHolder2 implements Engine {

    public HashMap pageCache;
    public HashMap imageCache;
    public HashMap fontCache;
    public boolean enabledPrimary = false;
    public boolean enabledSecondary = false;
    public int hitCount;
    public int missCount;
    public long totalCount;
    public long totalBytes;

    public CacheHolder2() {
    }

    /**
     * Clears and drops each cache. Null caches are skipped, so repeated calls do nothing more.
     * Counters and enabled flags are not reset.
     */
    public final void releaseResources() {

        if (pageCache != null) {
            pageCache.clear();
            pageCache = null;
        }
        if (imageCache != null) {
            imageCache.clear();
            imageCache = null;
        }
        if (fontCache != null) {
            fontCache.clear();
            fontCache = null;
        }
    }
}
