/*
 * Builds the bodies of fixed-layout binary records in the inherited data buffer, with recordType
 * and length kept alongside it. Each constructor picks a kind and a record type. The builder
 * methods (buildStyle, buildTheme, writeFlags, setRawData) replace data and length outright, so
 * whichever one runs last wins. For kind 5, writeTo emits a four-byte header of type then length,
 * followed by data. Every other kind is written by the base class.
 */
package app.layout;

import app.io.ByteArrayBuffer;
import app.io.EntryStream;
import archive.ArchiveEntry;
import archive.ArchiveReader;
import archive.ArchiveWriter;
import archive.EntryIterator;
import app.bytes.LittleEndian;
import app.io.ByteSink;
import app.resources.ResourceLoader;

public final class BiffRecord2 extends BaseLink {
    public final int kind;

    /**
     * Kind 5 with a 16-byte body whose bytes 12 to 15 hold the four bytes encoded from index. All
     * other body bytes stay zero apart from the first two.
     */
    public BiffRecord2(int index) {
        super();
        this.kind = 5;
        recordType = (short)2198;
        length = (short)16;
        data = new byte[16];
        data[0] = -106;
        data[1] = 8;
        byte[] encoded = LittleEndian.intToBytes(index);
        System.arraycopy(encoded, 0, data, 12, 4);
    }

    @Override
    public final void writeTo(ByteSink sink) {
        switch (this.kind) {
            case 5:
                // A zero length writes nothing at all, not even the header. The header's bytes 0
                // and 1 hold recordType and bytes 2 and 3 hold length.
                if (length != 0) {
                    byte[] header = new byte[4];
                    byte[] encoded = LittleEndian.shortToBytes(recordType);
                    System.arraycopy(encoded, 0, header, 0, 2);
                    encoded = LittleEndian.shortToBytes(length);
                    System.arraycopy(encoded, 0, header, 2, 2);
                    sink.write(header);
                    sink.write(data);
                }
                break;
            default:
                super.writeTo(sink);
        }

    }

    /**
     * The body is 16 fixed bytes followed by two bytes per name character. For example, "Arial"
     * gives byteCount 10 and length 26, with data[14] = 5 and the name at offsets 16 to 25. The
     * encoder must return at least byteCount bytes, or arraycopy throws. The returned OpApplier is
     * null unless the minor scheme or a non-indexed colour adds an op.
     */
    public final OpApplier buildStyle(TextStyle3 style) {
        byte[] nameBytes = ByteEncoder.encoder().encode(style.getName());
        int nameLength = style.getName().length();
        int byteCount = nameLength * 2;
        length = (short)(byteCount + 16);
        data = new byte[length];
        data[14] = (byte)nameLength;
        data[15] = 1;
        System.arraycopy(nameBytes, 0, data, 16, byteCount);
        OpApplier extra = null;
        // Only a style that has property 22 set and uses the "minor" scheme gets op 14 with value
        // 2.
        if (style.isSet(22) && "minor".equals(style.getScheme())) {
            extra = new OpApplier();
            extra.addOp(14, (byte)2);
        }

        byte[] encoded = LittleEndian.shortToBytes((short)style.getHeight());
        System.arraycopy(encoded, 0, data, 0, 2);
        int flags = 0;
        if (style.isBold()) {
            flags |= 1;
        }

        if (style.isItalic()) {
            flags |= 2;
        }

        if (style.isStrikeout()) {
            flags |= 8;
        }

        encoded = LittleEndian.intToBytes(flags);
        // Only the low two bytes of the flags are written: bold is 1, italic 2, strikeout 8.
        System.arraycopy(encoded, 0, data, 2, 2);
        // The holder starts true, and getColorIndex may clear it to report that the colour is not
        // an indexed one.
        boolean[] indexedHolder = new boolean[]{true};
        int colorIndex = style.getColorIndex(indexedHolder);
        boolean indexed = indexedHolder[0];
        // A colour index of -1 stores the fixed pair -1, 127 in bytes 4 and 5. Any other index
        // stores its low two bytes there.
        if (colorIndex == -1) {
            data[4] = -1;
            data[5] = 127;
        } else {
            encoded = LittleEndian.intToBytes(colorIndex);
            System.arraycopy(encoded, 0, data, 4, 2);
        }

        // A non-indexed colour adds op 13 carrying the style's level. The applier is created here
        // if the scheme check did not already make one.
        if (!indexed) {
            if (extra == null) {
                extra = new OpApplier();
            }

            extra.addOp(13, style.getLevel());
        }

        // Weight goes to bytes 6 and 7 and script to bytes 8 and 9.
        encoded = LittleEndian.shortToBytes(style.weight);
        System.arraycopy(encoded, 0, data, 6, 2);
        encoded = LittleEndian.shortToBytes((short)style.getScript());
        System.arraycopy(encoded, 0, data, 8, 2);
        // Alignments 1 to 4 map to byte 10 values 1, 2, 33 and 34. Any other alignment leaves byte
        // 10 at zero, because data was freshly allocated.
        switch (style.getAlignment()) {
            case 1:
                data[10] = 1;
                break;
            case 2:
                data[10] = 2;
                break;
            case 3:
                data[10] = 33;
                break;
            case 4:
                data[10] = 34;
        }

        // Bytes 11 and 12 take the family and charset from the style, and byte 13 is zeroed
        // explicitly.
        data[11] = style.family;
        data[12] = style.charset;
        data[13] = 0;
        return extra;
    }

