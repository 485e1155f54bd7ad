package app.layout;

import app.bytes.LittleEndian;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * A workbook's drawing group (OfficeArtDggContainer) as the .xls records carry it, cut into the pieces that fit a
 * record of 8224 bytes after a header of headerSize bytes (14 for a header/footer picture record, 0 for the
 * MSODRAWINGGROUP record): the bytes (prefix), their length when they fit one record (baseLength), else the
 * length of each piece (segmentLengths) and the pieces after the first (chunks).
 */
public final class LinkSource {
    public final int headerSize;
    public byte[] prefix;
    public int baseLength;
    public ArrayList segmentLengths;
    public ArrayList chunks;

    public LinkSource(int headerSize) {
        this.headerSize = headerSize;
    }

    /**
     * Reads the drawing store of the measurer (its shape-id clusters and its pictures) into the drawing group: the
     * FDGG block (highest shape id, clusters, shapes and drawings saved, then each cluster's drawing and ids used),
     * the picture store (one FBSE per picture, with the picture's blip), the default properties and the split
     * menu colours.
     */
    public final void read(TextMeasurer measurer) {
        IdCounterState ids = (IdCounterState) measurer.extra;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int clusters = ids.list.size();
        writeHeader(body, 0, 0, 0xF006, 16 + 8 * clusters);
        writeInt(body, ids.range.first + 1);
        writeInt(body, clusters + 1);
        writeInt(body, ids.range.second);
        writeInt(body, ids.range.third);
        for (Object item : ids.list) {
            IdCounterState.Cluster cluster = (IdCounterState.Cluster) item;
            writeInt(body, cluster.id);
            writeInt(body, cluster.kind);
        }
        RecordTable pictures = measurer.getRecordTable();
        if (pictures.getCount() != 0) {
            ByteArrayOutputStream store = new ByteArrayOutputStream();
            for (int i = 0; i < pictures.getCount(); i++) {
                ByteStream picture = pictures.getEntry(i);
                byte[] blip = picture.getData();
                int type = blipType((blip[2] & 0xff) | (blip[3] & 0xff) << 8);
                writeHeader(store, 2, type, 0xF007, 36 + blip.length);
                store.write(type);
                store.write(type);
                store.write(blip, 8, 16);
                store.write(0xFF);
                store.write(0);
                writeInt(store, blip.length);
                writeInt(store, picture.getUseCount());
                writeInt(store, 0);
                writeInt(store, 0);
                store.write(blip, 0, blip.length);
            }
            writeHeader(body, 15, pictures.getCount(), 0xF001, store.size());
            body.write(store.toByteArray(), 0, store.size());
        }
        writeHeader(body, 3, 3, 0xF00B, 18);
        writeProperty(body, 0x00BF, 0x00080008);
        writeProperty(body, 0x0181, 0x08000041);
        writeProperty(body, 0x01C0, 0x08000040);
        writeHeader(body, 0, 4, 0xF11E, 16);
        writeInt(body, 0x0800000D);
        writeInt(body, 0x0800000C);
        writeInt(body, 0x08000017);
        writeInt(body, 0x100000F7);
        ByteArrayOutputStream group = new ByteArrayOutputStream();
        writeHeader(group, 15, 0, 0xF000, body.size());
        group.write(body.toByteArray(), 0, body.size());
        this.prefix = group.toByteArray();
        this.baseLength = this.prefix.length;
        int limit = 8224 - this.headerSize;
        if (this.baseLength > limit) {
            this.segmentLengths = new ArrayList();
            this.chunks = new ArrayList();
            this.segmentLengths.add(limit);
            for (int offset = limit; offset < this.baseLength; offset += limit) {
                int length = Math.min(limit, this.baseLength - offset);
                byte[] chunk = new byte[length];
                System.arraycopy(this.prefix, offset, chunk, 0, length);
                this.chunks.add(chunk);
                this.segmentLengths.add(length);
            }
        }
    }

    /** The FBSE picture type of a blip record type: EMF 2, WMF 3, PICT 4, JPEG 5, PNG 6, DIB 7, TIFF 17. */
    private static int blipType(int recordType) {
        switch (recordType) {
            case 0xF01A:
                return 2;
            case 0xF01B:
                return 3;
            case 0xF01C:
                return 4;
            case 0xF01D:
            case 0xF02A:
                return 5;
            case 0xF01E:
                return 6;
            case 0xF01F:
                return 7;
            case 0xF029:
                return 17;
            default:
                return 0;
        }
    }

    private static void writeHeader(ByteArrayOutputStream out, int version, int instance, int type, int length) {
        out.write(LittleEndian.shortToBytes(version | instance << 4), 0, 2);
        out.write(LittleEndian.shortToBytes(type), 0, 2);
        writeInt(out, length);
    }

    private static void writeProperty(ByteArrayOutputStream out, int id, int value) {
        out.write(LittleEndian.shortToBytes(id), 0, 2);
        writeInt(out, value);
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(LittleEndian.intToBytes(value), 0, 4);
    }
}
