/*
 * Reads and writes a little-endian record whose first byte flags up to four optional sections,
 * always in this order: an array of entries (bit 1), groups of cell ranges (bit 2), byte blobs
 * made of two length-prefixed parts (bit 4), and a wide string (bit 8). parse fills the fields
 * from bytes, computeSize gives the length that serialize writes, and serialize sets the flag bits
 * from whichever fields are non-null. The constructors fill sections from rules, shapes, cells and
 * tables, and reorder blob headers as reorderHeader does. The int constructor instead makes the
 * fields lock objects for two getters that lazily build gy instances.
 */
package app.layout;

import app.bytes.LittleEndian;
import adclient.ClientInfo;
import adconfig.AdSettings;
import android.content.Context;
import app.geometry.PathFactory;
import app.util.ListUtil;

import com.google.android.gms.internal.ads.gy;
import com.google.android.gms.internal.ads.ji2;
import com.google.android.gms.internal.ads.lf_2;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.lo1;
import com.google.android.gms.internal.ads.wo;

import java.util.ArrayList;
import java.util.Collections;

public final class PackedMessage {
    /**
     * The fields are Object-typed because they hold the section arrays and string in record use,
     * but lock objects and gy instances in service use, so each access casts.
     */
    public Object blobs;
    public Object entries;
    public Object groups;
    public Object text;

    /**
     * Byte 0 holds the flags and bytes 1 to 3 are skipped, so sections start at offset 4. Returns
     * the offset just past the last section read. For example, flags 1 with count 2 reads entries
     * at 8 and 28 and returns 48.
     */
    public final int parse(byte[] bytes) {
        int pos;
        byte flags = bytes[0];
        if ((flags & 1) != 0) {
            int count = LittleEndian.readInt(4, bytes);
            this.entries = new lf_2[count];
            int pos3 = 8;
            for (int i = 0; i < count; i++) {
                lf_2 entry = new lf_2();
                entry.v = LittleEndian.readInt(pos3, bytes);
                int pos4 = pos3 + 4;
                entry.w = com.google.android.gms.internal.measurement.y0_2.readCellRange(pos4, bytes);
                // Each entry is 20 bytes: a 4-byte int followed by a 16-byte range.
                pos3 = pos4 + 16;
                ((lf_2[]) this.entries)[i] = entry;
            }
            pos = pos3;
        } else {
            pos = 4;
        }
        if ((flags & 2) != 0) {
            int count2 = LittleEndian.readInt(pos, bytes);
            this.groups = new ByteStreamReader[count2];
            int pos5 = pos + 4;
            for (int i2 = 0; i2 < count2; i2++) {
                ByteStreamReader region = new ByteStreamReader();
                ((ByteStreamReader[]) this.groups)[i2] = region;
                region.position = LittleEndian.readInt(pos5, bytes);
                int pos6 = pos5 + 4;
                int refCount = LittleEndian.readInt(pos6, bytes);
                pos5 = pos6 + 4;
                // A negative count leaves source null instead of throwing on the array allocation.
                if (refCount >= 0) {
                    region.source = new CellRange2[refCount];
                    for (int j = 0; j < refCount; j++) {
                        CellRange2 range = new CellRange2();
                        range.minRow = LittleEndian.readInt(pos5, bytes);
                        range.maxRow = LittleEndian.readInt(pos5 + 4, bytes);
                        range.minColumn = LittleEndian.readInt(pos5 + 8, bytes);
                        range.maxColumn = LittleEndian.readInt(pos5 + 12, bytes);
                        ((CellRange2[]) region.source)[j] = range;
                        pos5 += 16;
                    }
                }
            }
            pos = pos5;
        }
        if ((flags & 4) != 0) {
            int count3 = LittleEndian.readInt(pos, bytes);
            this.blobs = new byte[count3][];
            int pos7 = pos + 4;
            for (int i3 = 0; i3 < count3; i3++) {
                // The first 4 bytes of each blob are skipped, which is the word serialize starts
                // with marker byte 2.
                int pos8 = pos7 + 4;
                int len0 = LittleEndian.readInt(pos8, bytes);
                int len1 = LittleEndian.readInt(pos8 + 4, bytes);
                int pos9 = pos8 + 8;
                // Rebuilds the blob as [len0][payload0][len1][payload1]. For example, len0 3 and
                // len1 0 give 11 bytes, with the last four left zero, and advance the offset by
                // 15.
                byte[] allData = new byte[len0 + len1 + 8];
                ((byte[][]) this.blobs)[i3] = allData;
                System.arraycopy(LittleEndian.intToBytes(len0), 0, allData, 0, 4);
                System.arraycopy(bytes, pos9, allData, 4, len0);
                int pos10 = pos9 + len0;
                int pos11 = len0 + 4;
                if (len1 != 0) {
                    System.arraycopy(LittleEndian.intToBytes(len1), 0, allData, pos11, 4);
                    System.arraycopy(bytes, pos10, allData, pos11 + 4, len1);
                    pos10 += len1;
                }
                pos7 = pos10;
            }
            pos = pos7;
        }
        if ((flags & 8) != 0) {
            String str = com.google.android.gms.internal.measurement.y0_2.readWideString(pos, bytes);
            this.text = str;
            return ll.countedTextRecordSize(str, 2, 2, pos);
        }
        return pos;
    }

