package app.layout;

import java.util.ArrayList;

/** The external sheet table a binary book writes: the entries in the order formulas number them. */
public final class IndexTable {
    public final ArrayList<IndexTriple> entries = new ArrayList<>();

    /** The table of a workbook's references (RecordTable: book, first and last sheet of each). */
    public static IndexTable of(RecordTable references) {
        IndexTable table = new IndexTable();
        for (int i = 0; i < references.size(); i++) {
            RefRange range = references.getRecord(i);
            table.entries.add(new IndexTriple(range.bookIndex, range.firstSheet, range.lastSheet));
        }
        return table;
    }
}
