/*
 * Builds the byte bodies of fixed-layout binary records for chart series and related objects,
 * storing record type, body length and body bytes in the inherited fields for the inherited
 * writeTo to emit. A constructor picks the record type from a kind number, or from its argument
 * type for the text, workbook-name, counts and flag records; the setters then rebuild the body
 * according to that kind. writeSeriesRecord is separate and streams a series record straight to a
 * sink without building an object. Multi-byte body fields are the low two bytes of
 * LittleEndian.intToBytes.
 */
package app.layout;

import app.text.StringUtil;
import app.bytes.LittleEndian;
import app.util2.ResourceSource;
import app.io.ByteSink;

/**
 * Every method that replaces data also sets length to its size, so the two stay in step;
 * constructed kinds other than 1, 12, 13 and 14 leave both unset until a setter runs.
 */
public final class BiffRecord extends BaseLink
{
    /**
     * Chooses which body layout setKind, setData and reset build; kinds 5, 8, 9 and 15 are fixed
     * by the text, Counts, flag and workbook constructors.
     */
    public final int kind;

    public static void writeSeriesRecord(byte seriesType, HintInstructions hint,
                                         ByteSink sink, int countCategory) {
        // Order is record type, body length, then body, whose first two bytes are the series type
        // and a mode byte: 1 when empty, 2 with hint data, and 0 only for series type 2 without a
        // hint.
        try {
            sink.writeUShort(4177);

            if (hint == null) {

                // Empty body is 1 + 1 + 2 + 4 bytes (series type, mode, two zero fields), which
                // matches the length 8 written just before.
                sink.writeUShort(8);
                sink.writeByte(seriesType);
                if (seriesType == 2) {
                    sink.writeByte((byte) 0);
                } else {
                    sink.writeByte((byte) 1);
                }
                sink.writeUShort(0);
                sink.writeInt(0);
                return;
            }

            switch (hint.getType()) {
                case 1:
                    byte[] data = hint.data;
                    // Both branches below write four bytes after the two leading bytes, so the
                    // fixed part is always 6; an 11-byte hint gives length 17. The short cast
                    // keeps only the low 16 bits.
                    sink.writeShort((short) (6 + data.length));

                    sink.writeByte(seriesType);
                    sink.writeByte((byte) 2);
                    // For series type 1 the category count fills bytes 4 and 5; every other type
                    // gets four zero bytes there.
                    if (seriesType == 1) {
                        sink.writeUShort(0);
                        sink.writeShort((short) countCategory);
                    } else {
                        sink.writeInt(0);
                    }

                    sink.writeBytes(data);
                    return;

                case 2:
                    sink.writeUShort(8);
                    sink.writeByte(seriesType);
                    sink.writeByte((byte) 1);
                    sink.writeUShort(0);
                    sink.writeInt(0);
                    return;
            }

            // Reached only for a hint type other than 1 or 2, and caught below like any failure
            // from the sink.
            throw new Exception("Invalid ASeries values/xvalues/bubble sizes.");
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw here only tells the compiler the method
            // ends, and checked exceptions pass through undeclared.
            throw sneakyThrow(thrown);
        }
    }

    public BiffRecord(int kind) {
        this.kind = kind;
        // Kinds 1, 12, 13 and 14 also get a zeroed body of fixed size; any unlisted kind, such as
        // 0, falls to type 28 with no body.
        switch (kind) {
            case 2:
                recordType = 4177;
                break;

            case 3:
                recordType = 2155;
                break;

            case 4:
                recordType = 2130;
                break;

            case 6:
                recordType = 2212;
                break;

            case 7:
                recordType = 2175;
                break;

            case 10:
                recordType = 2213;
                break;

            case 11:
                recordType = 26;
                break;

            case 12:
                recordType = 2172;
                this.length = 20;
                this.data = new byte[this.length];
                return;

            case 13:
                recordType = 517;
                this.length = 8;
                this.data = new byte[this.length];
                return;

            default:
                recordType = 28;
                break;

            case 1:
                recordType = 4135;
                this.length = 6;
                this.data = new byte[this.length];
                return;

            case 14:
                recordType = 4128;
                this.length = 8;
                this.data = new byte[this.length];
                // Setting bytes 0, 2, 4 and 6 makes each of the four two-byte slots read 1 when
                // taken low byte first.
                this.data[0] = 1;
                this.data[2] = 1;
                this.data[4] = 1;
                this.data[6] = 1;
                return;
        }
    }

    public final void writeText(ByteSink sink, String text) {
        // The text goes into a new kind-5 record written straight to the sink; this record's own
        // fields are left untouched.
        new BiffRecord(text).writeTo(sink);
    }

    public BiffRecord(String text) {
        this.kind = 5;
        recordType = 4109;

        // Null or empty text still yields a 4-byte all-zero body, so the count byte reads 0.
        if (StringUtil.isNullOrEmpty(text)) {
            this.length = 4;
            this.data = new byte[4];
            return;
        }

        // Cut to 255 characters so the character count fits the single byte at data[2].
        if (text.length() > 255) {
            text = text.substring(0, 255);
        }

        byte[] bytes = ByteEncoder.textEncoder().encode(text);

        this.data = new byte[bytes.length + 4];
        this.length = (short) (bytes.length + 4);

        // Byte 2 holds the character count, not the encoded byte count: five characters store 5
        // whatever the encoder produces, while length is the encoded size plus 4.
        this.data[2] = (byte) text.length();
        this.data[3] = 1;

        System.arraycopy(bytes, 0, this.data, 4, bytes.length);
    }

