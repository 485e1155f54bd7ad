package app.layout;

import app.bytes.LittleEndian;
import app.entries.DirectoryEntry;
import app.entries.RootEntry;
import app.header.FileHeader;
import app.io.SeekableStream;
import archive.ZipArchive;
import ids.Guid;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A compound file (the container of .xls workbooks and OLE objects) read in whole: its directory
 * becomes a tree of storages under {@link #root}, and every stream's bytes are read from their
 * sector chains, through the mini stream for streams below the header's cutoff.
 */
public class StorageFile extends ZipArchive {
    private static final int END_OF_CHAIN = -2;

    public final RootEntry root;
    /** The root storage again, under the name the embedded objects' code reads. */
    public final RootEntry cache;
    /** The root storage again, under the name the pivot table reader finds the cache storage by. */
    public final RootEntry caches;

    public StorageFile(SeekableStream stream) throws IOException {
        this(new Reader(stream.toByteArray()));
    }

    /** A compound file read from its bytes. */
    protected StorageFile(byte[] file) {
        this(new Reader(file));
    }

    private StorageFile(Reader reader) {
        super(reader.header, reader.entries);
        this.root = getRoot();
        this.cache = this.root;
        this.caches = this.root;
        this.root.settings = new Guid(this.root.classId);
    }

    /** An empty compound file whose root storage has the given class id. */
    protected StorageFile(Guid classId) {
        super(null, new ArrayList(java.util.Collections.singletonList(new RootEntry())));
        this.root = getRoot();
        this.cache = this.root;
        this.caches = this.root;
        this.root.settings = classId;
        System.arraycopy(classId.getBytes(), 0, this.root.classId, 0, 16);
    }

    /** A root-level stream as an input stream, or null when there is none. */
    @Override
    public final InputStream openStream(String name) {
        DirectoryEntry entry = root.getEntry(name);
        return entry == null || entry.data == null ? null : new ByteArrayInputStream(entry.data);
    }

    /** Everything is held in memory; closing drops the streams' bytes. */
    @Override
    public final void close2() {
        root.children.clear();
    }

    /** Reads the header, the allocation tables and the directory of a compound file's bytes. */
    private static final class Reader {
        final byte[] file;
        final FileHeader header;
        final int sectorSize;
        final int[] fat;
        final ArrayList entries = new ArrayList();

        Reader(byte[] file) {
            this.file = file;
            this.header = new FileHeader(file);
            this.sectorSize = header.sectorSize();
            this.fat = readFat();
            byte[] dir = readChain(header.firstDirSector, -1);
            for (int offset = 0; offset + 128 <= dir.length; offset += 128) {
                entries.add(DirectoryEntry.read(dir, offset));
            }
            DirectoryEntry rootEntry = (DirectoryEntry) entries.get(0);
            byte[] miniStream = readChain(rootEntry.startSector, rootEntry.size);
            int[] miniFat = toInts(header.miniFatCount > 0 ? readChain(header.firstMiniFatSector, -1) : new byte[0]);
            int miniSize = 1 << header.miniSectorShift;
            for (Object o : entries) {
                DirectoryEntry entry = (DirectoryEntry) o;
                if (entry.type != 2) {
                    continue;
                }
                entry.data = entry.size < header.miniStreamCutoff
                        ? readMiniChain(miniStream, miniFat, miniSize, entry.startSector, entry.size)
                        : readChain(entry.startSector, entry.size);
            }
        }

        private int[] readFat() {
            // The header lists the first 109 allocation-table sectors; the DIFAT sectors list the
            // rest, each ending with the number of the next DIFAT sector.
            ArrayList<Integer> fatSectors = new ArrayList<>();
            for (int i = 0; i < 109 && fatSectors.size() < header.fatCount; i++) {
                fatSectors.add(header.difat[i]);
            }
            int difatSector = header.firstDifatSector;
            int perSector = sectorSize / 4;
            for (int n = 0; n < header.difatCount && difatSector >= 0; n++) {
                int base = sectorOffset(difatSector);
                for (int i = 0; i < perSector - 1 && fatSectors.size() < header.fatCount; i++) {
                    fatSectors.add(LittleEndian.readInt(base + i * 4, file));
                }
                difatSector = LittleEndian.readInt(base + (perSector - 1) * 4, file);
            }
            int[] table = new int[fatSectors.size() * perSector];
            int k = 0;
            for (int sector : fatSectors) {
                int base = sectorOffset(sector);
                for (int i = 0; i < perSector; i++) {
                    table[k++] = base + i * 4 + 4 <= file.length ? LittleEndian.readInt(base + i * 4, file) : END_OF_CHAIN;
                }
            }
            return table;
        }

        private int sectorOffset(int sector) {
            return (sector + 1) * sectorSize;
        }

        /** The bytes of a sector chain; size -1 reads the whole chain. */
        private byte[] readChain(int start, long size) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            int sector = start;
            int guard = fat.length + 1;
            while (sector >= 0 && sector < fat.length && guard-- > 0) {
                int offset = sectorOffset(sector);
                out.write(file, offset, Math.max(0, Math.min(sectorSize, file.length - offset)));
                sector = fat[sector];
            }
            byte[] bytes = out.toByteArray();
            if (size >= 0 && size < bytes.length) {
                byte[] cut = new byte[(int) size];
                System.arraycopy(bytes, 0, cut, 0, cut.length);
                return cut;
            }
            return bytes;
        }

        private static byte[] readMiniChain(byte[] miniStream, int[] miniFat, int miniSize, int start, long size) {
            byte[] bytes = new byte[(int) size];
            int done = 0;
            int sector = start;
            while (done < size && sector >= 0 && sector < miniFat.length) {
                int count = (int) Math.min(miniSize, size - done);
                System.arraycopy(miniStream, sector * miniSize, bytes, done, Math.min(count, miniStream.length - sector * miniSize));
                done += count;
                sector = miniFat[sector];
            }
            return bytes;
        }

        private static int[] toInts(byte[] bytes) {
            int[] values = new int[bytes.length / 4];
            for (int i = 0; i < values.length; i++) {
                values[i] = LittleEndian.readInt(i * 4, bytes);
            }
            return values;
        }
    }

    /**
     * Writes the storage tree as a compound file (version 3, 512-byte sectors): streams under 4096
     * bytes go to the mini stream, each storage's children form a balanced red-black tree in the
     * directory's name order, and allocation tables past the header's 109 go to DIFAT sectors.
     */
    public final void write(SeekableStream out) {
        ArrayList<DirectoryEntry> entries = new ArrayList<>();
        collect(root, entries);
        java.io.ByteArrayOutputStream mini = new java.io.ByteArrayOutputStream();
        ArrayList<Integer> miniFat = new ArrayList<>();
        ArrayList<Integer> fat = new ArrayList<>();
        ArrayList<byte[]> sectors = new ArrayList<>();
        for (DirectoryEntry entry : entries) {
            if (entry.type != 2) {
                continue;
            }
            byte[] data = entry.data == null ? new byte[0] : entry.data;
            entry.size = data.length;
            if (data.length == 0) {
                entry.startSector = END_OF_CHAIN;
            } else if (data.length < 4096) {
                entry.startSector = miniFat.size();
                int count = (data.length + 63) / 64;
                for (int i = 0; i < count; i++) {
                    miniFat.add(i == count - 1 ? END_OF_CHAIN : miniFat.size() + 1);
                }
                mini.write(data, 0, data.length);
                mini.write(new byte[count * 64 - data.length], 0, count * 64 - data.length);
            } else {
                entry.startSector = addChain(data, sectors, fat);
            }
        }
        byte[] miniStream = mini.toByteArray();
        root.size = miniStream.length;
        root.startSector = miniStream.length == 0 ? END_OF_CHAIN : addChain(miniStream, sectors, fat);
        java.nio.ByteBuffer table = java.nio.ByteBuffer.allocate(miniFat.size() * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int value : miniFat) {
            table.putInt(value);
        }
        int firstMiniFat = miniFat.isEmpty() ? END_OF_CHAIN : addChain(table.array(), sectors, fat);
        int miniFatCount = (miniFat.size() * 4 + 511) / 512;
        int firstDir = addChain(directory(entries), sectors, fat);
        int fatCount = 1;
        int difatCount = 0;
        while (fatCount * 128 < sectors.size() + fatCount + difatCount) {
            fatCount++;
            difatCount = fatCount > 109 ? (fatCount - 109 + 126) / 127 : 0;
        }
        int firstFat = sectors.size();
        for (int i = 0; i < fatCount; i++) {
            fat.add(-3);
        }
        for (int i = 0; i < difatCount; i++) {
            fat.add(-4);
        }
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(512).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put(FileHeader.SIGNATURE).position(24);
        header.putShort((short) 0x3E).putShort((short) 3).putShort((short) 0xFFFE).putShort((short) 9).putShort((short) 6);
        header.position(44);
        header.putInt(fatCount).putInt(firstDir).putInt(0).putInt(4096).putInt(firstMiniFat).putInt(miniFatCount);
        header.putInt(difatCount == 0 ? END_OF_CHAIN : firstFat + fatCount).putInt(difatCount);
        for (int i = 0; i < 109; i++) {
            header.putInt(i < fatCount ? firstFat + i : -1);
        }
        out.write(header.array(), 0, 512);
        for (byte[] sector : sectors) {
            out.write(sector, 0, 512);
        }
        java.nio.ByteBuffer fatBytes = java.nio.ByteBuffer.allocate(fatCount * 512).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < fatCount * 128; i++) {
            fatBytes.putInt(i < fat.size() ? fat.get(i) : -1);
        }
        out.write(fatBytes.array(), 0, fatBytes.capacity());
        for (int d = 0; d < difatCount; d++) {
            java.nio.ByteBuffer difat = java.nio.ByteBuffer.allocate(512).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < 127; i++) {
                int index = 109 + d * 127 + i;
                difat.putInt(index < fatCount ? firstFat + index : -1);
            }
            difat.putInt(d == difatCount - 1 ? END_OF_CHAIN : firstFat + fatCount + d + 1);
            out.write(difat.array(), 0, 512);
        }
    }

    private static void collect(DirectoryEntry entry, ArrayList<DirectoryEntry> entries) {
        entries.add(entry);
        if (entry instanceof app.entries.StorageEntry) {
            for (DirectoryEntry child : ((app.entries.StorageEntry) entry).children) {
                collect(child, entries);
            }
        }
    }

    /** Appends data as a chain of sectors and gives the first one. */
    private static int addChain(byte[] data, ArrayList<byte[]> sectors, ArrayList<Integer> fat) {
        int first = sectors.size();
        int count = Math.max(1, (data.length + 511) / 512);
        for (int i = 0; i < count; i++) {
            byte[] sector = new byte[512];
            System.arraycopy(data, i * 512, sector, 0, Math.max(0, Math.min(512, data.length - i * 512)));
            sectors.add(sector);
            fat.add(i == count - 1 ? END_OF_CHAIN : first + i + 1);
        }
        return first;
    }

    /** The directory sectors' bytes: 128 bytes an entry, in the order collect lists them. */
    private static byte[] directory(ArrayList<DirectoryEntry> entries) {
        int slots = (entries.size() + 3) / 4 * 4;
        java.nio.ByteBuffer dir = java.nio.ByteBuffer.allocate(slots * 128).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int[] left = new int[entries.size()];
        int[] right = new int[entries.size()];
        int[] child = new int[entries.size()];
        boolean[] red = new boolean[entries.size()];
        java.util.Arrays.fill(left, -1);
        java.util.Arrays.fill(right, -1);
        java.util.Arrays.fill(child, -1);
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) instanceof app.entries.StorageEntry) {
                ArrayList<Integer> kids = new ArrayList<>();
                for (DirectoryEntry kid : ((app.entries.StorageEntry) entries.get(i)).children) {
                    kids.add(entries.indexOf(kid));
                }
                kids.sort((a, b) -> compareNames(entries.get(a).name, entries.get(b).name));
                int depth = 32 - Integer.numberOfLeadingZeros(kids.size()) - 1;
                child[i] = tree(kids, 0, kids.size(), 0, depth, left, right, red);
            }
        }
        for (int i = 0; i < slots; i++) {
            int at = i * 128;
            if (i >= entries.size()) {
                dir.putInt(at + 68, -1).putInt(at + 72, -1).putInt(at + 76, -1);
                continue;
            }
            DirectoryEntry entry = entries.get(i);
            String name = entry.name.length() > 31 ? entry.name.substring(0, 31) : entry.name;
            byte[] chars = name.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
            dir.position(at);
            dir.put(chars);
            dir.putShort(at + 64, (short) (chars.length + 2));
            dir.put(at + 66, (byte) entry.type).put(at + 67, (byte) (red[i] ? 0 : 1));
            dir.putInt(at + 68, left[i]).putInt(at + 72, right[i]).putInt(at + 76, child[i]);
            dir.position(at + 80);
            dir.put(entry.classId, 0, 16);
            dir.putInt(at + 116, entry.type == 1 ? 0 : entry.startSector).putInt(at + 120, entry.type == 1 ? 0 : (int) entry.size);
        }
        return dir.array();
    }

    /**
     * Builds a balanced tree of the sorted entries from to end and gives its root: the nodes on the
     * deepest level are red, all others black, so every path holds as many black nodes.
     */
    private static int tree(ArrayList<Integer> sorted, int from, int end, int level, int depth, int[] left, int[] right,
            boolean[] red) {
        if (from >= end) {
            return -1;
        }
        int middle = (from + end) / 2;
        int node = sorted.get(middle);
        red[node] = level == depth && depth > 0 && Integer.bitCount(sorted.size() + 1) != 1;
        left[node] = tree(sorted, from, middle, level + 1, depth, left, right, red);
        right[node] = tree(sorted, middle + 1, end, level + 1, depth, left, right, red);
        return node;
    }

    /** The directory's name order: shorter names first, then by upper-case characters. */
    private static int compareNames(String a, String b) {
        return a.length() != b.length() ? a.length() - b.length() : a.toUpperCase(java.util.Locale.ROOT).compareTo(b.toUpperCase(java.util.Locale.ROOT));
    }
}
