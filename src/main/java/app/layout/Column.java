package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;
import java.util.ArrayList;

/**
 * One field of a pivot cache: its name, its shared items (each a Binding holding one value) and
 * what kinds of values they hold, its grouping and its formula when it is calculated.
 */
public class Column {
    public final EncodedRecord owner;
    public String name;
    public String sourceName;
    public boolean hidden;
    /** 0x1 editable, 0x200 selectable. */
    public int flags = 1 | 0x200;
    /** The shared items, under the two names the callers use. */
    public ArrayList items;
    public ArrayList bindings;
    /** Items a refresh puts in place of the shared items, while it runs. */
    public Column overrides;
    /** The grouping of the field (its base field, ranges or discrete members). */
    public ChartOptions options;
    public ChartOptions annotation;
    public Object filter;
    /** The items in the order the source lists them. */
    public ArrayList order;
    public ArrayList values;
    public ArrayList cells;
    public byte[] data;
    public byte[] payload;
    public String text;
    public String minText;
    public String maxText;
    public Object link;
    public boolean marked;
    public boolean truncated;
    public boolean sorted;
    /** Bit 0 set when the items hold a blank. */
    public int blankFlags;
    /** Whether the field takes part in the table, and its item count as written (-1 unknown). */
    public boolean enabled = true;
    public int size = -1;
    private boolean hasText;
    private boolean hasNumber;
    private boolean hasDate;

    public Column(EncodedRecord owner) {
        this.owner = owner;
    }

