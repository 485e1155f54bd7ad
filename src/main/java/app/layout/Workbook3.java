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
        this.folderPath = basePath;
        for (Object sheet : (Iterable) book.sheetList) {
            this.sheets.add(sheet);
        }
        this.multiSheet = this.sheets.size() > 1;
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

    /** The file names and the folder again, as the workbook page writer (HtmlWorkbookWriter) reads them. */
    public final HashMap files = this.fileNames;
    public final String folderPath;
    /** More than one sheet: the main page is a frameset over a page for each sheet. */
    public boolean multiSheet;
    /** What the pages write besides the cells (document properties, workbook XML, separate stylesheet). */
    public DefaultStyleSettings styleSettings = new DefaultStyleSettings();
    /** Where the main page goes: this stream, else the file outputDir + baseName + extension. */
    public app.io.SeekableStream stream;
    public String outputDir = "";
    public String baseName;
    public String extension = ".htm";
    /** The stream is left open when the pages are written (its owner closes it). */
    public boolean keepOpen;
    /** The pages written into memory before they go to their files. */
    public final PageBuffer.Pages buffers = new PageBuffer.Pages();

    public boolean isKeepOpen() {
        return this.keepOpen;
    }

    /** Starts a part of a single-file export on its writer (writeSheetTabs). */
    public static void preparePage(HtmlWriter out, String boundary, String location, String transferEncoding,
            String contentType) {
        writeSheetTabs(out, boundary, location, transferEncoding, contentType);
    }

    /**
     * A writer for another page of the export (the stylesheet): a part of the single-file export on
     * its writer, else the page kept in buffer until it is released to its file in the folder.
     */
    public HtmlWriter openPage(HtmlWriter out, String boundary, String location, String transferEncoding,
            String contentType, PageBuffer buffer) {
        if (out != null) {
            writeSheetTabs(out, boundary, location, transferEncoding, contentType);
            return out;
        }
        buffer.path = this.outputDir + this.folderPath + "/" + location;
        return new HtmlWriter(buffer, CharsetDefaults.getDefaultEncoding());
    }
}
