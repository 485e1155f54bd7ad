package app.layout;

import app.header.FileHeader;
import app.io.SeekableStream;
import app.lookup.EnumMaps;
import java.util.Locale;

/**
 * Tells a workbook's file format from its extension or its first bytes, and the formula mode a
 * format keeps its formulas in (0 the binary .xls one, 1 the Office Open XML one). Format codes:
 * 1 CSV, 5 Excel 97-2003, 6 XLSX, 7 XLSM, 8 XLTX, 9 XLTM, 10 XLAM, 11 TSV, 12 HTML, 13 PDF, 14 ODS,
 * 16 XLSB, 17 MHTML, 20 XPS, 21 TIFF, 22 SVG; 255 unknown.
 */
public final class FormatDetector {
    public static final int UNKNOWN = 255;

    /** The extensions {@link #detectFormat(String)} knows, and the format of each. */
    public static final EnumMaps defaultMap = new EnumMaps(".csv", ".xls", ".xlt", ".xlsx", ".xlsm", ".xltx", ".xltm",
            ".xlam", ".tsv", ".html", ".htm", ".pdf", ".ods", ".xlsb", ".mht", ".mhtml", ".xps", ".tif", ".tiff", ".svg");
    private static final int[] FORMATS = {1, 5, 5, 6, 7, 8, 9, 10, 11, 12, 12, 13, 14, 16, 17, 17, 20, 21, 21, 22};

    private FormatDetector() {
    }

    /** The format of a file extension (with its dot, any case), or {@link #UNKNOWN}. */
    public static int detectFormat(String extension) {
        int index = extension == null ? -1 : defaultMap.indexOf(extension.toLowerCase(Locale.ROOT));
        return index < 0 ? UNKNOWN : FORMATS[index];
    }

    /**
     * The format of a workbook stream from its first bytes: a compound file is an .xls workbook, a
     * zip package an .xlsx one; {@link #UNKNOWN} otherwise. The stream is left at position 0.
     */
    public static int detectFormat(SeekableStream stream) {
        byte[] head = new byte[8];
        stream.setPosition(0);
        int read = stream.read(head, 0, head.length);
        stream.setPosition(0);
        if (read == head.length && FileHeader.isCompoundFile(head)) {
            return 5;
        }
        if (read >= 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4) {
            return 6;
        }
        return UNKNOWN;
    }

    /**
     * Recognizes the media type an OpenDocument package's manifest gives a part: a spreadsheet (or
     * its template) sets the format to ODS (14) and answers true; any other media type, false.
     */
    public static boolean detect(PaintStyle info, String mediaType) {
        if ("application/vnd.oasis.opendocument.spreadsheet".equals(mediaType)
                || "application/vnd.oasis.opendocument.spreadsheet-template".equals(mediaType)) {
            info.alpha = 14;
            return true;
        }
        return false;
    }

    /** True when the bytes are a compound file (an OLE object's storage). */
    public static boolean isRecognized(byte[] data) {
        return FileHeader.isCompoundFile(data);
    }

    /**
     * The formula mode for saving or loading in format: 0 for Excel 97-2003, 1 for the Office Open
     * XML formats; other formats, and a kept mode, leave the current one.
     */
    public static int resolveMode(int format, int currentMode, boolean keepCurrent) {
        if (keepCurrent) {
            return currentMode;
        }
        switch (format) {
            case 5:
                return 0;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return 1;
            default:
                return currentMode;
        }
    }

