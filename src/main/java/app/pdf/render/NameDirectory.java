package app.pdf.render;

/** The catalog's /Names dictionary; its destination tree is made when first needed. */
public final class NameDirectory {
    public final PdfObjectContext root;
    public NameTree names;

    public NameDirectory(PdfObjectContext root) {
        this.root = root;
    }
}
