package app.layout;

/** The part of a document a page is printed from: the sheet, by its index in the workbook (id). */
public final class Section {
    public final int id;

    public Section(int id) {
        this.id = id;
    }
}