    /** A field of the given name; a database field keeps the items of its source column. */
    public Column(EncodedRecord owner, String name, boolean database) {
        this(owner);
        this.name = name;
        this.sourceName = database ? name : null;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
        this.bindings = items;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final boolean hasOptions() {
        return this.options != null;
    }

    public final boolean isBlank() {
        return this.name == null || this.name.isEmpty();
    }

    public final boolean isLinked() {
        return this.annotation != null && this.annotation.firstRow >= 0;
    }

    public final boolean containsBlank() {
        return (this.blankFlags & 1) != 0;
    }

    public final boolean hasText() {
        return this.hasText;
    }

    public final void setText(boolean hasText) {
        this.hasText = hasText;
    }

    public final boolean hasNumber() {
        return this.hasNumber;
    }

    public final void setNumber(boolean hasNumber) {
        this.hasNumber = hasNumber;
    }

    public final boolean hasDate() {
        return this.hasDate;
    }

    public final void setDate(boolean hasDate) {
        this.hasDate = hasDate;
    }

    /** The field's SQL data type, as the cache's field type record (0x1BB) writes it. */
    public int header;
    /** Records of the field the reader kept as they were, written back after its items. */
    public byte[] trailer;

    /** A calculated field (isValid): its formula and the item references in bounds are written. */
    public final boolean isBlock() {
        return isValid();
    }

    /** An empty item (record 0xCF) at offset. */
    public static void writeNullAt(int offset, byte[] data) {
        data[offset] = (byte) 0xCF;
        data[offset + 1] = 0;
        data[offset + 2] = 0;
        data[offset + 3] = 0;
    }

    /** A boolean item (record 0xCA). */
    public static void writeBoolean(int offset, Boolean value, byte[] data) {
        writeHeader(data, offset, 0xCA, 2);
        System.arraycopy(LittleEndian.shortToBytes(value ? 1 : 0), 0, data, offset + 4, 2);
    }

    /** A number item (record 0xC9). */
    public static void writeDouble(byte[] data, int offset, double value) {
        writeHeader(data, offset, 0xC9, 8);
        System.arraycopy(LittleEndian.doubleToBytes(value), 0, data, offset + 4, 8);
    }

    /** A date item (record 0xCE): year and month in two bytes each, day, hour, minute and second in one. */
    public static void writeColorSet(int offset, CalendarSystem value, byte[] data) {
        writeHeader(data, offset, 0xCE, 8);
        System.arraycopy(LittleEndian.shortToBytes(value.get(0)), 0, data, offset + 4, 2);
        System.arraycopy(LittleEndian.shortToBytes(value.get(2)), 0, data, offset + 6, 2);
        data[offset + 8] = (byte) value.get(3);
        data[offset + 9] = (byte) value.getHour();
        data[offset + 10] = (byte) value.getMinute();
        data[offset + 11] = (byte) value.getSecond();
    }

    /** A text item (record 0xCD): the character count, then the text; gives the bytes written. */
    public static int writeString(int offset, String value, byte[] data) {
        int size = 2 + ViewFinder.encodedLength(value);
        writeHeader(data, offset, 0xCD, size);
        System.arraycopy(LittleEndian.shortToBytes(value.length()), 0, data, offset + 4, 2);
        ViewFinder.writeString(offset + 6, value, data);
        return 4 + size;
    }

    /** An error item (record 0xCB): the error's code. */
    public static void writeError(int offset, int code, byte[] data) {
        writeHeader(data, offset, 0xCB, 2);
        System.arraycopy(LittleEndian.shortToBytes(code), 0, data, offset + 4, 2);
    }

    private static void writeHeader(byte[] data, int offset, int type, int size) {
        System.arraycopy(LittleEndian.shortToBytes(type), 0, data, offset, 2);
        System.arraycopy(LittleEndian.shortToBytes(size), 0, data, offset + 2, 2);
    }

    /**
     * The items (Bindings) one after the other, each sized as the cache writer counts it: an
     * empty one 4 bytes, a boolean or a short 6, an error text 6, other text 6 and its length, a
     * number or date 12.
     */
    public static void fillBytes(byte[] data, ArrayList items) {
        int offset = 0;
        for (Object item : items) {
            Object value = item == null ? null : ((Binding) item).value;
            if (value == null) {
                writeNullAt(offset, data);
                offset += 4;
            } else if (value instanceof String) {
                boolean[] text = {false};
                if (IndexCodec.isSimple((String) value, text) && !text[0]) {
                    writeError(offset, IndexCodec.errorCode((String) value), data);
                    offset += 6;
                } else {
                    offset += writeString(offset, (String) value, data);
                }
            } else if (value instanceof Double) {
                writeDouble(data, offset, (Double) value);
                offset += 12;
            } else if (value instanceof Integer || value instanceof Long) {
                writeDouble(data, offset, ((Number) value).doubleValue());
                offset += 12;
            } else if (value instanceof CalendarSystem) {
                writeColorSet(offset, (CalendarSystem) value, data);
                offset += 12;
            } else if (value instanceof Short) {
                writeHeader(data, offset, 0xCC, 2);
                System.arraycopy(LittleEndian.shortToBytes((Short) value), 0, data, offset + 4, 2);
                offset += 6;
            } else if (value instanceof Boolean) {
                writeBoolean(offset, (Boolean) value, data);
                offset += 6;
            }
        }
    }

    /** The item references (pivot names) of a calculated field's formula, under both names the writers use. */
    public final ArrayList bounds = new ArrayList();
    public final ArrayList views = this.bounds;

    /** A calculated field: one with formula bytes to evaluate. */
    public final boolean isValid() {
        return this.data != null;
    }

    /** The field's position among its cache's fields. */
    public final int getIndex() {
        return this.owner.children.indexOf(this);
    }

    /**
     * Whether the items are known to mix value kinds (numbers with text, booleans or errors, or
     * dates with any other kind); when false the xlsb field writer (CellRecord2) tests the items.
     */
    public boolean mixed;

    /** The items are dates and nothing else. */
    public final boolean isSimple() {
        return hasDate() && !hasText() && !isSorted() && !containsBlank();
    }

    /** The items hold text. */
    public final boolean isFlagged() {
        return hasText();
    }

    /** The items hold a blank. */
    public final boolean isFiltered() {
        return containsBlank();
    }

    /** The items hold numbers: whole ones (hasNumber) or fractional ones (flag 0x20). */
    public final boolean isSorted() {
        return hasNumber() || (this.flags & 0x20) != 0;
    }

    /**
     * As the .xls cache field record gives them: the parent and base field indexes (startIndex,
     * endIndex), the count of cached items (extraFlags), the property flags, the formulas (entries),
     * and the field's record kept whole when its items are not read (rawRecord, preserveRaw).
     */
    public int startIndex;
    public int endIndex;
    public int extraFlags;
    public int propertyFlags;
    public ArrayList entries;
    public byte[] rawRecord;
    public boolean preserveRaw;

    /** setText, as the .xls cache reader marks a field holding text items. */
    public final void setPending(boolean hasText) {
        setText(hasText);
    }

    /** getIndex, as the .xls cache reader takes a field's own index as its base. */
    public final int computeKind() {
        return getIndex();
    }
}
