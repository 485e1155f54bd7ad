/*
 * Holds byte-array blocks and reports the length field read from the first block whose first two
 * bytes are 0 and 2, else 16641.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class BlockList extends ItemList5<byte[]> {
    public BlockList(int count) {}

    public long findLength() {
        for (byte[] bArr : this.items) {
            if (bArr[0] == 0 && bArr[1] == 2) {
                return LittleEndian.readUnsignedInt(2, bArr);
            }
        }
        return 16641;
    }

    public byte[] getBlock(int index) {
        return this.items.get(index);
    }
}
