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
        this.root.settings = new Guid(this.root.classId);
    }

    /** An empty compound file whose root storage has the given class id. */
    protected StorageFile(Guid classId) {
        super(null, new ArrayList(java.util.Collections.singletonList(new RootEntry())));
        this.root = getRoot();
        this.cache = this.root;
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
}