    /**
     * Walks the same sections as serialize. The base is 4 for the flag word when there are no
     * entries, each blob adds its length plus the 4-byte leading word, and group sizes come from
     * productPlus with a 16-byte range stride.
     */
    public final int computeSize() {
        Object entryArray = this.entries;
        int size2 = ((lf_2[]) entryArray) != null
                ? androidx.fragment.app.y0_2.productPlus(((lf_2[]) entryArray).length, 20, 4, 4) : 4;
        if (((ByteStreamReader[]) this.groups) != null) {
            int size3 = size2 + 4;
            for (int i = 0; i < ((ByteStreamReader[]) this.groups).length; i++) {
                size3 = androidx.fragment.app.y0_2.productPlus(
                        ((CellRange2[]) ((ByteStreamReader[]) this.groups)[i].source).length, 16, 8, size3);
            }
            size2 = size3;
        }
        if (((byte[][]) this.blobs) != null) {
            int size4 = size2 + 4;
            for (int i2 = 0; i2 < ((byte[][]) this.blobs).length; i2++) {
                size4 += ((byte[][]) this.blobs)[i2].length + 4;
            }
            size2 = size4;
        }
        return ((String) this.text) != null ? ll.countedTextRecordSize((String) this.text, 2, 2, size2) : size2;
    }

    public final int serialize(byte[] bytes) {
        lf_2[] entryArray = (lf_2[]) this.entries;
        // The flags are derived from which fields are non-null, so what parse later reads matches
        // what was written.
        byte flags = entryArray == null ? (byte) 0 : (byte) 1;
        if (((ByteStreamReader[]) this.groups) != null) {
            flags = (byte) (flags | 2);
        }
        if (((byte[][]) this.blobs) != null) {
            flags = (byte) (flags | 4);
        }
        if (((String) this.text) != null) {
            flags = (byte) (flags | 8);
        }
        bytes[0] = flags;
        // Bytes 1 to 3 are not written; they keep whatever the buffer already held.
        int pos = 4;
        if (entryArray != null) {
            System.arraycopy(LittleEndian.intToBytes(entryArray.length), 0, bytes, 4, 4);
            int pos2 = 8;
            for (int i = 0; i < ((lf_2[]) this.entries).length; i++) {
                lf_2 entry = ((lf_2[]) this.entries)[i];
                // The offset writeInt returns is where the following field goes.
                int pos3 = PathFactory.writeInt(entry.v, 0, bytes, pos2, 4, pos2, 4);
                com.google.android.gms.internal.measurement.y0_2.writeCellRange(pos3, (CellRange2) entry.w, bytes);
                pos2 = pos3 + 16;
            }
            pos = pos2;
        }
        ByteStreamReader[] groupArray = (ByteStreamReader[]) this.groups;
        if (groupArray != null) {
            int pos4 = PathFactory.writeInt(groupArray.length, 0, bytes, pos, 4, pos, 4);
            for (int i2 = 0; i2 < ((ByteStreamReader[]) this.groups).length; i2++) {
                ByteStreamReader region = ((ByteStreamReader[]) this.groups)[i2];
                int pos5 = PathFactory.writeInt(region.position, 0, bytes, pos4, 4, pos4, 4);
                int pos6 = PathFactory.writeInt(((CellRange2[]) region.source).length, 0, bytes, pos5, 4, pos5, 4);
                for (int j = 0; j < ((CellRange2[]) region.source).length; j++) {
                    com.google.android.gms.internal.measurement.y0_2.writeCellRange(pos6, ((CellRange2[]) region.source)[j], bytes);
                    pos6 += 16;
                }
                pos4 = pos6;
            }
            pos = pos4;
        }
        byte[][] blobArray = (byte[][]) this.blobs;
        if (blobArray != null) {
            int pos7 = PathFactory.writeInt(blobArray.length, 0, bytes, pos, 4, pos, 4);
            for (int i3 = 0; i3 < ((byte[][]) this.blobs).length; i3++) {
                // Writes only the first byte of the 4-byte word that parse skips. The blob is then
                // copied as is because it already holds both length prefixes.
                bytes[pos7] = 2;
                int pos8 = pos7 + 4;
                byte[] item = ((byte[][]) this.blobs)[i3];
                System.arraycopy(item, 0, bytes, pos8, item.length);
                pos7 = pos8 + item.length;
            }
            pos = pos7;
        }
        return ((String) this.text) != null
                ? com.google.android.gms.internal.measurement.y0_2.writeWideString(pos, (String) this.text, bytes) : pos;
    }

