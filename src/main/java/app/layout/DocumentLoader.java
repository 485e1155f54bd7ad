package app.layout;

import app.io.PathNames;
import app.io.StreamSource;
import archive.ZipArchive;
import archive.ZipArchives;

/**
 * Opens a workbook file into a {@link Workbook}: it tells the format, reads an Excel 97-2003 file
 * through its compound file and an Office Open XML package through its zip archive, and sets the
 * workbook's format and formula mode to the file's.
 */
public final class DocumentLoader {
    public final Workbook workbook;

    public DocumentLoader(Workbook workbook) {
        this.workbook = workbook;
    }

    public final void load(String path, StreamSource stream, DocumentLoaderOptions options) throws Exception {
        int format = options.format;
        if (format == 0) {
            format = FormatDetector.detectFormat(stream);
        }
        if (format == FormatDetector.UNKNOWN) {
            format = FormatDetector.detectFormat(PathNames.getExtension(path));
        }
        switch (format) {
            case 5:
                new XlsRecordReader(workbook, new StorageFile(stream)).read();
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
                ZipArchive archive = ZipArchives.open(stream);
                WorkbookReader2 state = new WorkbookReader2(workbook, null);
                try {
                    new XlsxPartReader(state, archive).read();
                } finally {
                    state.release();
                    archive.close2();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("The file format is not supported: " + path);
        }
        options.format = format;
        workbook.mode = format;
        workbook.currentMode = FormatDetector.resolveMode(format, workbook.currentMode, false);
    }
}
