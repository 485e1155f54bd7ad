package app.layout;

import java.util.HashMap;

/**
 * A part of the package a binary workbook is read from, as its record reader keeps it: the
 * workbook the part's colours and styles belong to, the part's relationships, the OLE objects its
 * records list and the workbook's code name.
 */
public final class PartRegistry {
    /** The workbook's code name, as the binary workbook properties give it. */
    public String defaultFontName;
    /** The sheet list of the workbook the part's colours and styles belong to. */
    public final Workbook2 styleSheet;
    /** The part's relationships, by id. */
    public final RelationshipStore relationships = new RelationshipStore();
    /** The part's OLE objects as their records give them, keyed "\u0000s" + shape id. */
    public final HashMap fonts = new HashMap();

    public PartRegistry(Workbook2 styleSheet) {
        this.styleSheet = styleSheet;
    }

    /** The part's relationship with an id; null when there is none. */
    public final HyperlinkEntry findFont(String id) {
        return (HyperlinkEntry) ((HashMap) this.relationships.entries).get(id);
    }
}
