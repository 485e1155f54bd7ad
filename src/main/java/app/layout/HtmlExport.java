package app.layout;

import app.files.FileOps;
import app.holder.DataHolder;
import app.io.PathNames;
import app.io.SeekableStream;

/**
 * An HTML export of a workbook through HtmlWorkbookWriter. One sheet is one page; several are a
 * frameset page over a page for each sheet (sheet001.htm, ...), the tab strip (tabstrip.htm) and
 * the file list (filelist.xml), in the folder beside the page (its name and "_files"). They go to
 * files (writeFiles), or are the parts of a single-file archive (writeArchive).
 */
public final class HtmlExport {
    private HtmlExport() {
    }

    /**
     * The export of the page at path (its folder beside it); sheetName keeps that sheet alone, null
     * keeps every sheet.
     */
    public static Workbook3 open(Workbook workbook, String path, String sheetName, DefaultStyleSettings settings) {
        String name = PathNames.normalizeName(path);
        String directory = PathNames.directoryOf(path) == null ? "" : PathNames.directoryOf(path) + "/";
        String folder = name + "_files";
        Workbook3 book = new Workbook3(workbook, folder, new DocumentContext(directory + folder, folder.length()),
                new HtmlSheetOptions());
        for (int i = book.sheets.size() - 1; sheetName != null && i >= 0; i--) {
            if (!sheetName.equals(((Worksheet) book.sheets.get(i)).name)) {
                book.sheets.remove(i);
            }
        }
        book.multiSheet = book.sheets.size() > 1;
        book.styleSettings = settings;
        book.outputDir = directory;
        book.baseName = name;
        book.extension = PathNames.getExtension(path);
        book.mainFile = PathNames.getFileName(path);
        return book;
    }

    /** The page of a sheet of a several-sheet export, in the export's folder; its file list beside it. */
    public static Workbook3 sheetPage(Workbook3 book, int index) {
        Workbook3 page = new Workbook3(book.book, ".", book.tabConfig, book.options);
        page.sheets.clear();
        page.sheets.add(book.sheets.get(index));
        page.multiSheet = false;
        page.styleSettings = book.styleSettings;
        page.files.put("filelist.xml", "filelist.xml");
        page.outputDir = book.outputDir + book.folderPath + "/";
        page.baseName = "sheet" + SheetIndex.format(index + 1);
        return page;
    }

    /** The export as files: the page at outputDir + baseName + extension (or on book.stream) and the folder's files. */
    public static void writeFiles(Workbook3 book, String sheetName) {
        DefaultStyleSettings settings = book.styleSettings;
        if (book.multiSheet) {
            FileOps.ensureExists(book.outputDir + book.folderPath);
            for (int i = 0; i < book.sheets.size(); i++) {
                new HtmlWorkbookWriter(sheetPage(book, i), sheetName, settings).writePage(null, null, null, null, null, settings);
            }
            new MultiTaskHandler(0, book).writeTabStrip(null, null, null, null, null);
            new DataHolder(0, book).writeFileList(null, null, null, null, null);
        }
        new HtmlWorkbookWriter(book, sheetName, settings).writePage(null, null, null, null, null, settings);
    }

    /**
     * The export as a single-file archive (MIME, multipart/related) on stream: each page a part
     * of its own location below "file:///", its text as written (8bit).
     */
    public static void writeArchive(Workbook3 book, SeekableStream stream) {
        DefaultStyleSettings settings = book.styleSettings;
        Encoding encoding = CharsetDefaults.getDefaultEncoding();
        HtmlWriter out = new HtmlWriter(stream, encoding);
        String boundary = "----=_NextPart_" + Long.toHexString(System.currentTimeMillis());
        String type = "text/html; charset=\"" + encoding.charset().name() + "\"";
        String folder = "file:///" + book.folderPath + "/";
        book.mainFile = book.baseName + ".htm";
        out.writeLine("MIME-Version: 1.0");
        out.writeLine("X-Document-Type: Workbook");
        out.writeLine("Content-Type: multipart/related; boundary=\"" + boundary + "\"");
        if (book.multiSheet) {
            book.files.put("tabstrip.htm", book.folderPath + "/tabstrip.htm");
        }
        new HtmlWorkbookWriter(book, null, settings).writePage(out, boundary, "file:///" + book.mainFile, "8bit", type, settings);
        if (book.multiSheet) {
            for (int i = 0; i < book.sheets.size(); i++) {
                Workbook3 page = sheetPage(book, i);
                new HtmlWorkbookWriter(page, null, settings).writePage(out, boundary, folder + page.baseName + page.extension,
                        "8bit", type, settings);
            }
            // The tab strip closes the writer it is given: it is written into memory, in the
            // encoding its page declares, then copied.
            PageBuffer tabs = new PageBuffer(0);
            ByteEncoder tabEncoding = ByteEncoder.createDecoder();
            new MultiTaskHandler(0, book).writeTabStrip(new HtmlWriter(tabs, tabEncoding), boundary, folder + "tabstrip.htm",
                    "8bit", "text/html; charset=\"" + tabEncoding.charset().name() + "\"");
            byte[] bytes = tabs.toByteArray();
            stream.write(bytes, 0, bytes.length);
            new DataHolder(0, book).writeFileList(out, boundary, folder + "filelist.xml", "8bit",
                    "text/xml; charset=\"" + encoding.charset().name() + "\"");
        }
        out.newLine();
        out.writeLine("--" + boundary + "--");
        out.flush();
    }
}
