/*
 * Builds a record body from a MarkerSet: four bytes from the mapped format type of maxLevel, then
 * a flag byte. The constructor chooses the opcode (1052 or 465) together with whether an extended
 * header is used.
 */
package app.layout;

import app.bytes.LittleEndian;

/**
 * Record whose body is built by {@link #writeBody}; with the extended header the body starts
 * four bytes in.
 */
public final class FlagRecord extends PacketBuffer {

    public boolean hasExtendedHeader;

    public final void writeBody(MarkerSet markers) {
        int bodyOffset = 0;
        if (hasExtendedHeader) {
            bodyOffset = 4;
        }
        // Without the extended header, data is 6 bytes with the flags at index 4. With it, data is
        // 10 bytes, bytes 0 to 3 stay zero, and the flags are at index 8.
        data = new byte[6 + bodyOffset];
        System.arraycopy(LittleEndian.intToBytes(
                        FormatMappings.mapFormatType(markers.maxLevel)),
                0, data, 0 + bodyOffset, 4);
        // Flag bits are 2 when markers are not enabled, 4 when finished and 1 when markers are
        // present.
        if (!markers.enabled) {
            data[4 + bodyOffset] |= 2;
        }
        if (markers.finished) {
            data[4 + bodyOffset] |= 4;
        }
        if (markers.hasMarkers()) {
            data[4 + bodyOffset] |= 1;
        }
    }

    public FlagRecord(boolean extended) {
        super();
        this.hasExtendedHeader = false;
        this.hasExtendedHeader = extended;
        this.opcode = extended ? 1052 : 465;
    }
}
