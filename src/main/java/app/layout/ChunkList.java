package app.layout;

import archive.ZipArchive;
import java.util.ArrayList;

/**
 * The state of a workbook package being saved, shared by its part writers: the book (model, also
 * read as workbook), the package it was read from when kept (packageArchive, whose unchanged parts
 * are copied), the namespaces the parts are written in (context, documentInfo: this list), and the
 * lists the part writers write out: the sheet entries (items), the fonts, the code modules
 * (codeStates) and the style tables.
 */
public final class ChunkList {
    public static final String MAIN_NAMESPACE = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    public static final String REL_NAMESPACE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    public static final String DRAWING_NAMESPACE = "http://schemas.openxmlformats.org/drawingml/2006/main";

    public final Workbook model;
    public final Workbook workbook;
    public ZipArchive packageArchive;
    public final ChunkList context = this;
    public final ChunkList documentInfo = this;
    public final ArrayList items = new ArrayList();
    public final ArrayList fonts = new ArrayList();
    public final ArrayList codeStates = new ArrayList();
    public final Tables tables = new Tables();

    public ChunkList(Workbook book, ZipArchive packageArchive) {
        this.model = book;
        this.workbook = book;
        this.packageArchive = packageArchive;
    }

    /** The SpreadsheetML namespace of the parts (the transitional one). */
    public String mainNamespace() {
        return MAIN_NAMESPACE;
    }

    /** The namespace of the relationship attributes (r:id). */
    public String relNamespace() {
        return REL_NAMESPACE;
    }

    /** The DrawingML namespace a theme's root is written in. */
    public String getNamespace() {
        return DRAWING_NAMESPACE;
    }

    /** The style tables written in the styles part, in the order the writer writes them. */
    public static final class Tables {
        public final ArrayList fills = new ArrayList();
        public final ArrayList timelines = new ArrayList();
        public final ArrayList formats = new ArrayList();
        public final ArrayList others = new ArrayList();
        public final ArrayList names = new ArrayList();
    }
}
