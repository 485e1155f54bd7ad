/*
 * Keeps HintRecord entries keyed by id in the inherited item list and finds them by a linear scan.
 * getOrCreate appends a new record, built from the owning chart's legend, only when no entry has
 * the key yet, so each key is added at most once.
 */
package app.layout;

import app.util.ListUtil;

public final class KeyedTable extends ItemList5
{
    public final Object owner;

    public final HintRecord findEntry(int key)
    {
        for (Object item : items) {
            HintRecord e = (HintRecord)item;
            if (e.id == key) {
                return e;
            }
        }
        return null;
    }

    public KeyedTable(int n, Object owner)
    {
        super();
        this.owner = owner;
    }

    public final HintRecord getOrCreate(int key)
    {
        HintRecord hint = findEntry(key);
        if (hint == null) {
            // owner must be a Chart here, or the cast throws.
            hint = new HintRecord(((Chart)owner).getLegend(), key);
            ListUtil.add(hint, items);
        }
        return hint;
    }
}
