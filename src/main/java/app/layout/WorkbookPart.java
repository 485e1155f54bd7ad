package app.layout;

import java.util.HashMap;
import archive.ArchiveFile;
import java.util.ArrayList;

/**
 * The context of an Office Open XML package being written from a workbook (AbstractExcelExporter):
 * the book, the package it was read from (source, when kept), the options of the export, its
 * normal worksheets, the relationship types it writes, the parts to write (chunks, each a Chunk)
 * and the content type entries collected for [Content_Types].xml (pendingParts).
 * With legacyMode (the book was loaded with its document properties only) the export copies the
 * package as read and rewrites the property parts alone, so no parts are made here. A full
 * package takes the sheet, style and drawing part writers, which nothing drives from a workbook
 * yet: such an export gives the engine's unsupported-format error (19), as the other exporters
 * without a driven writer do.
 */
public final class WorkbookPart {
    public final Workbook book;
    /** The book's sheets, as the part writers read them. */
    public final Workbook2 workbook;
    public final ArchiveFile source;
    public final boolean prefixMode;
    public final int compressionLevel;
    public final BaseSettings sharedStrings;
    public final boolean legacyMode;
    /** The relationship types the package is written with (the transitional ones). */
    public final RelationshipTypes styles = new OfficeRelationshipTypes();
    /** The normal worksheets (not chart sheets), in book order. */
    public final ArrayList sheets = new ArrayList();
    public final ArrayList chunks = new ArrayList();
    /** The same parts, under the name a shape's package is read by. */
    public final ArrayList entries = chunks;
    public ArrayList pendingParts;
    /** The SpreadsheetML namespace the parts are written in (the transitional one). */
    public final SpreadsheetNamespaceContext mainNamespace = new SpreadsheetNamespaceContext();

    public WorkbookPart(Workbook book, ArchiveFile source, boolean prefixMode, int compressionLevel, BaseSettings sharedStrings, boolean legacyMode) {
        this.book = book;
        this.workbook = book.sheetList;
        this.source = source;
        this.prefixMode = prefixMode;
        this.compressionLevel = compressionLevel;
        this.sharedStrings = sharedStrings;
        this.legacyMode = legacyMode;
        for (int i = 0; i < this.workbook.size(); i++) {
            Worksheet sheet = this.workbook.getSheet(i);
            if (sheet.sheetType == 1) {
                this.sheets.add(sheet);
            }
        }
        if (!legacyMode && !this.sheets.isEmpty()) {
            throw new ErrorCodeException("Writing the sheet parts of an Office Open XML package is not supported.", 19);
        }
    }

    /** The package of a shape's own parts (its cached drawing, key 50089 of its shape data). */
    public WorkbookPart(BaseRecord record, boolean writingCache, ExtendedLimits limits) {
        throw new ErrorCodeException("Writing a shape's drawing parts as a package is not supported.", 19);
    }

    /** Drops what the export holds once the package is written. */
    public final void release() {
        this.chunks.clear();
        this.sheets.clear();
        this.pendingParts = null;
    }

    /** Cell format ids are stored as FontUtil keys instead of list positions (off unless set). */
    public boolean remapIds;

    /** The relationship types again, as the drawing parts read them. */
    public final RelationshipTypes relationTypes = styles;
    /** The last number given to an ink, image, drawing and chart part of the package. */
    public int inkCount;
    public int imageCount;
    public int drawingCount;
    public int chartCount;

    /** Adds a part the package is written with, under its entry name. */
    public final void addPart(String name, Chunk part) {
        part.name = name;
        this.chunks.add(part);
    }

    /** Adds a content type entry: a Default by extension, or an Override by part name. */
    public final void addContentType(String name, String contentType, boolean isDefault) {
        if (this.pendingParts == null) {
            this.pendingParts = new ArrayList();
        }
        ContentTypeEntry entry = new ContentTypeEntry();
        entry.isDefault = isDefault;
        if (isDefault) {
            entry.extension = name;
        } else {
            entry.partName = name;
        }
        entry.contentType = contentType;
        this.pendingParts.add(entry);
    }

    /** The namespaces the parts are written in. */
    public final OoxmlNamespaces namespaces = new OoxmlNamespaces();

    /** The package holds one shape's own drawing (the shape constructor): its drawing part's root is that shape's anchor. */
    public boolean shapePackage;

    /** What the part writers share: the cell format map (a format's key in the book to its index in the styles part). */
    public final Features feature = new Features();
    /** How the parts are written. */
    public final SaveOptions options = new SaveOptions();

    public static final class Features {
        public final HashMap<Integer, Integer> cache = new HashMap<>();
    }

    public static final class SaveOptions {
        /** A sheet's cells are dropped once its part is written (a save that ends with the book). */
        public boolean clearAfterWrite;
    }
}