    public BiffRecord(Workbook wb) {
        this.kind = 15;
        recordType = 91;

        String name = wb.sheetList.getName();
        // A null sheet-list name is replaced by a fixed default name, so the body is never empty
        // of a name.
        if (name == null) {
            name = "Examplesoft";
        }

        byte[] bytes = ByteEncoder.nameEncoder().encode(name);

        // Seven header bytes precede the name: byte 0 the dirty flag, bytes 2 and 3 the buffer
        // checksum, byte 4 the name's encoded byte count; bytes 1, 5 and 6 stay zero.
        this.data = new byte[bytes.length + 7];
        this.length = (short) (bytes.length + 7);

        CellBuffer cellBuffer = wb.settings.getPageInfo();
        if (cellBuffer.dirty) {
            this.data[0] = 1;
        }

        ResourceSource source = cellBuffer.buffer;
        // Only the low two bytes of the checksum are kept; with no buffer the field stays zero.
        System.arraycopy(
                LittleEndian.intToBytes(source == null ? 0 : source.checksum()),
                0, this.data, 2, 2);

        this.data[4] = (byte) bytes.length;

        System.arraycopy(bytes, 0, this.data, 7, bytes.length);
    }

    public BiffRecord(Counts counts) {
        this.kind = 8;
        recordType = 248;
        this.length = 8;

        this.data = new byte[8];

        // Bytes 4 and 5 are skipped and stay zero; each count keeps only its low 16 bits.
        System.arraycopy(LittleEndian.intToBytes(counts.first), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(counts.second), 0, this.data, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(counts.third), 0, this.data, 6, 2);
    }

    public BiffRecord(byte flag) {
        this.kind = 9;
        recordType = 4129;

        this.length = 2;
        this.data = new byte[2];
        // The flag fills the low byte and the high byte stays zero.
        this.data[0] = flag;
    }

    public final void setKind(int value) {

        // For kind 2 the value becomes the series-type byte of a fresh 8-byte empty body with byte
        // 1 set to 1, the same bytes writeSeriesRecord writes for a null hint when the type is not
        // 2.
        switch (this.kind) {

            case 2:
                this.length = 8;
                this.data = new byte[8];
                this.data[0] = (byte) value;
                this.data[1] = 1;

                return;
        }

        // Other kinds ignore value and clear byte 6, so data must already hold at least seven
        // bytes, as after kinds 12, 13 or 14, setCoordinates or reset; otherwise an exception is
        // thrown.
        this.data[6] = 0;
    }

    public final void setCoordinates(int x1, int y1, int x2, int y2) {
        // The new 12-byte body has two fixed leading bytes, two zero bytes, then the four values
        // as 16-bit fields at offsets 4, 6, 8 and 10.
        this.length = 12;
        this.data = new byte[this.length];
        this.data[0] = 82;
        this.data[1] = 8;

        System.arraycopy(LittleEndian.intToBytes(x1), 0, this.data, 4, 2);
        System.arraycopy(LittleEndian.intToBytes(y1), 0, this.data, 6, 2);
        System.arraycopy(LittleEndian.intToBytes(x2), 0, this.data, 8, 2);
        System.arraycopy(LittleEndian.intToBytes(y2), 0, this.data, 10, 2);
    }

    public final void setData(byte[] data) {
        switch (this.kind) {

            // Kind 6 keeps the caller's array itself, so later changes to that array alter this
            // body.
            case 6:
                this.length = (short) data.length;
                this.data = data;
                return;

            case 2:
                if (data == null) {

                    this.length = 8;
                    this.data = new byte[8];
                    this.data[1] = 1;
                    return;
                }

                // Kind 2 gets a 6-byte header with byte 1 set to 2 and the series-type byte left
                // 0, then the data: 10 bytes give length 16.
                this.length = (short) (6 + data.length);
                this.data = new byte[this.length];

                this.data[1] = 2;

                System.arraycopy(data, 0, this.data, 6, data.length);
                return;
        }

        // Any other kind gets a copy, so the caller may reuse its array; a null array throws on
        // data.length.
        this.length = (short) data.length;
        this.data = new byte[this.length];

        System.arraycopy(data, 0, this.data, 0, data.length);
    }

    public final void reset() {
        switch (this.kind) {

            // Kind 2 resets to the same empty body setData(null) builds.
            case 2:
                this.length = 8;
                this.data = new byte[8];
                this.data[1] = 1;
                return;
        }

        // Other kinds get setCoordinates' layout with fixed values: fields 2, 2, 0xFFFF and 0, the
        // same bytes setCoordinates(2, 2, -1, 0) writes.
        this.length = 12;
        this.data = new byte[this.length];
        this.data[0] = 82;
        this.data[1] = 8;
        this.data[4] = 2;
        this.data[6] = 2;
        this.data[8] = -1;
        this.data[9] = -1;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The names the chart series writer calls these by.

    /** setCoordinates: the object-start record's kind, context and two instance fields. */
    public final void setFields(int kind, int context, int first, int second) {
        setCoordinates(kind, context, first, second);
    }

    /** writeText: the text record after this one. */
    public final void writeString(ByteSink sink, String text) {
        writeText(sink, text);
    }

    /** setKind: the link's type (0 title, 1 values, 2 categories, 3 sizes). */
    public final void setType(int type) {
        setKind(type);
    }

    /** reset: the empty body. */
    public final void clear() {
        reset();
    }

    /** The body of a drawing properties record (kind 6) as the model keeps it. */
    public final void setRichText(byte[] body) {
        // Unlike setData, this ignores kind and keeps the caller's array; a null body leaves data
        // null and then throws on the length read.
        this.data = body;
        this.length = (short) body.length;
    }
}
