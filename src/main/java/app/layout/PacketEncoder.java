/*
 * Builds a record of type 241 from a ViewSettings: a 24-byte little-endian header followed by six
 * strings. The header holds the visible state, the string lengths (-1 for a null string),
 * alignment, the size of field list 4 and whether it is non-empty, then scale and flags. The
 * string bodies come after the header in a fixed order, and each is written only when it is
 * non-null.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;

public final class PacketEncoder extends BaseLink {
    public PacketEncoder(ViewSettings viewSettings) {
        this.recordType = 241;
        // The total is 24 header bytes plus each string's encoded byte length as ViewFinder counts
        // it; the sum is cast to short.
        this.length = (short) (ViewFinder.byteLength(viewSettings.prompt) + ViewFinder.byteLength(viewSettings.footer) + ViewFinder.byteLength(viewSettings.header) + ViewFinder.byteLength(viewSettings.formula) + ViewFinder.byteLength(viewSettings.comment) + ViewFinder.byteLength(viewSettings.label) + 24);
        byte[] bArr = new byte[this.length];
        this.data = bArr;
        System.arraycopy(LittleEndian.shortToBytes(viewSettings.visibleState), 0, bArr, 0, 2);
        String str = viewSettings.label;
        // Length slots hold character counts, not byte counts, with -1 marking a null string; a
        // label "Ab" puts 2 here.
        System.arraycopy(LittleEndian.shortToBytes(str == null ? -1 : (short) str.length()), 0, this.data, 2, 2);
        String str2 = viewSettings.comment;
        System.arraycopy(LittleEndian.shortToBytes(str2 == null ? -1 : (short) str2.length()), 0, this.data, 4, 2);
        String str3 = viewSettings.formula;
        System.arraycopy(LittleEndian.shortToBytes(str3 == null ? -1 : (short) str3.length()), 0, this.data, 6, 2);
        System.arraycopy(LittleEndian.shortToBytes(viewSettings.alignment), 0, this.data, 8, 2);
        // Offset 10 gets the size of field list 4, and offset 12 gets 1 if that list is non-empty,
        // else 0.
        System.arraycopy(LittleEndian.shortToBytes((short) viewSettings.parent.getFieldList(4).size()), 0, this.data, 10, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) (viewSettings.parent.getFieldList(4).size() == 0 ? 0 : 1)), 0, this.data, 12, 2);
        // Only the first two bytes of the four-byte int encoding are copied, so scale and flags
        // keep just their low 16 bits.
        System.arraycopy(LittleEndian.intToBytes(viewSettings.scale), 0, this.data, 14, 2);
        System.arraycopy(LittleEndian.intToBytes(viewSettings.flags), 0, this.data, 16, 2);
        String str4 = viewSettings.header;
        System.arraycopy(LittleEndian.shortToBytes(str4 == null ? -1 : (short) str4.length()), 0, this.data, 18, 2);
        String str5 = viewSettings.footer;
        System.arraycopy(LittleEndian.shortToBytes(str5 == null ? -1 : (short) str5.length()), 0, this.data, 20, 2);
        String str6 = viewSettings.prompt;
        System.arraycopy(LittleEndian.shortToBytes(str6 == null ? -1 : (short) str6.length()), 0, this.data, 22, 2);
        String str7 = viewSettings.label;
        // Bodies are written back to back in the order label, comment, formula, header, footer,
        // prompt. The offset advances by the byte count each write returns, starting right after
        // the 24-byte header.
        int offset = str7 != null ? ViewFinder.writeString(24, str7, this.data) + 24 : 24;
        String str8 = viewSettings.comment;
        if (str8 != null) {
            offset += ViewFinder.writeString(offset, str8, this.data);
        }
        String str9 = viewSettings.formula;
        if (str9 != null) {
            offset += ViewFinder.writeString(offset, str9, this.data);
        }
        String str10 = viewSettings.header;
        if (str10 != null) {
            offset += ViewFinder.writeString(offset, str10, this.data);
        }
        String str11 = viewSettings.footer;
        if (str11 != null) {
            offset += ViewFinder.writeString(offset, str11, this.data);
        }
        String str12 = viewSettings.prompt;
        if (str12 != null) {
            ViewFinder.writeString(offset, str12, this.data);
        }
    }
}
