/*
 * Builds a packet with opcode 419 describing one LabelNode: a fixed 27-byte header followed by one
 * 16-byte entry per child, each written by EntryWriter.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;

public final class TableHeaderWriter extends PacketBuffer
{
    public TableHeaderWriter(LabelNode node)
    {
        super();
        int descSize = 27;
        this.opcode = 419;// 0x1A3
        int extraData = 16;

        int value = 0;
        // With five children the data is 27 + 5 * 16 = 107 bytes.
        value = (node.children != null) && (node.children.size() > 0)
                ? node.children.size() * extraData + descSize
                : descSize ;

        byte[] buff = new byte[value];
        this.data = buff;

        int index = node.depth;
        // descSize is reused as scratch: first the zero written at offset 10, then the flag bits,
        // then the child loop index.
        descSize = 0;

        value = 44;
        System.arraycopy(LittleEndian.intToBytes(value), 0, buff, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(0), 0, buff, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(11), 0, buff, 8, 2);
        System.arraycopy(LittleEndian.intToBytes(descSize), 0, buff, 10, 2);
        System.arraycopy(LittleEndian.intToBytes(index), 0, buff, 12, 2);

        value = 0;
        // Flag byte at offset 14: value 1 when flagged, plus 2 when flagged with an owner, plus 4
        // when marked.
        if(node.flagged) {
            descSize = 1;
            if(node.owner != null) {
                descSize |= 2;
            }

            value = descSize;
        }

        descSize = value;
        if(node.hasMark) {
            descSize = value | 4;
        }

        buff[14] = (byte)descSize;

        System.arraycopy(LittleEndian.intToBytes(node.parentIndex), 0, this.data, 15, 4);
        int extraFlags = node.index;
        System.arraycopy(LittleEndian.intToBytes(extraFlags), 0, this.data, 19, 4);

        ArrayList virtualTable = node.children;
        buff = this.data;

        if ((virtualTable == null) || (virtualTable.size() == 0)) {
            System.arraycopy(LittleEndian.intToBytes(-1), 0, buff, 23, 4);
        }
        else {
            // entry count rounded up to a multiple of 16
            int sizeValue = virtualTable.size();
            // Five children give 16, sixteen give 16, seventeen give 32.
            int padValue = (sizeValue % 16 == 0 ? 0 : 1) * 16 + (sizeValue / 16 * 16);
            System.arraycopy(LittleEndian.intToBytes(padValue), 0, buff, 23, 4);

            for (descSize = 0; descSize < virtualTable.size(); descSize++) {
                CellRange2 object = (CellRange2)virtualTable.get(descSize);
                // Entries follow the header from offset 27, 16 bytes apart.
                EntryWriter.writeEntry(27 + descSize * extraData, object, buff);
            }
        }
    }
}
