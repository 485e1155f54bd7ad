package app.layout;

/**
 * The workbook's extern sheet references (RecordTable) as the reference tokens read them: a
 * reference by index, the index of a book and sheet range, one added.
 */
public interface ExternalReference {
    RefRange getRef(int index);

    int getRef(int book, int firstSheet, int lastSheet);

    int makeRef(int book, int firstSheet, int lastSheet);

    int makeRefIndex(int book, int firstSheet, int lastSheet);
}
