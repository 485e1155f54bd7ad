package app.layout;

import app.util.ListUtil;

public final class TermList extends ItemList5<FormulaToken3> {
    public final Chart owner;

    public TermList(final Chart owner) {
        this.owner = owner;
    }

    public final FormulaToken3 getTerm(final int index) {
        return this.items.get(index);
    }

    // Keeps the list ordered by rank; on equal rank, unflagged terms go before flagged ones.
    public final void insertSorted(final FormulaToken3 term) {
        int i = 0;
        while (true) {
            if (i >= this.items.size()) {
                break;
            }
            final FormulaToken3 existing = this.items.get(i);
            // A new term goes after existing terms of the same rank and flag, so equal terms keep
            // insertion order.
            if (term.rank() < existing.rank()) {
                this.items.add(i, term);
            }
            else {
                if (term.rank() != existing.rank() || term.flag || !existing.flag) {
                    ++i;
                    continue;
                }
                this.items.add(i, term);
            }
            this.notifyChanged();
            return;
        }
        ListUtil.append(term, this.items);
        this.notifyChanged();
    }

    /**
     * Returns the first term in list order with this flag, or null if none has it.
     */
    public final FormulaToken3 findByFlag(final boolean flag) {
        for (FormulaToken3 term : (Iterable<FormulaToken3>)this) {
            if (term.flag == flag) {
                return term;
            }
        }
        return null;
    }

    public final FormulaToken3 get(final int index) {
        return getTerm(index);
    }

    /** getTerm, as the chart's record writer reads a group. */
    public final FormulaToken3 getToken(final int index) {
        return getTerm(index);
    }

    /** insertSorted, as the chart's record writer adds a group. */
    public final void addEntry(final FormulaToken3 term) {
        insertSorted(term);
    }

    /** The group on the secondary axes (flag true) or on the primary ones a series may join. */
    public final FormulaToken3 findCompatible(final boolean secondary) {
        return findByFlag(secondary);
    }
}