    /**
     * Flag 1 creates the two lock objects that getServiceForContext and getServiceGlobal
     * synchronize on. Flag 2 sets text to an empty list. Any other value leaves every field null.
     */
    public PackedMessage(int flags) {
        if (flags != 1) {
            if (flags != 2) {
                return;
            }
            this.text = Collections.emptyList();
        } else {
            this.entries = new Object();
            this.groups = new Object();
        }
    }

    /**
     * Collects formula1 then formula2 (either may be null) into blobs, then moves each blob's
     * second length prefix up to offset 4. For example, [3][abc][n][...] becomes [3][n][abc][...],
     * while the second payload keeps offset labelLen + 8. Unlike reorderHeader, formLen bytes are
     * copied even when formLen is 0.
     */
    public PackedMessage(FormatRule rule) {
        int count = rule.formula1 != null ? 1 : 0;
        if (rule.formula2 != null) {
            count++;
        }
        if (count != 0) {
            this.blobs = new byte[count][];
            int idx = 0;
            if (rule.formula1 != null) {
                ((byte[][]) this.blobs)[0] = rule.formula1;
                idx = 1;
            }
            if (rule.formula2 != null) {
                ((byte[][]) this.blobs)[idx] = rule.formula2;
            }
            for (int i = 0; i < ((byte[][]) this.blobs).length; i++) {
                byte[] item = ((byte[][]) this.blobs)[i];
                byte[] formFlags = new byte[item.length];
                int labelLen = LittleEndian.readInt(0, item);
                int formLen = LittleEndian.readInt(4 + labelLen, item);
                System.arraycopy(item, 0, formFlags, 0, 4);
                System.arraycopy(item, labelLen + 4, formFlags, 4, 4);
                System.arraycopy(item, 4, formFlags, 8, labelLen);
                System.arraycopy(item, labelLen + 8, formFlags, labelLen + 8, formLen);
                ((byte[][]) this.blobs)[i] = formFlags;
            }
        }
    }

    public PackedMessage(ShapeState type) {
        if (type.text != null) {
            this.blobs = new byte[1][];
            ((byte[][]) this.blobs)[0] = reorderHeader(type.text);
        }
    }

    /**
     * Builds one group with position 2 whose single range covers just the area's cell, and adds a
     * blob only when a formula is present.
     */
    public PackedMessage(CellValue3 area) {
        this.groups = new ByteStreamReader[1];
        ByteStreamReader region = new ByteStreamReader();
        ((ByteStreamReader[]) this.groups)[0] = region;
        region.position = 2;
        region.source = new CellRange2[1];
        CellRange2 range = new CellRange2();
        range.minRow = area.row;
        range.maxRow = area.row;
        range.minColumn = area.col;
        range.maxColumn = area.col;
        ((CellRange2[]) region.source)[0] = range;
        if (area.formula != null) {
            this.blobs = new byte[1][];
            ((byte[][]) this.blobs)[0] = reorderHeader(area.formula);
        }
    }

