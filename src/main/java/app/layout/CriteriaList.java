package app.layout;

/**
 * The column criteria of an autofilter (CellRecord), in column order: a SortedList of Criteria,
 * which the criteria of the list name as their context.
 */
public final class CriteriaList extends SortedList implements ListStore {
    public CriteriaList(Object owner) {
        super(1, owner);
    }

    public Criteria get(int index) {
        return (Criteria) this.items.get(index);
    }

    public Criteria itemAt(int index) {
        return get(index);
    }

    /** Adds a column's criteria in column order (one for a column already there replaces it). */
    public void add(Criteria criteria) {
        insertSorted(criteria);
    }
}
