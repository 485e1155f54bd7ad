/*
 * Builds binary records, each an opcode plus a payload in the inherited data array, with one
 * constructor per record kind. The kinds are a bare opcode chosen by a type code, a number with a
 * string, the sheet names of an external link, a label with resource bytes, an encoded cell range,
 * and the flag word of a column filter. writeHeader instead refills the payload of an existing
 * record from a cursor and a style map. Strings are written by a helper whose result is used as
 * the offset for the next field, so consecutive fields are laid out by chaining its result, and
 * payload sizes are computed first by a matching size helper.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;
import java.util.HashMap;

import app.util2.ResourceSource;

/**
 * Record whose opcode and payload are chosen by the constructor used.
 */
public final class CellRecord2 extends PacketBuffer {

    /**
     * Fills the record with the attributes read from the cursor and the given cell block bounds.
     */
    public final void writeHeader(StreamCursor iter, int cellBlockStart, int cellBlockEnd, HashMap styleMap) {
        // Prepare the array initialized with zeros.
        this.data = new byte[25];
        // The attributes come from the cursor; every field below except the block bounds is read
        // from them.
        CellAttributes cellAttr = iter.replaceItem(new CellAttributes(), 0x0F);

        System.arraycopy(LittleEndian.intToBytes(cellAttr.offset), 0, this.data, 0, 4);
        // The style index is looked up under the attribute mask when the attributes are dirty and
        // under 0x0F otherwise; the map must hold that key, because the value is unboxed to an
        // int.
        System.arraycopy(LittleEndian.intToBytes((Integer) styleMap.get(cellAttr.isDirty() ? cellAttr.mask : 0x0F)), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.shortToBytes(cellAttr.width), 0, this.data, 8, 2);

        // The flag byte starts from the nibble and gains 0x08 and 0x20 from style bits 0x10 and
        // 0x40, 0x10 when marked and 0x40 when dirty; nibble 3, marked and dirty gives 0x53. Bytes
        // 10 and 12 stay zero.
        byte ole = cellAttr.getNibble();
        if ((cellAttr.styleFlags & 0xFF & 0x10) != 0) {
            ole = (byte) (ole | 0x08);
        }
        if (cellAttr.isMarked()) {
            ole = (byte) (ole | 0x10);
        }
        if ((cellAttr.styleFlags & 0xFF & 0x40) != 0) {
            ole = (byte) (ole | 0x20);
        }
        if (cellAttr.isDirty()) {
            ole = (byte) (ole | 0x40);
        }
        this.data[11] = ole;

        // A constant 1 at offsets 13 to 16 precedes the block start and end, which fill the last
        // eight of the 25 bytes.
        System.arraycopy(LittleEndian.intToBytes(1), 0, this.data, 13, 4);
        System.arraycopy(LittleEndian.intToBytes(cellBlockStart), 0, this.data, 17, 4);
        System.arraycopy(LittleEndian.intToBytes(cellBlockEnd), 0, this.data, 21, 4);
    }

    /**
     * Only type 4 gets a payload here (bytes 2, 14, 0, 0); the other codes set just the opcode and
     * leave data to the caller, and any unlisted code, such as 1, falls to opcode 360.
     */
    public CellRecord2(int type) {
        super();
        switch (type) {

            case 4:
                this.opcode = 35;
                this.data = new byte[4];
                this.data[0] = 2;
                this.data[1] = 14;
                break;

            case 5:
                this.opcode = 168;
                break;

            case 6:
                this.opcode = 371;
                break;

            case 7:
                this.opcode = 39;
                break;

            case 8:
                this.opcode = 0;
                break;

            case 10:
                this.opcode = 147;
                break;

            default:
                this.opcode = 360;
        }
    }

    /**
     * Constructs a record holding a number followed by a string.
     */
    public CellRecord2(String text, int value) {
        this.opcode = 386;
        // The size helper starts from offset 4, after the number in bytes 0 to 3, and the string
        // is written from there.
        this.data = new byte[com.google.android.gms.internal.ads.ll.countedTextRecordSize(text, 2, 4, 4)];
        System.arraycopy(LittleEndian.intToBytes(value), 0, this.data, 0, 4);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(4, text, this.data);
    }

    /**
     * Constructs the record listing the sheet names of an external link.
     */
    public CellRecord2(ExternalLink link) {
        this.opcode = 359;

        // Sheet names must not be null; an empty array yields a 4-byte payload holding only the
        // count 0.
        int countOfNames = link.sheetNames.length;

        // Each size call takes the running offset and returns it grown by one name, so after the
        // loop offset is the full payload length.
        int offset = 4;
        for (int index = 0; index < countOfNames; index++) {
            offset = com.google.android.gms.internal.ads.ll.countedTextRecordSize(link.sheetNames[index], 2, 4, offset);
        }
        this.data = new byte[offset];

        System.arraycopy(LittleEndian.intToBytes(countOfNames), 0, this.data, 0, 4);

        int startIndex = 4;
        // Names are written back to back, each write starting where the previous one ended.
        for (int index = 0; index < countOfNames; index++) {
            startIndex = com.google.android.gms.internal.measurement.y0_2.writeWideString(startIndex, link.sheetNames[index], this.data);
        }
    }

