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
}
