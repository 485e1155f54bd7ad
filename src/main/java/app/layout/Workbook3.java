package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One HTML export of a workbook: the sheets it writes, the folder their files go in (basePath,
 * relative to the page), where that folder is written on disk (tabConfig), which sheets get a tab
 * (options), the files written so far by name, and the main page the files point back to.
 */
public final class Workbook3 {
    public final Workbook book;
    /** The workbook's sheets (Worksheet), hidden ones too. */
    public final ArrayList sheets = new ArrayList();
    public final String basePath;
    public final DocumentContext tabConfig;
    public final HtmlSheetOptions options;
    /** The path written for each file name ("tabstrip.htm", "sheet001.htm"...). */
    public final HashMap fileNames = new HashMap();
    /** The anchor name of a cell a link points to, by "sheet#row#column". */
    public final HashMap labels = new HashMap();
    /** The main page's file name, for the links back to it; null when the pages stand alone. */
    public Object mainFile;
    /** basePath and tabConfig as the file list writer names them. */
    public final String folderName;
    public final DocumentContext document;

    public Workbook3(Workbook book, String basePath, DocumentContext tabConfig, HtmlSheetOptions options) {
        this.book = book;
        this.basePath = basePath;
        this.tabConfig = tabConfig;
        this.options = options;
        this.folderName = basePath;
        this.document = tabConfig;
        for (Object sheet : (Iterable) book.sheetList) {
            this.sheets.add(sheet);
        }
    }

    /**
     * Starts a part of a single-file (MHTML) export on its writer: the boundary line, then the
     * part's location, transfer encoding and content type, then the blank line before its body.
     */
    public static void writeSheetTabs(HtmlWriter out, String boundary, String location, String transferEncoding,
            String contentType) {
        out.newLine();
        out.writeLine("--" + boundary);
        out.writeLine("Content-Location: " + location);
        out.writeLine("Content-Transfer-Encoding: " + transferEncoding);
        out.writeLine("Content-Type: " + contentType);
        out.newLine();
    }

    /** writeSheetTabs, as the file list writer calls it. */
    public static void writeEntries(HtmlWriter out, String boundary, String location, String transferEncoding,
            String contentType) {
        writeSheetTabs(out, boundary, location, transferEncoding, contentType);
    }
}
