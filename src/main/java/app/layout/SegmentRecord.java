package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * A CRN record: the cached values of one row of an external sheet, from the first to the last
 * column of its cells (CellValue4, the column in style), each as the record's type byte and value:
 * a number, a text, a boolean or an error code; any other value is written empty.
 */
public final class SegmentRecord extends BaseLink {
    public SegmentRecord() {
        this.recordType = 90;
    }

    public void init(int row, ArrayList cells) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int first = cells.isEmpty() ? 0 : ((CellValue4) cells.get(0)).style;
        int last = cells.isEmpty() ? 0 : ((CellValue4) cells.get(cells.size() - 1)).style;
        out.write(last);
        out.write(first);
        out.write(LittleEndian.intToBytes(row), 0, 2);
        for (Object item : cells) {
            CellValue4 cell = (CellValue4) item;
            byte[] value = new byte[8];
            switch (cell.type) {
                case 1:
                    out.write(1);
                    value = LittleEndian.doubleToBytes((Double) cell.value);
                    break;
                case 2:
                    out.write(4);
                    value[0] = (byte) ((Boolean) cell.value ? 1 : 0);
                    break;
                case 3:
                    out.write(16);
                    value[0] = (Byte) cell.value;
                    break;
                case 4: {
                    String text = (String) cell.value;
                    byte[] chars = ViewFinder.toStringBytes(text);
                    out.write(2);
                    out.write(LittleEndian.intToBytes(text.length()), 0, 2);
                    out.write(chars.length != text.length() ? 1 : 0);
                    value = chars;
                    break;
                }
                default:
                    out.write(0);
                    break;
            }
            out.write(value, 0, value.length);
        }
        this.data = out.toByteArray();
        this.length = (short) this.data.length;
    }
}
