package app.header;

import app.bytes.LittleEndian;

/**
 * The 512-byte header of a compound file: sector sizes, where the directory, the allocation
 * tables and the mini-stream tables start, and the first 109 allocation-table sectors.
 */
public final class FileHeader {
    public static final byte[] SIGNATURE = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};

    public final int sectorShift;
    public final int miniSectorShift;
    public final int fatCount;
    public final int firstDirSector;
    public final int miniStreamCutoff;
    public final int firstMiniFatSector;
    public final int miniFatCount;
    public final int firstDifatSector;
    public final int difatCount;
    /** The allocation-table sectors listed in the header itself. */
    public final int[] difat = new int[109];

    public FileHeader(byte[] header) {
        if (!isCompoundFile(header)) {
            throw new IllegalArgumentException("Not a compound file.");
        }
        sectorShift = LittleEndian.readUnsignedShort(0x1E, header);
        miniSectorShift = LittleEndian.readUnsignedShort(0x20, header);
        fatCount = LittleEndian.readInt(0x2C, header);
        firstDirSector = LittleEndian.readInt(0x30, header);
        miniStreamCutoff = LittleEndian.readInt(0x38, header);
        firstMiniFatSector = LittleEndian.readInt(0x3C, header);
        miniFatCount = LittleEndian.readInt(0x40, header);
        firstDifatSector = LittleEndian.readInt(0x44, header);
        difatCount = LittleEndian.readInt(0x48, header);
        for (int i = 0; i < 109; i++) {
            difat[i] = LittleEndian.readInt(0x4C + i * 4, header);
        }
    }

    public int sectorSize() {
        return 1 << sectorShift;
    }

    /** True when the bytes start with the compound-file signature. */
    public static boolean isCompoundFile(byte[] data) {
        if (data == null || data.length < SIGNATURE.length) {
            return false;
        }
        for (int i = 0; i < SIGNATURE.length; i++) {
            if (data[i] != SIGNATURE[i]) {
                return false;
            }
        }
        return true;
    }
}
