package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;

/**
 * A pivot cache's worksheet source as the cache stream writes it: a range (record 0x51) or a
 * defined name (record 0x52), with the file it stands in as a virtual path (0x02 and the sheet for
 * this workbook, 0x01, the path, 0x03 and the sheet for another one); target is the relationship
 * id of the path once the package writer made one.
 */
public final class WorkSheet {
    public final StartCommand source;
    public final String path;
    public String target;

    public WorkSheet(StartCommand source) {
        this.source = source;
        this.path = source.path;
    }

    private String virtualPath() {
        String sheet = this.source.sheet == null ? "" : this.source.sheet;
        if (this.path == null || this.path.length() == 0) {
            return this.source.name != null && this.source.sheet == null ? "" : "\u0002" + sheet;
        }
        return "\u0001" + this.path + (this.source.sheet == null ? "" : "\u0003" + sheet);
    }

    /** The bytes writeTo writes: the 4-byte record header and the record. */
    public int size() {
        String file = virtualPath();
        int fileSize = 2 + (file.length() == 0 ? 0 : ViewFinder.byteLength(file));
        if (this.source.name != null) {
            return 4 + 2 + ViewFinder.byteLength(this.source.name) + fileSize;
        }
        return 4 + 6 + fileSize;
    }

    /** Writes the record at offset; gives the bytes written (size()). */
    public int writeTo(int offset, byte[] data) {
        int size = size();
        boolean byName = this.source.name != null;
        System.arraycopy(LittleEndian.shortToBytes((short) (byName ? 0x52 : 0x51)), 0, data, offset, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) (size - 4)), 0, data, offset + 2, 2);
        int at = offset + 4;
        if (byName) {
            String name = this.source.name;
            System.arraycopy(LittleEndian.shortToBytes((short) name.length()), 0, data, at, 2);
            at += 2 + ViewFinder.writeString(at + 2, name, data);
        } else {
            CellRange2 area = this.source.area;
            System.arraycopy(LittleEndian.shortToBytes((short) area.minRow), 0, data, at, 2);
            System.arraycopy(LittleEndian.shortToBytes((short) area.maxRow), 0, data, at + 2, 2);
            data[at + 4] = (byte) area.minColumn;
            data[at + 5] = (byte) area.maxColumn;
            at += 6;
        }
        String file = virtualPath();
        System.arraycopy(LittleEndian.shortToBytes((short) file.length()), 0, data, at, 2);
        if (file.length() > 0) {
            ViewFinder.writeString(at + 2, file, data);
        }
        return size;
    }

    /**
     * The source as the binary cache records write it (PacketHeader2): the relationship id of the
     * path (target), the sheet, and the range or the defined name.
     */
    public HeaderSource header() {
        HeaderSource header = new HeaderSource();
        header.firstText = this.target;
        header.secondText = this.source.sheet;
        header.hasRange = this.source.name == null;
        header.range = this.source.area;
        header.text = this.source.name;
        return header;
    }
}
