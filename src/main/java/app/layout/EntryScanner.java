package app.layout;

/**
 * Looks through an autofilter's column criteria (CellRecord.accept) for one whose hidden rows
 * follow from values the filter computes over the whole column: an icon filter (criteria type 4),
 * whose icons an icon-set format gives each cell from the column's thresholds. The top-N and
 * above/below-average filters, the others of that kind, CachedFlagFilter checks itself.
 */
public final class EntryScanner {
    public boolean found;

    public void visit(Criteria entry) {
        if (entry.type == 4) {
            this.found = true;
        }
    }
}
