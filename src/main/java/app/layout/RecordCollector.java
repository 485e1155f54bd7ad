/*
 * Holds one path command list, reachable as both records and segments because both fields hold the
 * same object. collect hands the list's items with the given buffer to ListUtil.collectInto.
 */
package app.layout;

import app.util.ListUtil;

public final class RecordCollector {
    
    public final PathCommandList records = new PathCommandList(1);
    /** The path's segments (records), as the drawing writer reads them. */
    public final PathCommandList segments = records;

    public long lastUpdate, lastSave=0;

    public boolean enabled = true, dirty = false;

    public int maxIterations = 5;

    public final void collect(SizedBuffer data) {
        var entries = records.items;
        ListUtil.collectInto(data, entries);

        var length = entries.size();
    }
}
