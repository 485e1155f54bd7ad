package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;

/**
 * Sheet records of the .xls sheet writer by kind: 2 a hyperlink's screen tip (HLINKTOOLTIP,
 * 0x800), whose body the caller builds; 4 the data validation header (DVAL, 0x1B2: 18 bytes, the
 * drop-down object at 10 and the count of validation records at 14, which the caller sets); built
 * from a pivot table's style settings, its view extension (SXVIEWEX9, 0x810).
 */
public final class ConfigRecord extends BaseLink {
    public final int kind;

    public ConfigRecord(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.recordType = (short) 0x800;
                break;
            case 4:
                this.recordType = (short) 0x1B2;
                this.data = new byte[this.length = 18];
                break;
            default:
                throw new IllegalArgumentException("Unknown sheet record kind: " + kind);
        }
    }

    /**
     * SXVIEWEX9: the future-record header, the option flags at 8, the table's automatic format at
     * 12 (0x1000 + styleId - 2 for styles 2..21, 0x1015 for style 0, 1 otherwise), then the
     * style name (its length at 14, the encoded name from 16).
     */
    public ConfigRecord(StyleInfo info) {
        this.kind = 9;
        this.recordType = (short) 0x810;
        String name = info.styleName;
        this.data = new byte[this.length = (short) (16 + (name == null ? 0 : ViewFinder.encodedLength(name)))];
        System.arraycopy(LittleEndian.shortToBytes((short) 0x810), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(info.flags), 0, this.data, 8, 4);
        int style = info.styleId;
        int format = style >= 2 && style <= 21 ? 0x1000 + style - 2 : style == 0 ? 0x1015 : 1;
        System.arraycopy(LittleEndian.shortToBytes((short) format), 0, this.data, 12, 2);
        if (name != null) {
            System.arraycopy(LittleEndian.shortToBytes((short) name.length()), 0, this.data, 14, 2);
            ViewFinder.writeString(16, name, this.data);
        }
    }
}