    /**
     * Builds an archive in memory: each entry of the bundled theme resource whose stored flag is
     * false is copied with the current time, then theme/theme/theme1.xml is written from the
     * workbook by ThemeWriter. The record is replaced only when the archive plus the 16-byte head
     * fits in 8224 bytes; otherwise data and length keep their previous contents.
     */
    public final void buildTheme(int index, Workbook workbook) {
        ByteArrayBuffer output = new ByteArrayBuffer();
        ArchiveWriter writer = new ArchiveWriter(output);
        ByteArrayBuffer source = new ByteArrayBuffer();
        byte[] resource = ResourceLoader.readResource("Aspose.Cells.Theme2007.dat");
        source.write(resource, 0, resource.length);
        source.seek(0, 0L);
        ArchiveReader reader = new ArchiveReader(source);
        EntryIterator entries = (EntryIterator) reader.iterator();

        // Copy every entry of the bundled theme package, then add the workbook's own theme.
        while (entries.hasNext()) {
            ArchiveEntry entry = (ArchiveEntry) entries.next();
            // Entries with the stored flag set are left out of the new archive entirely.
            if (entry.stored) {
                continue;
            }
            ArchiveEntry copy = writer.addEntry(entry.name);
            copy.time = CalendarSystem.now();
            writer.putEntry(copy);
            // Each entry is copied through a 1024-byte buffer until read returns zero or less.
            byte[] buffer = new byte[1024];
            EntryStream input = reader.openEntry(entry);

            int read;
            do {
                read = input.read(buffer, 0, 1024);
                writer.write(buffer, 0, read);
            } while (read > 0);

            input.close();
            writer.flush();
        }

        // The workbook's own theme part is added after all copied entries and is written as
        // indented UTF-8 XML.
        ArchiveEntry themeEntry = writer.addEntry("theme/theme/theme1.xml");
        themeEntry.time = CalendarSystem.now();
        writer.putEntry(themeEntry);
        XmlWriter xml = new XmlWriter(writer, ByteEncoder.utf8());
        xml.indent = 1;
        ThemeWriter themeWriter = new ThemeWriter(workbook);
        themeWriter.writeContent(xml);
        xml.finish();
        writer.close();
        // For example, a 5000-byte archive gives length 5016, with the archive starting at offset
        // 16.
        if (output.size() + 16L <= 8224L) {
            length = (short)((int)(output.size() + 16L));
            data = new byte[length];
            data[0] = -106;
            data[1] = 8;
            // An index of -1 leaves bytes 12 to 15 at zero.
            if (index != -1) {
                byte[] encoded = LittleEndian.intToBytes(index);
                System.arraycopy(encoded, 0, data, 12, 4);
            }

            System.arraycopy(output.toByteArray(), 0, data, 16, output.size());
        }
    }

