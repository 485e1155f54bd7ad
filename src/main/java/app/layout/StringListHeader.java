package app.layout;

import app.bytes.LittleEndian;

/**
 * The start of a filter column's value list (record 165): byte 0 set for a list that also keeps
 * blanks (StringList.ordered), and at 4 the calendar of its date groups, as RecordParser reads them.
 */
public final class StringListHeader extends PacketBuffer {
    private static final String[] CALENDARS = {"none", "gregorian", "gregorianUs", "japan", "taiwan", "korea",
            "hijri", "thai", "hebrew", "gregorianMeFrench", "gregorianArabic", "gregorianXlitEnglish",
            "gregorianXlitFrench"};

    public StringListHeader(StringList list) {
        this.opcode = 165;
        this.data = new byte[8];
        if (list.ordered) {
            this.data[0] = 1;
        }
        int calendar = 0;
        for (int i = 1; i < CALENDARS.length; i++) {
            if (CALENDARS[i].equals(list.prefix)) {
                calendar = i;
            }
        }
        System.arraycopy(LittleEndian.intToBytes(calendar), 0, this.data, 4, 4);
    }
}
