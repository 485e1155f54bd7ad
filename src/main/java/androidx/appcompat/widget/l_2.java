package androidx.appcompat.widget;

import app.io.SeekableStream;
import app.io.StreamWriter;
import app.layout.BaseSettings;
import app.layout.Cell2;
import app.layout.CellIterator;
import app.layout.HyperlinkCallback;
import app.layout.Row;
import app.layout.Workbook;
import app.layout.Worksheet2;
import com.google.android.gms.internal.ads.fk0;
import com.google.android.gms.internal.ads.u22;

/**
 * Writes the active sheet as delimited text: comma-separated (save format 1) or tab-separated
 * (11). A line per row up to the last one with cells, each as wide as the widest; a value is
 * quoted when it holds the separator, a quote or a line break, its quotes doubled.
 *
 * The same class is the Play services ads callback at the end of a chain of loads (made with a
 * loader and the caller's callback): it hands the chain's value or failure on to that callback.
 */
public final class l_2 implements HyperlinkCallback, u22 {
    public Object workbook;
    public Object settings;
    public fk0 loader;
    public u22 callback;

    public l_2(fk0 loader, u22 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void j(Object value) {
        callback.j(value);
    }

    @Override
    public void z(Throwable error) {
        callback.z(error);
    }

    public l_2(Workbook workbook, BaseSettings settings) {
        this.workbook = workbook;
        this.settings = settings;
    }

    @Override
    public final void dispatch(SeekableStream stream) {
        Workbook book = (Workbook) this.workbook;
        char separator = ((BaseSettings) this.settings).scale == 11 ? '\t' : ',';
        Worksheet2 sheet = book.sheetList.getSheet(book.sheetList.activeSheetIndex).worksheetContext;
        StreamWriter out = new StreamWriter(stream, book.settings.encoding);
        int width = sheet.getMaxColumn() + 1;
        int rowIndex = -1;
        for (int i = 0; i < sheet.cellGrid.rowCount(); i++) {
            Row row = sheet.cellGrid.rowAt(i);
            // rows without cells are written as empty lines
            while (++rowIndex < row.getRowIndex()) {
                out.writeLine(join(new String[width], separator));
            }
            String[] values = new String[width];
            for (CellIterator cells = (CellIterator) row.iterator(); cells.hasNext(); ) {
                Cell2 cell = (Cell2) cells.next();
                if (cell.getColumnIndex() < width) {
                    values[cell.getColumnIndex()] = quote(cell.getValueString(), separator);
                }
            }
            out.writeLine(join(values, separator));
        }
        out.flushBuffer(true, true);
    }

    private static String join(String[] values, char separator) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                line.append(separator);
            }
            if (values[i] != null) {
                line.append(values[i]);
            }
        }
        return line.toString();
    }

    private static String quote(String value, char separator) {
        if (value == null) {
            return "";
        }
        if (value.indexOf(separator) < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0) {
            return value;
        }
        return '"' + value.replace("\"", "\"\"") + '"';
    }

    @Override
    public final void reset() {
        this.workbook = null;
        this.settings = null;
    }
}
