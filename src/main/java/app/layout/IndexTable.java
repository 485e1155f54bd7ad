package app.layout;

import java.util.ArrayList;

/** The external sheet table a binary book writes: the entries in the order formulas number them. */
public final class IndexTable {
    public final ArrayList<IndexTriple> entries = new ArrayList<>();
}
