/*
 * Builds fixed-layout little-endian records on PacketBuffer. Each constructor sets its own opcode,
 * sizes data and fills it from one source object; the no-argument form sets only the opcode.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class BinaryRecord2
  extends PacketBuffer
{
  public BinaryRecord2()
  {
    opcode = 169;
  }
  
  public BinaryRecord2(int value)
  {
    opcode = 1163;
    data = new byte[8];
    // Bytes 0 to 3 stay zero and the value fills bytes 4 to 7.
    System.arraycopy(LittleEndian.intToBytes(value), 0, data, 4, 4);
  }
  
  public BinaryRecord2(SheetLayout paramSheetLayout)
  {
    opcode = 2077;
    data = new byte[13];
    System.arraycopy(LittleEndian.intToBytes(paramSheetLayout.rangeIndex), 0, data, 4, 4);
    System.arraycopy(LittleEndian.intToBytes(paramSheetLayout.sheetIndex), 0, data, 8, 4);
    int i = paramSheetLayout.count;
    // Byte 12 packs flags: count 0 sets 0x1 and count 1 sets 0x2, level 2 sets 0x8 and level 1
    // sets 0x4, and visible sets 0x10. E.g. count 1, level 1 and visible give 0x16; other counts
    // or levels add no bit.
    if (i == 0)
    {
      data[12] = ((byte)(data[12] | 0x1));
    }
    else if (i == 1)
    {
      data[12] = ((byte)(data[12] | 0x2));
    }
    int j = paramSheetLayout.level;
    if (j == 2)
    {
      data[12] = ((byte)(data[12] | 0x8));
    }
    else if (j == 1)
    {
      data[12] = ((byte)(data[12] | 0x4));
    }
    if (paramSheetLayout.visible) {
      data[12] = ((byte)(data[12] | 0x10));
    }
  }
  
  public BinaryRecord2(StyleBuilder dbStyle)
  {
      this.opcode = 0x1bf;
      this.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(dbStyle.name, 2, 14)];
      System.arraycopy(LittleEndian.intToBytes(dbStyle.flags), 0, this.data, 0, 4);
      // Only the low two bytes of size are kept, so a size above 65535 is cut.
      System.arraycopy(LittleEndian.intToBytes(dbStyle.size), 0, this.data, 4, 2);
      System.arraycopy(LittleEndian.intToBytes(dbStyle.offset), 0, this.data, 6, 4);
      com.google.android.gms.internal.measurement.y0_2.writeWideString(10, dbStyle.name, this.data);
  }
}