    /**
     * Constructs the record from a cell buffer and its resource data.
     */
    public CellRecord2(CellBuffer href) {
        this.opcode = 676;

        // A null label is replaced by a fixed default text so the size arithmetic below always has
        // a string.
        String suite = href.label;
        if (suite == null) {
            suite = "Aspose";
        }

        // The length sums the label at two bytes per char plus 10, each byte array plus a 4-byte
        // length, and the text at two bytes per char plus 4; label "ab", 3 bytes, 2 extras and
        // text "x" give 14, 21, 27 and then 33 bytes.
        int offset = (suite.length() << 1) + 10;

        final ResourceSource valid = href.getBuffer();

        int endPos = valid.bytes.length + 4 + offset;

        // The extras object must be a byte array, since it is cast here and below.
        endPos = ((byte[]) valid.extras).length + 4 + endPos;
        this.data = new byte[(valid.text.length() << 1) + 4 + endPos];

        // Layout is kind at 0, dirty flag at 4, byte 5 left zero, the label from 6, then each byte
        // array after its length, then the text.
        System.arraycopy(LittleEndian.intToBytes(valid.kind), 0, this.data, 0, 4);

        if (href.dirty)
            this.data[4] = 1;

        offset = com.google.android.gms.internal.measurement.y0_2.writeWideString(6, suite, this.data);

        System.arraycopy(LittleEndian.intToBytes(valid.bytes.length), 0, this.data, offset, 4);
        offset += 4;
        byte[] bytes = valid.bytes;
        System.arraycopy(bytes, 0, this.data, offset, bytes.length);
        offset += valid.bytes.length;
        System.arraycopy(LittleEndian.intToBytes(((byte[]) valid.extras).length), 0, this.data, offset, 4);
        offset += 4;
        byte[] extras = (byte[]) valid.extras;
        System.arraycopy(extras, 0, this.data, offset, extras.length);
        offset += ((byte[]) valid.extras).length;
        com.google.android.gms.internal.measurement.y0_2.writeWideString(offset, valid.text, this.data);
    }

    public CellRecord2(CertificateHolder range) {
        opcode = 426;

        int length = range.getEncoded2().length;
        // The encoded range takes the first 17 bytes and the encoded bytes follow from offset 17.
        data = new byte[length + 17];

        com.google.android.gms.internal.measurement.y0_2.writeCellRange(0, (CellRange2) range.primary, data);

        System.arraycopy(range.getEncoded2(), 0, data, 17, length);
    }

    /**
     * Constructs this cell filter using specified parameters.
     *
     * @param executor Column filter.
     */
    public CellRecord2(Column executor) {
        this.opcode = 189;

        // Payload is a 16-bit flag word at 0 and the item count at 2 to 5, which stays zero when
        // items is null.
        this.data = new byte[6];
        short ptr;
        // The base value is 4 for simple filters and 2 otherwise.
        if (executor.isSimple()) {
            ptr = 4;
        } else {
            ptr = 2;
        }

        if (executor.isFlagged()) {
            ptr |= 8;
        }

        // Bit 0x01 is set when the item list exists but is empty, or when any item holds a string,
        // null, Boolean or error-style value; a null list leaves it clear.
        boolean mode = false;
        if (executor.items != null) {
            if (executor.items.size() != 0) {
                ArrayList items = executor.items;
                for (int cell = 0; cell < items.size(); cell++) {
                    Object value = ((Binding) items.get(cell)).value;
                    if (value instanceof String || value == null || value instanceof Boolean
                        || FormatMappings.isErrorValueStyle(value)) {
                        mode = true;
                        break;
                    }
                }
            } else {
                mode = true;
            }
        }

        if (mode) {
            ptr |= 1;
        }

        if (executor.isFiltered()) {
            ptr |= 0x10;
        }

        // Bit 0x20 is set for mixed filters, or when the items combine numbers with strings,
        // Booleans or error values, or dates with any other kind; the loop stops at the first item
        // that completes such a pair.
        if (!executor.mixed) {
            mode = false;
            if (executor.items != null && 
                executor.items.size() != 0) {
                ArrayList defaultOutput = executor.items;
                boolean bDatetime = false;
                boolean bNumber = false;
                boolean bBool = false;
                boolean bBlank = false;
                boolean bString = false;
                for (int cell = 0; cell < defaultOutput.size(); cell++) {
                    Binding binding = (Binding) defaultOutput.get(cell);
                    Object val = binding.value;
                    if (val instanceof CalendarSystem) {
                        bDatetime = true;
                    } else if (val instanceof Double) {
                        bNumber = true;
                    } else if (val instanceof Boolean) {
                        bBool = true;
                    } else if (FormatMappings.isErrorValueStyle(val)) {
                        bBlank = true;
                    } else if (binding.value instanceof String) {
                        bString = true;
                    }

                    // For a non-simple, unmixed filter holding a Double then a String, the second
                    // item completes the pair, and with bit 0x01 from the String the word becomes
                    // 0x23 before the later bits.
                    if ((bNumber && 
                        (bString || bBool || bBlank)) || 
                    ((bDatetime && 
                           (bNumber || bString || bBool ||  bBlank
                        )
                        ))
                    ) {
                        mode = true;
                        break;
                    }
                }
            }
        } else {
            mode = true;
        }

        if (mode) {
            ptr |= 0x20;
        }

        // Bits 0x40 and 0x80 apply only to filters that are not simple.
        if ((executor.isSorted()) &&
            !executor.isSimple()
        ) {
            ptr |= 0x40;
        }

        if (((executor.flags & 0xFFFF & 0x40) != 0) &&
            !executor.isSimple()
        ) {
            ptr |= 0x80;
        }

        if (executor.truncated) {
            ptr |= 0x200;
        }

        System.arraycopy(LittleEndian.shortToBytes(ptr), 0, this.data, 0,
            2);
        ArrayList items = executor.items;
        if (items != null) {
            System.arraycopy(LittleEndian.intToBytes(items.size()), 0,
                this.data, 2, 4);
        }

    }
}