    // Embedded (OLE) objects: the formats an object's data can have, with their extension and the
    // class id of the program that shows them. 35 is a packaged file (Ole10Native).
    private static final ids.Guid EXCEL_12_ID = new ids.Guid("00020830-0000-0000-c000-000000000046");
    private static final int[] OLE_FORMATS = {5, 6, 7, 8, 9, 16, 13, 27, 38, 26, 41, 36, 54, 35};
    private static final String[] OLE_EXTENSIONS = {".xls", ".xlsx", ".xlsm", ".xltx", ".xltm", ".xlsb", ".pdf",
            ".doc", ".docx", ".ppt", ".pptx", ".vsd", ".bmp", ".bin"};
    private static final ids.Guid[] OLE_CLASSES = {Clsids.clsidThirteenth, EXCEL_12_ID, EXCEL_12_ID, EXCEL_12_ID, EXCEL_12_ID,
            EXCEL_12_ID, Clsids.clsidSeventh, Clsids.clsidTenth, Clsids.clsidThird, Clsids.clsidTwelfth,
            Clsids.clsidSecond, Clsids.clsidNinth, Clsids.clsidEighth, Clsids.clsidFirst};

    private static int oleIndex(int format) {
        for (int i = 0; i < OLE_FORMATS.length; i++) {
            if (OLE_FORMATS[i] == format) {
                return i;
            }
        }
        return -1;
    }

    /** The file extension of an object format, fallback for formats without one. */
    public static String extensionFor(String fallback, int format) {
        int index = oleIndex(format);
        return index < 0 || format == 35 ? fallback : OLE_EXTENSIONS[index];
    }

    /** The object format of a file extension (with its dot, any case), or {@link #UNKNOWN}. */
    public static int formatCodeOf(String extension) {
        for (int i = 0; extension != null && i < OLE_EXTENSIONS.length; i++) {
            if (OLE_EXTENSIONS[i].equalsIgnoreCase(extension) && OLE_FORMATS[i] != 35) {
                return OLE_FORMATS[i];
            }
        }
        return UNKNOWN;
    }

    /** The class id of the program that shows objects of a format; the empty id for others. */
    public static ids.Guid guidFor(int format) {
        int index = oleIndex(format);
        return index < 0 ? ids.Guid.EMPTY : OLE_CLASSES[index];
    }

    /**
     * The format of an embedded object (alpha) and its class id (paint), from its storage when it
     * has one, else from its data's first bytes: a PDF, a bitmap, a zip package (by its parts'
     * folder) or a compound file (by its streams).
     */
    public static PaintStyle detect(app.io.ByteArrayBuffer data, ResourceCache storage) {
        PaintStyle result = new PaintStyle();
        byte[] bytes = storage == null ? data.toBytes() : null;
        if (storage == null && FileHeader.isCompoundFile(bytes)) {
            storage = new OleStorage(data).cache;
        }
        if (storage != null) {
            result.alpha = storage.getEntry("\u0001Ole10Native") != null ? 35
                    : storage.getEntry("Workbook") != null || storage.getEntry("Book") != null ? 5
                    : storage.getEntry("WordDocument") != null ? 27
                    : storage.getEntry("PowerPoint Document") != null ? 26
                    : storage.getEntry("VisioDocument") != null ? 36 : UNKNOWN;
            result.paint = ids.Guid.matches(storage.settings, ids.Guid.EMPTY) ? guidFor(result.alpha) : storage.settings;
            return result;
        }
        if (bytes.length >= 4 && bytes[0] == '%' && bytes[1] == 'P' && bytes[2] == 'D' && bytes[3] == 'F') {
            result.alpha = 13;
        } else if (bytes.length >= 2 && bytes[0] == 'B' && bytes[1] == 'M') {
            result.alpha = 54;
        } else if (bytes.length >= 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            result.alpha = packageFormat(bytes);
        }
        result.paint = guidFor(result.alpha);
        return result;
    }

    /** A zip package's format from the folder of its parts: xl/ a workbook, word/ and ppt/ documents. */
    private static int packageFormat(byte[] bytes) {
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
            for (java.util.zip.ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (name.startsWith("xl/")) {
                    return 6;
                }
                if (name.startsWith("word/")) {
                    return 38;
                }
                if (name.startsWith("ppt/")) {
                    return 41;
                }
            }
        } catch (java.io.IOException e) {
            return UNKNOWN;
        }
        return UNKNOWN;
    }
}
