package app.layout;

import app.io.DataReader;
import app.io.OutputTarget;
import app.pdf.render.PdfArray;
import ids.Guid;
import java.nio.charset.StandardCharsets;

/**
 * A section of an OLE property set: its format id and its properties. Read from a section's
 * bytes: the size, the id and offset pairs, the dictionary (property 0) that names properties,
 * the code page (property 1) and the typed values (2-byte and 4-byte integers, doubles,
 * booleans, strings and file times).
 */
public final class PropertySection {
    private static final int VT_I2 = 2;
    private static final int VT_I4 = 3;
    private static final int VT_R8 = 5;
    private static final int VT_BOOL = 11;
    private static final int VT_LPSTR = 30;
    private static final int VT_LPWSTR = 31;
    private static final int VT_FILETIME = 64;

    public final Guid guid;
    /** The properties, as CellEntry (IndexedValue2) items. */
    public final PdfArray items = new PdfArray(1);

    public PropertySection(Guid guid, DataReader reader) {
        this.guid = guid;
        long start = reader.stream.position();
        reader.readInt();
        int count = reader.readInt();
        int[] ids = new int[count];
        int[] offsets = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = reader.readInt();
            offsets[i] = reader.readInt();
        }
        java.util.HashMap<Integer, String> names = new java.util.HashMap<>();
        for (int i = 0; i < count; i++) {
            if (ids[i] == 0) {
                reader.stream.seek(start + offsets[i]);
                int entries = reader.readInt();
                for (int e = 0; e < entries; e++) {
                    int id = reader.readInt();
                    int length = reader.readInt();
                    names.put(id, new String(reader.readBytes(2 * length), StandardCharsets.UTF_16LE).replace("\0", ""));
                    align(reader);
                }
            }
        }
        for (int i = 0; i < count; i++) {
            if (ids[i] > 1) {
                reader.stream.seek(start + offsets[i]);
                items.add(new IndexedValue2(ids[i], readValue(reader), names.get(ids[i])));
            }
        }
    }

    private static void align(DataReader reader) {
        long position = reader.stream.position();
        if (position % 4 != 0) {
            reader.stream.seek(position + 4 - position % 4);
        }
    }

    private static Object readValue(DataReader reader) {
        int type = reader.readInt() & 0xffff;
        switch (type) {
            case VT_I2:
                return reader.readShort();
            case VT_I4:
                return reader.readInt();
            case VT_R8:
                return Double.longBitsToDouble(reader.readLong());
            case VT_BOOL:
                return reader.readShort() != 0;
            case VT_LPSTR:
                return new String(reader.readBytes(reader.readInt()), StandardCharsets.ISO_8859_1).replace("\0", "");
            case VT_LPWSTR:
                return new String(reader.readBytes(2 * reader.readInt()), StandardCharsets.UTF_16LE).replace("\0", "");
            case VT_FILETIME:
                // 100 ns ticks from 1601-01-01 to a java.util.Date
                return new java.util.Date(reader.readLong() / 10000 - 11644473600000L);
            default:
                return null;
        }
    }

    /** Writes a typed value: a Short as VT_I2, an Integer as VT_I4, a Double, a Boolean, a Date, else its text as VT_LPWSTR. */
    public static void writeValue(OutputTarget out, Object value) {
        if (value instanceof Short) {
            out.writeInt(VT_I2);
            out.writeShort((Short) value);
            out.writeShort((short) 0);
        } else if (value instanceof Integer) {
            out.writeInt(VT_I4);
            out.writeInt((Integer) value);
        } else if (value instanceof Double) {
            out.writeInt(VT_R8);
            out.put(app.bytes.LittleEndian.doubleToBytes((Double) value));
        } else if (value instanceof Boolean) {
            out.writeInt(VT_BOOL);
            out.writeShort((short) ((Boolean) value ? -1 : 0));
            out.writeShort((short) 0);
        } else if (value instanceof java.util.Date) {
            out.writeInt(VT_FILETIME);
            out.put(app.bytes.LittleEndian.longToBytes((((java.util.Date) value).getTime() + 11644473600000L) * 10000));
        } else {
            String text = String.valueOf(value) + "\0";
            out.writeInt(VT_LPWSTR);
            out.writeInt(text.length());
            out.put(text.getBytes(StandardCharsets.UTF_16LE));
            app.bytes.LittleEndian.ensureMinLength(4, out.stream);
        }
    }
}
