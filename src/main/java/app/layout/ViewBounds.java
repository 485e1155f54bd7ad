/*
 * Holds a min, a max and a limit plus a lazily made ItemList2; the two-argument constructor stores
 * its pair as a Counts item in that list.
 */
package app.layout;

import app.util.ListUtil;

public final class ViewBounds {
    public int minValue;
    public int maxValue;
    public int limit;
    public ItemList2 cache;

    public ViewBounds(int n, int n2) {
        this.maxValue = 65535;
        this.limit = 65535;
        Counts counts = new Counts();
        counts.first = n;
        counts.second = n2;
        ListUtil.add(counts, this.getCache().items);
    }

    public ViewBounds() {
    }

    public ViewBounds(int n) {
        this.maxValue = n;
        this.minValue = 0;
        this.limit = 65535;
    }

    /**
     * Creates the list with argument 1 on first use.
     */
    public final ItemList2 getCache() {
        ItemList2 itemList2 = this.cache;
        if (itemList2 == null) {
            this.cache = itemList2 = new ItemList2(1);
        }
        return this.cache;
    }
}
