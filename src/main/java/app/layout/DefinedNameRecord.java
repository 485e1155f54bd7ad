package app.layout;

import app.bytes.LittleEndian;
import app.lookup.EnumMaps;

/**
 * A STYLE record of the workbook globals: a cell style's name tied to its cell format. A built-in
 * style keeps the format index with the high bit set, its built-in id and its outline level; a
 * user style keeps the format index and its name.
 */
public final class DefinedNameRecord extends BaseLink {
    /** The built-in styles after the first eight, in built-in id order from 8 (Hyperlink) on. */
    public static final EnumMaps builtins = new EnumMaps("Hyperlink", "Followed Hyperlink", "Note",
            "Warning Text", "Emphasis 1", "Emphasis 2", "Emphasis 3", "Title");

    public DefinedNameRecord() {
        this.recordType = 659;
        this.length = 4;
    }

    /** A built-in style: its id and the cell format {@code formatIndex} it names. */
    public void setType(byte builtInId, int formatIndex) {
        this.data = new byte[4];
        System.arraycopy(LittleEndian.intToBytes(0x8000 | formatIndex), 0, this.data, 0, 2);
        this.data[2] = builtInId;
        this.data[3] = -1;
    }
}
