package app.entries;

import app.bytes.LittleEndian;
import java.nio.charset.StandardCharsets;

/**
 * One 128-byte entry of a compound file's directory: a stream (type 2), a storage (1) or the root
 * storage (5), with the indices of its left and right siblings in the directory's red-black tree.
 */
public class DirectoryEntry {
    /** An index into the directory; -1 when there is no such entry. */
    public static final class Ref {
        public int index = -1;
    }

    public String name;
    public int type;
    public final Ref leftSibling = new Ref();
    public final Ref rightSibling = new Ref();
    public byte[] classId = new byte[16];
    public int startSector = -2;
    public long size;
    /** A stream's bytes, read in whole when the file is opened. */
    public byte[] data;

    public DirectoryEntry(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public final boolean isStorage() {
        return type == 1 || type == 5;
    }

    /** Reads the entry at offset of a directory sector; a storage also gets its child index. */
    public static DirectoryEntry read(byte[] dir, int offset) {
        int nameLength = LittleEndian.readUnsignedShort(offset + 64, dir);
        // The length counts the closing zero character.
        String name = nameLength >= 2 ? new String(dir, offset, Math.min(nameLength, 64) - 2, StandardCharsets.UTF_16LE) : "";
        int type = dir[offset + 66] & 0xFF;
        DirectoryEntry entry;
        if (type == 5) {
            entry = new RootEntry();
        } else if (type == 1) {
            entry = new app.layout.ResourceCache(name, 1);
        } else {
            entry = new DirectoryEntry(name, type);
        }
        entry.leftSibling.index = LittleEndian.readInt(offset + 68, dir);
        entry.rightSibling.index = LittleEndian.readInt(offset + 72, dir);
        if (entry instanceof StorageEntry) {
            ((StorageEntry) entry).child.index = LittleEndian.readInt(offset + 76, dir);
        }
        System.arraycopy(dir, offset + 80, entry.classId, 0, 16);
        entry.startSector = LittleEndian.readInt(offset + 116, dir);
        entry.size = LittleEndian.readUnsignedInt(offset + 120, dir);
        return entry;
    }
}
