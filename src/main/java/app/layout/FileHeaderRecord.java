package app.layout;

import app.bytes.ByteConverter;

/**
 * A 30-byte record: the values 38 and 0 (four bytes each), a two-byte flag (43 or 44, depending on the chunk's offset),
 * the values 0 and -1 (two bytes each), followed by the 16 bytes of the given chunk.
 */
public final class FileHeaderRecord extends PacketBuffer {

    public FileHeaderRecord(ByteChunk options) {
        this.opcode = 412;
        this.data = new byte[30];

        // Any offset other than 0 or 1 writes a flag of 0.
        int useCentury = options.offset == 1 ? 44 : options.offset == 0 ? 43 : 0;

        System.arraycopy(ByteConverter.toBytes(38), 0, data, 0, 4);
        System.arraycopy(ByteConverter.toBytes(0), 0, data, 4, 4);
        System.arraycopy(ByteConverter.toBytes(useCentury), 0, data, 8, 2);
        System.arraycopy(ByteConverter.toBytes(0), 0, data, 10, 2);
        System.arraycopy(ByteConverter.toBytes(-1), 0, data, 12, 2);

        // The chunk needs at least 16 bytes or arraycopy throws. Only the first 16 are copied.
        System.arraycopy(options.data, 0, data, 14, 16);
    }
}
