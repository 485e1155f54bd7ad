package app.layout;

/**
 * Sheet records of the .xls sheet writer by kind: 2 a hyperlink's screen tip (HLINKTOOLTIP,
 * 0x800), whose body the caller builds; 4 the data validation header (DVAL, 0x1B2: 18 bytes, the
 * drop-down object at 10 and the count of validation records at 14, which the caller sets).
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
}
