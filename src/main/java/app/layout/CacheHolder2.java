/*
 * Holds a page cache, two mark maps with their enable switches and keys, and a range, and lets the
 * engine drop the maps.
 */
package app.layout;

import app.engine.Engine;
import java.util.HashMap;

public final class CacheHolder2 implements Engine {

    public HashMap pageCache;
    public HashMap primaryMarks;
    public HashMap secondaryMarks;
    public boolean primaryEnabled = false;
    public boolean secondaryEnabled = false;
    public int rangeStart;
    public int rangeEnd;
    public long secondaryKey;
    public long primaryKey;

    public CacheHolder2() {
    }

    /**
     * Each map is cleared before it is nulled, so any other holder of the same map sees it empty;
     * a second call finds all three null and does nothing.
     */
    public final void releaseResources() {

        if (pageCache != null) {
            pageCache.clear();
            pageCache = null;
        }
        if (primaryMarks != null) {
            primaryMarks.clear();
            primaryMarks = null;
        }
        if (secondaryMarks != null) {
            secondaryMarks.clear();
            secondaryMarks = null;
        }
    }
}