    /**
     * Writes a 23-byte body in which bytes 19 and 20 are bit sets. Byte 19 holds printed 1,
     * snapped 2, visible 4, printable 8, enabled 16, selected 32, autoSize 64 and protectedFlag
     * 128. Byte 20 holds readOnly 1, locked 2, fixedSize 4, wrapped 8, encrypted 16, centered 32
     * and enabledMark 64. For example, visible plus selected gives byte 19 = 36. recordType is
     * left as it was.
     */
    public final void writeFlags(ObjectFlags options) {
        length = 23;
        data = new byte[length];
        data[0] = 103;
        data[1] = 8;
        data[12] = 2;
        data[14] = 1;
        data[15] = -1;
        data[16] = -1;
        data[17] = -1;
        data[18] = -1;
        if (options.fixedSize) {
            data[20] = (byte)(data[20] | 4);
        }

        if (options.enabledMark) {
            data[20] = (byte)(data[20] | 64);
        }

        if (options.printed) {
            data[19] = (byte)(data[19] | 1);
        }

        if (options.snapped) {
            data[19] = (byte)(data[19] | 2);
        }

        if (options.visible) {
            data[19] = (byte)(data[19] | 4);
        }

        if (options.printable) {
            data[19] = (byte)(data[19] | 8);
        }

        if (options.enabled) {
            data[19] = (byte)(data[19] | 16);
        }

        if (options.selected) {
            data[19] = (byte)(data[19] | 32);
        }

        if (options.protectedFlag) {
            data[19] = (byte)(data[19] | 128);
        }

        if (options.autoSize) {
            data[19] = (byte)(data[19] | 64);
        }

        if (options.readOnly) {
            data[20] = (byte)(data[20] | 1);
        }

        if (options.locked) {
            data[20] = (byte)(data[20] | 2);
        }

        if (options.wrapped) {
            data[20] = (byte)(data[20] | 8);
        }

        if (options.encrypted) {
            data[20] = (byte)(data[20] | 16);
        }

        if (options.centered) {
            data[20] = (byte)(data[20] | 32);
        }

    }

    /**
     * The body is a 16-byte head followed by raw, and bytes 12 to 15 hold raw.length - 4. For
     * example, 40 raw bytes give length 56 and a stored count of 36. Because length is a short,
     * raw must stay at or below 32751 bytes.
     */
    public final void setRawData(byte[] raw) {
        length = (short)(raw.length + 16);
        data = new byte[length];
        data[0] = -98;
        data[1] = 8;
        byte[] encoded = LittleEndian.intToBytes(raw.length - 4);
        System.arraycopy(encoded, 0, data, 12, 4);
        System.arraycopy(raw, 0, data, 16, raw.length);
    }

    /**
     * Kind 4, type 2192, with a 24-byte body. Bytes 12 to 15 hold the table-style element mapped
     * from font.slot, 16 to 19 hold the weight, and 20 to 23 hold the font index. As kind 4, it is
     * written by the base class.
     */
    public BiffRecord2(FontRef font) {
        super();
        this.kind = 4;
        recordType = (short)2192;
        length = (short)24;
        data = new byte[length];
        data[0] = -112;
        data[1] = 8;
        byte[] encoded = LittleEndian.intToBytes(FormatMappings.tableStyleElementFromIndex(font.slot));
        System.arraycopy(encoded, 0, data, 12, 4);
        encoded = LittleEndian.intToBytes(font.weight);
        System.arraycopy(encoded, 0, data, 16, 4);
        encoded = LittleEndian.intToBytes(font.fontIndex);
        System.arraycopy(encoded, 0, data, 20, 4);
    }

    /**
     * Maps kind to a record type; kind 4 and any unlisted kind get 49. Only kind 1 sets a length
     * (14) here.
     */
    public BiffRecord2(int kind, int value) {
        this.kind = kind;
        switch (kind) {
            case 1:
                recordType = (short)515;
                length = 14;
                break;
            case 2:
                recordType = (short)2151;
                break;
            case 3:
                recordType = (short)197;
                break;
            case 4:
            default:
                recordType = (short)49;
                break;
            case 5:
                recordType = (short)2198;
                break;
            case 6:
                recordType = (short)2206;
        }

    }

    /** setRawData, as the chart series writer names it. */
    public final void setBytes(byte[] raw) {
        setRawData(raw);
    }
}