    public PackedMessage(CellValue cell) {
        // Only formula cells with raw bytes get a blob, reordered inline the same way as in the
        // rule constructor.
        if (cell.isFormula() && cell.getRawBytes() != null) {
            this.blobs = new byte[1][];
            byte[] item = cell.getRawBytes();
            byte[] formFlags = new byte[item.length];
            int labelLen = LittleEndian.readInt(0, item);
            int formLen = LittleEndian.readInt(4 + labelLen, item);
            System.arraycopy(item, 0, formFlags, 0, 4);
            System.arraycopy(item, labelLen + 4, formFlags, 4, 4);
            System.arraycopy(item, 4, formFlags, 8, labelLen);
            System.arraycopy(item, labelLen + 8, formFlags, labelLen + 8, formLen);
            ((byte[][]) this.blobs)[0] = formFlags;
        }
    }

    /**
     * Builds one group with position 2 holding all of the rule's ranges in list order; each
     * element must be a CellRange2.
     */
    public PackedMessage(Table rule) {
        this.groups = new ByteStreamReader[1];
        ByteStreamReader region = new ByteStreamReader();
        ((ByteStreamReader[]) this.groups)[0] = region;
        region.position = 2;
        region.source = new CellRange2[rule.ranges.size()];
        for (int i = 0; i < rule.ranges.size(); i++) {
            ((CellRange2[]) region.source)[i] = (CellRange2) rule.ranges.get(i);
        }
    }

    // Moves the second length prefix next to the first one, ahead of both payloads.
    public static byte[] reorderHeader(byte[] source) {
        // For example, firstLen 2 and secondLen 1 turn [2][xy][1][z] into [2][1][xy][z], with z
        // staying at offset 8 + firstLen; the result has the source's length.
        byte[] result = new byte[source.length];
        int firstLen = LittleEndian.readInt(0, source);
        int secondLen = LittleEndian.readInt(4 + firstLen, source);
        System.arraycopy(source, 0, result, 0, 4);
        System.arraycopy(source, 4 + firstLen, result, 4, 4);
        System.arraycopy(source, 4, result, 8, firstLen);
        if (secondLen != 0) {
            System.arraycopy(source, 8 + firstLen, result, 8 + firstLen, secondLen);
        }
        return result;
    }

    /** The cell ranges of the message's regions (collectRecords). */
    public final ArrayList getRanges() {
        return collectRecords();
    }

    /**
     * Returns null when there are no groups, skips any group whose source is null, and adds every
     * range of every group to one list through ListUtil.addRange.
     */
    public final ArrayList collectRecords() {
        if (((ByteStreamReader[]) this.groups) == null) {
            return null;
        }
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < ((ByteStreamReader[]) this.groups).length; i++) {
            ByteStreamReader region = ((ByteStreamReader[]) this.groups)[i];
            if (((CellRange2[]) region.source) != null) {
                for (int j = 0; j < ((CellRange2[]) region.source).length; j++) {
                    ListUtil.addRange(((CellRange2[]) region.source)[j], list);
                }
            }
        }
        return list;
    }

    /**
     * Needs the int constructor with flag 1, since entries is the lock and synchronizing on null
     * throws. The first call creates the gy instance under that lock and stores it in blobs; later
     * calls return the same one. It uses the application context when there is one, otherwise ctx.
     */
    public final gy getServiceForContext(Context ctx, ClientInfo adSize, lo1 cb) {
        synchronized (this.entries) {
            if (((gy) this.blobs) == null) {
                Object classState = gy.b;
                Context appContext = ctx.getApplicationContext();
                Context context = appContext != null ? appContext : ctx;
                String setting = (String) AdSettings.instance.flags.get(wo.a);
                this.blobs = new gy(context, adSize, setting, cb);
            }
            return (gy) this.blobs;
        }
    }

    /**
     * Same pattern, but under the groups lock, stored in text, and with its setting taken from
     * ji2.a.c(), so it is a separate instance from getServiceForContext's.
     */
    public final gy getServiceGlobal(Context ctx, ClientInfo adSize, lo1 cb) {
        synchronized (this.groups) {
            if (((gy) this.text) == null) {
                Context appContext = ctx.getApplicationContext();
                this.text = new gy(appContext != null ? appContext : ctx, adSize, (String) ji2.a.c(), cb);
            }
            return (gy) this.text;
        }
    }

    /** computeSize, as the binary sheet writer calls it. */
    public final int length() {
        return computeSize();
    }

    /** serialize, as the binary sheet writer calls it. */
    public final int writeInto(byte[] bytes) {
        return serialize(bytes);
    }
}
