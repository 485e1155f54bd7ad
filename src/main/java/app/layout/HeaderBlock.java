/*
 * Builds a 31-byte packet with opcode 405 from a StateHolder. As a side effect, it may widen
 * stateHolder.parent's row or column bound before that parent is written into the packet at offset
 * 15.
 */
package app.layout;

import app.bytes.ByteConverter;

public final class HeaderBlock extends PacketBuffer
{
    public HeaderBlock(final StateHolder stateHolder) {
        this.opcode = 405;
        this.data = new byte[31];
        final int count = stateHolder.count;
        final int length = stateHolder.depth;
        int n = 3;
        // Modes 2 and 4 set maxRow to 1048575, and modes 3 and 5 set maxColumn to 16383. n becomes
        // 3, 1, 2 and 0 respectively. Any other mode writes 0 and leaves the parent unchanged.
        switch (stateHolder.mode) {
            case 2: {
                stateHolder.parent.maxRow = 1048575;
                break;
            }
            case 3: {
                stateHolder.parent.maxColumn = 16383;
                n = 2;
                break;
            }
            case 4: {
                stateHolder.parent.maxRow = 1048575;
                n = 1;
                break;
            }
            case 5: {
                stateHolder.parent.maxColumn = 16383;
                n = 0;
                break;
            }
            default: {
                n = 0;
                break;
            }
        }
        System.arraycopy(ByteConverter.intToBytes(64), 0, this.data, 0, 4);
        System.arraycopy(ByteConverter.intToBytes(length), 0, this.data, 4, 4);
        System.arraycopy(ByteConverter.intToBytes(n), 0, this.data, 8, 2);
        System.arraycopy(ByteConverter.intToBytes(0), 0, this.data, 10, 2);
        System.arraycopy(ByteConverter.intToBytes(count), 0, this.data, 12, 2);
        if (stateHolder.visible) {
            this.data[14] = 1;
        }
        com.google.android.gms.internal.measurement.y0_2.writeCellRange(15, stateHolder.parent, this.data);
    }
}
