/*
 * Serializes a hyperlink into a type-440 record by filling the inherited data buffer and length.
 * It picks one of four layouts from the address: paths starting with two backslashes, drive-letter
 * paths, relative file paths and everything else. Every layout begins with the cell range at
 * offsets 0 to 6 and an option byte at offset 28, and its text starts at offset 32. Each branch
 * computes length before it allocates data, so every size term must match the bytes written
 * afterwards. Text fields are mostly a four-byte count followed by UTF-16 bytes and a two-byte
 * terminator left zero.
 */
package app.layout;

import app.text.StringUtil;
import androidx.appcompat.widget.a_2;
import app.bytes.LittleEndian;
import com.google.android.gms.internal.ads.ll;
import app.regex.RegexPattern;

public final class HyperlinkMoniker extends BaseLink {
    public CellRange2 target;

    /**
     * Creates a new hyperlink moniker.
     *
     * @param hyperlink the hyperlink
     */
    public HyperlinkMoniker(CellRange2 cell, String alternativeAddress, String address, Hyperlink hyperlink) {
        recordType = 440;
        // The fallback copies the address before any anchor is stripped, so in the backslash
        // branch the display text keeps its # part.
        if (alternativeAddress == null || "".equals(alternativeAddress))
            alternativeAddress = address;

        if (address.startsWith("\\\\")) {
            // UNC path
            String anchor = null;
            // Because this uses lastIndexOf, only the text after the final '#' becomes the anchor;
            // a path ending in #Sheet1!A1 yields the anchor Sheet1!A1.
            int anchorIndex = address.lastIndexOf('#');
            if (anchorIndex != -1) {
                anchor = address.substring(anchorIndex + 1);
                address = address.substring(0, anchorIndex + 0);
            }

            // The 44 is 32 header bytes plus two four-byte counts and two two-byte terminators;
            // five-character display text and a five-character path give 44 + 20 = 64.
            length = (short)(44 + ((alternativeAddress.length() + address.length()) << 1));
            if (anchor != null)
                length += (short)ll.countedTextRecordSize(anchor, 2, 4, 2);
            data = new byte[length];

            int i = 0;
            // Each row takes two bytes, and each column keeps only its low byte, at offsets 4 and
            // 6.
            System.arraycopy(LittleEndian.intToBytes(cell.minRow), 0, data, i, 2);
            i = 2;
            System.arraycopy(LittleEndian.intToBytes(cell.maxRow), 0, data, i, 2);

            i = 4;
            data[i] = (byte)cell.minColumn;
            i = 6;
            data[i] = (byte)cell.maxColumn;

            i = 8;
            System.arraycopy(new byte[0], 0, data, i, 20);

            i = 28;
            // The option byte is 0x17, or 0x1F when an anchor follows, and byte 29 is 0x01.
            data[i] = (byte)0x17;
            i++;
            data[i] = (byte)0x01;
            if (anchor != null)
                data[28] = 0x1F;

            i = 32;
            System.arraycopy(LittleEndian.intToBytes(alternativeAddress.length() + 1), 0, data, i, 4);

            i += 4;

            System.arraycopy(ByteEncoder.utf16().encode(alternativeAddress), 0, data, i, alternativeAddress.length() << 1);
            // This skips the string plus its two-byte terminator, which stays zero from
            // allocation.
            i = (i + (alternativeAddress.length() << 1) + 2);

            System.arraycopy(LittleEndian.intToBytes(address.length() + 1), 0, data, i, 4);
            i += 4;

            System.arraycopy(ByteEncoder.utf16().encode(address), 0, data, i, address.length() << 1);
            i = (i + (address.length() << 1) + 2);

            if (anchor != null) {
                System.arraycopy(LittleEndian.intToBytes(anchor.length() + 1), 0, data, i, 4);
                i += 4;

                System.arraycopy(ByteEncoder.utf16().encode(anchor), 0, data, i, anchor.length() << 1);
            }
        } else if (address.length() > 1 && address.charAt(1) == ':') {
            // Absolute path
            String anchor = null;
            // This branch takes the address, anchor, cell range and display text from the
            // Hyperlink itself, with the anchor after the first '#', and does not use
            // alternativeAddress.
            int anchorIndex = hyperlink.address.indexOf('#');
            String theAddress = hyperlink.address;
            boolean alias = (hyperlink.getText() != null && !"".equals(hyperlink.getText()));

            if (anchorIndex != -1) {
                anchor = theAddress.substring(anchorIndex + 1);
                theAddress = theAddress.substring(0, anchorIndex + 0);
            }

            byte[] urlBytes = ByteEncoder.utf16().encode(theAddress);
            int x = 0;
            for (byte y : urlBytes) {
                if (y != 0)
                    x++;
            }
            // Counting non-zero bytes detects wide text: in an 8-bit path each character leaves
            // one non-zero byte, so x equals half the byte count, while a character using both
            // bytes pushes x higher.
            boolean isUnicode = (x != (urlBytes.length >> 1));
            // The path with its zero bytes dropped serves as its 8-bit form, x bytes long.
            byte[] zeroFreeUrlBytes = new byte[x];
            int arrayIdx =
                0;
            for (int i = 0; i < urlBytes.length; i++) {
                if (urlBytes[i] != 0)
                    zeroFreeUrlBytes[arrayIdx++] = urlBytes[i];
            }

            int i = 0;
            // The fixed terms mirror the writes below: 32 for the header, 18 reserved bytes, a
            // 4-byte count, the x path bytes plus a terminator, and 28 for the four marker bytes,
            // 20 skipped bytes and one four-byte word.
            length = 32;
            if (alias)
                length += (((short)a_2.textRecordSize(hyperlink.getText(), 2, 6)));
            length += 18;
            length += 4;
            length += (short)(x + 1);
            length += 28;

            if (isUnicode)
                length += (short)ll.countedTextRecordSize(theAddress, 2, 6, 2);
            if (anchor != null)
                length += (short)ll.countedTextRecordSize(anchor, 2, 4, 2);

            data = new byte[length];

            System.arraycopy(LittleEndian.intToBytes((target = hyperlink.cell).minRow), 0, data, i, 2);
            i = 2;
            System.arraycopy(LittleEndian.intToBytes(target.maxRow), 0, data, i, 2);

            i = 4;
            data[i] = (byte)target.minColumn;
            i = 6;
            data[i] = (byte)target.maxColumn;

            i = 8;
            System.arraycopy(new byte[0], 0, data, i, 20);

            i = 28;
            data[i] = (byte)0x03;
            i++;
            // The anchor flag must be assigned before the alias bits are ORed in at offset 28,
            // because this plain assignment would wipe them; alias plus anchor gives 0x1F.
            if (anchor != null)
                data[28] = 0x0B;

            i = 32;

            if (alias) {
                data[i - 4] |= 0x14;
                System.arraycopy(LittleEndian.intToBytes(hyperlink.getText().length() + 1), 0, data, i, 4);
                i += 4;

                System.arraycopy(ByteEncoder.utf16().encode(hyperlink.getText()), 0, data, i, hyperlink.getText().length() << 1);
                i = (i + (hyperlink.getText().length() << 1) + 2);
            }

            System.arraycopy(new byte[0], 0, data, i, 16);
            // Eighteen bytes are reserved before the path count, matching the 18 in the length.
            i += 18;
            System.arraycopy(LittleEndian.intToBytes(x + 1), 0, data, i, 4);
            i += 4;
            System.arraycopy(zeroFreeUrlBytes, 0, data, i, x);
            // Skipping one extra byte leaves the 8-bit path's zero terminator.
            i += x + 1;

            // A fixed four-byte marker follows, and then 20 bytes are left zero.
            data[i++] = (byte)0xFF;
            data[i++] = (byte)0xFF;
            data[i++] = (byte)0xAD;
            data[i++] = (byte)0xDE;

            i = i + 20;

            if (isUnicode) {
                // A wide path gets its byte count plus 6, its byte count, the bytes 03 00 and the
                // UTF-16 path; an 8-bit path leaves that four-byte word zero instead.
                System.arraycopy(LittleEndian.intToBytes(urlBytes.length + 6), 0, data, i, 4);
                i = i + 4;

                System.arraycopy(LittleEndian.intToBytes(urlBytes.length), 0, data, i, 4);
                i = i + 4;

                data[i++] = (byte)0x03;
                data[i++] = (byte)0x00;
                System.arraycopy(urlBytes, 0, data, i, urlBytes.length);
                i = i + urlBytes.length;
            } else
                i = i + 4;

            if (anchor != null) {
                System.arraycopy(LittleEndian.intToBytes(anchor.length() + 1), 0, data, i, 4);
                i += 4;

                System.arraycopy(ByteEncoder.utf16().encode(anchor), 0, data, i, anchor.length() << 1);
            }
        } else {
            // Relative path
            boolean relativePath = false;

            if (address.indexOf(".") != -1) {
                String x = address.toLowerCase();

                if (!x.startsWith("http:") && !x.startsWith("") && !x.startsWith("https:") && !x.startsWith("mailto:")) {
                    // An address containing '!' but no '#' is left out of the relative form when
                    // the text after '!' is a valid reference.
                    if (address.indexOf("!") != -1 && address.lastIndexOf('#') == -1) {
                        String[] y = StringUtil.split('!', address);

                        if (!(y[1] != null && !"".equals(y[1]) && StringUtil.isValidReference(y[1])))
                            relativePath = true;
                    } else
                        relativePath = true;
                }
            }

            if (relativePath) {
                String anchor = null;
                String theAddress = address;
                int levelsUp = 0;
                int levelsUpIndex = theAddress.lastIndexOf("..\\");

                // levelsUp assumes the ..\ prefixes run back to back from the start:
                // ..\..\book.xls has its last one at index 3, giving 3/3 + 1 = 2 levels and
                // leaving book.xls.
                if (levelsUpIndex != -1) {
                    levelsUp = ((levelsUpIndex / 3) + 1);
                    theAddress = theAddress.substring(levelsUpIndex + 3);
                }

                // After the split, the second segment becomes the anchor and the first remains the
                // path.
                String[] x = StringUtil.split('#', theAddress);
                theAddress = x[0];
                if (x.length > 1)
                    anchor = x[1];
                byte[] nonUnicodeUrlBytes = ByteEncoder.singleByte().encode(theAddress);
                byte[] unicodeUrlBytes = ByteEncoder.utf16().encode(theAddress);
                boolean isEncoded = true;

                // The loop steps two bytes at a time; the path counts as 8-bit only when every
                // UTF-16 pair has a zero second byte and a first byte equal to its single-byte
                // encoding.
                for (int i = 0; i < unicodeUrlBytes.length; i++) {
                    if (unicodeUrlBytes[i + 1] != 0 || unicodeUrlBytes[i] != nonUnicodeUrlBytes[i / 2]) {
                        isEncoded = false;
                        break;
                    }

                    i++;
                }

                length = (short)(a_2.textRecordSize(alternativeAddress, 2, 89) + nonUnicodeUrlBytes.length);
                // A wide path adds 6 bytes plus its UTF-16 bytes to the length.
                if (!isEncoded)
                    length = (short)(length + 6 + unicodeUrlBytes.length);
                if (anchor != null)
                    length += (short)ll.countedTextRecordSize(anchor, 2, 4, 2);

                data = new byte[length];

                int i = 0;
                System.arraycopy(LittleEndian.intToBytes(cell.minRow), 0, data, i, 2);
                i = 2;
                System.arraycopy(LittleEndian.intToBytes(cell.maxRow), 0, data, i, 2);

                i = 4;
                data[i] = (byte)cell.minColumn;
                i = 6;
                data[i] = (byte)cell.maxColumn;

                i = 8;
                System.arraycopy(new byte[0], 0, data, i, 20);

                i = 28;
                // The option byte is 0x15, or 0x1D with an anchor.
                data[i] = (byte)0x15;
                i++;
                if (anchor != null)
                    data[28] = 0x1D;

                i = 32;
                System.arraycopy(LittleEndian.intToBytes(alternativeAddress.length() + 1), 0, data, i, 4);

                i += 4;

                System.arraycopy(ByteEncoder.utf16().encode(alternativeAddress), 0, data, i, alternativeAddress.length() << 1);
                i = (i + (alternativeAddress.length() << 1) + 2);

                // A fixed 16-byte block follows the display text, with set bytes at its offsets 0,
                // 1, 8 and 15; the pre-increment and += steps place them and leave i just past the
                // block.
                data[i] = 0x03;
                data[++i] = 0x03;
                data[i += 7] = (byte)0xC0;
                data[i += 7] = 0x46;
                ++i;
                // The up-level count takes two bytes and is followed by the counted 8-bit path and
                // its zero terminator.
                System.arraycopy(LittleEndian.shortToBytes((short)levelsUp), 0, data, i, 2);
                i += 2;
                System.arraycopy(LittleEndian.intToBytes(nonUnicodeUrlBytes.length + 1), 0, data, i, 4);
                i += 4;
                System.arraycopy(nonUnicodeUrlBytes, 0, data, i, nonUnicodeUrlBytes.length);
                i += (nonUnicodeUrlBytes.length + 1);

                data[i++] = (byte)0xFF;
                data[i++] = (byte)0xFF;
                data[i++] = (byte)0xAD;
                data[i++] = (byte)0xDE;

                i += 20;
                // An 8-bit path leaves a four-byte zero word; a wide one gets its size, length, 03
                // 00 and UTF-16 bytes, as in the drive-letter layout.
                if (isEncoded)
                    i += 4;
                else {
                    System.arraycopy(LittleEndian.intToBytes(unicodeUrlBytes.length + 6), 0, data, i, 4);
                    i = (i + 4);

                    System.arraycopy(LittleEndian.intToBytes(unicodeUrlBytes.length), 0, data, i, 4);
                    i = (i + 4);

                    data[i++] = (byte)0x03;
                    data[i++] = (byte)0x00;
                    System.arraycopy(unicodeUrlBytes, 0, data,
                                     i, unicodeUrlBytes.length);
                    i = (i + unicodeUrlBytes.length);
                }

                if (anchor != null) {
                    System.arraycopy(LittleEndian.intToBytes(anchor.length() + 1), 0, data, i, 4);
                    i = i + 4;

                    System.arraycopy(ByteEncoder.utf16().encode(anchor), 0, data, i, anchor.length() << 1);
                }
            } else {
                int i = 0;
                boolean addressOnly = true;

                String y = address.toLowerCase();

                if (new RegexPattern("", 66).match(y).found || y.startsWith(""))
                    addressOnly = false;

                i = 0;
                // Both forms share the 44 bytes of header, counts and terminators, and the second
                // form adds 16 reserved bytes; ten-character display text and address give 40 + 60
                // = 100.
                int h = (alternativeAddress.length() + address.length()) << 1;

                if (addressOnly)
                    h += 44;
                else
                    h += 60;
                length = (short)h;
                data = new byte[length];

                System.arraycopy(LittleEndian.intToBytes(cell.minRow), 0, data, i, 2);
                i = 2;
                System.arraycopy(LittleEndian.intToBytes(cell.maxRow), 0, data, i, 2);

                i = 4;
                data[i] = (byte)cell.minColumn;
                i = 6;
                data[i] = (byte)cell.maxColumn;

                i = 8;
                System.arraycopy(new byte[0], 0, data, i, 20);

                i = 28;
                // The option byte is 0x1C for the plain form and 0x17 for the other.
                if (addressOnly)
                    data[i] = 0x1C;
                else
                    data[i] = 0x17;
                i++;

                i = 32;
                System.arraycopy(LittleEndian.intToBytes(alternativeAddress.length() + 1), 0, data, i, 4);

                i += 4;

                System.arraycopy(ByteEncoder.utf16().encode(alternativeAddress), 0, data, i, alternativeAddress.length() << 1);
                i = (i + (alternativeAddress.length() << 1) + 2);

                if (!addressOnly) {
                    System.arraycopy(new byte[0], 0, data, i, 16);
                    i += 16;
                }

                if (addressOnly) {
                    System.arraycopy(LittleEndian.intToBytes(address.length() + 1), 0, data, i, 4);
                    i += 4;

                    System.arraycopy(ByteEncoder.utf16().encode(address), 0, data, i, address.length() << 1);
                } else {
                    // This form counts the address in bytes including the terminator, so ten
                    // characters are written as 22, while the plain form counts characters.
                    System.arraycopy(LittleEndian.intToBytes((address.length() + 1) << 1), 0, data, i, 4);

                    i += 4;

                    System.arraycopy(ByteEncoder.utf16().encode(address), 0, data, i, address.length() << 1);
                }
            }
        }
    }
}
