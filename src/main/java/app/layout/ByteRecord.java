/*
 * Builds the little-endian byte payloads of binary records: each constructor sets a record type
 * and, for most kinds, a length and data, for a single 16-bit value, a list of 16-bit values, the
 * numeric scale of a chart axis or a bit mask of positions. toDateSerial turns axis limits into
 * serials, months or years before the axis constructor writes them. loadFrom and writeBounds
 * rewrite the payload of an existing record, and writeBounds needs a data array of at least 12
 * bytes already in place.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

public final class ByteRecord extends BaseLink {
  
  /**
   * Only the low 16 bits of i are kept, written low byte first, so 0x12345 gives the bytes 0x45,
   * 0x23.
   */
  public ByteRecord(int i) {
    recordType = (short) 85;
    length = (short) 2;
    data = LittleEndian.shortToBytes((short) (i & 0xffff));
  }
  
  // Mode 1 gives months and mode 2 years since the 1900 or 1904 base; otherwise the serial value.
  public static double toDateSerial(int i, Object o, boolean z, boolean z2) {
    double d;
    // z turns the mode conversion on and z2 selects the 1904 base; o must be a Double or a
    // CalendarSystem, or the cast throws. With z false a Double is returned unchanged and a
    // CalendarSystem becomes its serial; with z true a Double is also returned unchanged when the
    // mode is neither 1 nor 2.
    if (z) {
      if (o instanceof Double) {
        d = (Double)o;
        if (i == 1) {
          CalendarSystem x = ErrorValues.fromSerial(d, z2);
          // Fields 0 and 2 of 2001 and 3 on the 1900 base give (2001 - 1900) * 12 + 3 - 1 = 1214.
          d = (x.getField(0) - (z2 ? 1904 : 1900)) * 12 + x.getField(2) - 1;
        } else if (i == 2) {
          d = ErrorValues.fromSerial(d, z2).getField(0) - (z2 ? 1904 : 1900);
        }
      } else {
        CalendarSystem x2 = (CalendarSystem)o;
        if (i == 1) {
          d = (x2.getField(0) - (z2 ? 1904 : 1900)) * 12 + x2.getField(2) - 1;
        } else if (i == 2) {
          d = x2.getField(0) - (z2 ? 1904 : 1900);
        } else {
          return ErrorValues.toSerial(x2, z2);
        }
      }
    } else if (o instanceof Double) {
      d = (Double)o;
    } else {
      d = ErrorValues.toSerial((CalendarSystem)o, z2);
    }
    return d;
  }
  
  public final void loadFrom(ShapeNodeList nodes) {
    // Two bytes per node, so an empty list leaves a zero-length payload.
    length = (short) (nodes.size() * 2);
    data = new byte[length];
    int i = 0;
    // children is cast to ArrayList, so it must hold AxisLevel items in that concrete type; list
    // order is the order written.
    Iterator<AxisLevel> it = ((ArrayList<AxisLevel>) nodes.children).iterator();
    while (it.hasNext()) {
      System.arraycopy(LittleEndian.shortToBytes((short) it.next().sourceField.index), 0, data, i, 2);
      i += 2;
    }
  }
  
  public ByteRecord(int i, int i2) {
    // The first argument selects the record kind: kinds 3 and 8 get a two-byte payload, kind 7
    // only a length of 12, kinds 2 and 6 only a type, and any other value falls through to type
    // 65.
    if (i == 2) {
      recordType = (short) 2128;
    } else if (i == 3) {
      recordType = (short) 4122;
      length = (short) 2;
      data = new byte[2];
    } else if (i == 6) {
      recordType = (short) 180;
    } else if (i == 7) {
      recordType = (short) 2175;
      length = (short) 12;
    } else if (i != 8) {
      recordType = (short) 65;
    } else {
      recordType = (short) 4195;
      length = (short) 2;
      data = new byte[2];
      // Kind 8 differs from kind 3 only in its record type and this first payload byte.
      data[0] = 15;
    }
  }
  
  public ByteRecord(ArrayList<Integer> arrayList) {
    recordType = (short) 245;
    // Each Integer is cut to 16 bits by shortValue, so 70000 is stored as 4464.
    length = (short) (arrayList.size() * 2);
    data = new byte[length];
    int i = 0;
    for (int i2 = 0; i2 < arrayList.size(); i2++) {
      System.arraycopy(LittleEndian.shortToBytes(arrayList.get(i2).shortValue()), 0, data, i, 2);
      i += 2;
    }
  }
  
  public ByteRecord(ChartAxis axis) {
    // z becomes true only for a type 2 axis that is not fixed and has a nonzero mode, and it alone
    // makes toDateSerial convert min and max into months or years.
    boolean z = false;
    recordType = (short) 4194;
    length = (short) 18;
    // Payload offsets: 0 min, 2 max, 4 major step, 6 and 10 the categoryX and categoryY codes, 8
    // minor step, 12 the mode, 14 the cross value and 16 the flag byte; bytes no branch writes
    // stay 0.
    data = new byte[18];
    // Byte 16 is a flag byte that starts with bits set; each field that is present clears its own
    // bit, e.g. majorStep clears 0x04 through mask 251.
    data[4] = (byte) 1;
    // The major and minor step bytes default to 1 and are overwritten only when that step is set.
    data[8] = (byte) 1;
    data[16] = (byte) -17;
    boolean z2 = axis.chart.workbook.getWorkbook().settings.dateValue.is1904;
    if (axis.type == 2) {
      // A type 2 axis starts from all flag bits set instead of -17; mask 223 then clears 0x20 when
      // the axis is not fixed.
      data[16] = (byte) 255;
      if (!axis.isFixed) {
        data[16] = (byte) (data[16] & 223);
        if (axis.mode != 0) {
          z = true;
        }
      }
      // Mode 1 or 2 is stored in byte 12; other modes leave it 0.
      int i = axis.mode;
      if (i == 1) {
        data[12] = (byte) 1;
      } else if (i == 2) {
        data[12] = (byte) 2;
      }
    }
    if (!axis.majorUnset) {
      data[16] = (byte) (data[16] & 251);
      int i2 = axis.type;
      if (i2 == 2 || i2 == 0) {
        int i3 = axis.categoryX;
        if (i3 == 1) {
          data[6] = (byte) 1;
        } else if (i3 == 2) {
          data[6] = (byte) 2;
        }
      }
      // intToBytes yields four bytes and only the low two are copied, so majorStep is cut to 16 bits.
      System.arraycopy(LittleEndian.intToBytes((int) axis.majorStep), 0, data, 4, 2);
    }
    if (!axis.minorUnset) {
      data[16] = (byte) (data[16] & 247);
      int i4 = axis.type;
      if (i4 == 2 || i4 == 0) {
        int i5 = axis.categoryY;
        if (i5 == 1) {
          data[10] = (byte) 1;
        } else if (i5 == 2) {
          data[10] = (byte) 2;
        }
      }
      System.arraycopy(LittleEndian.intToBytes((int) axis.minorStep), 0, data, 8, 2);
    }
    if (!axis.minUnset) {
      data[16] = (byte) (data[16] & 254);
      // The int cast truncates toward zero before the low 16 bits are copied, so a serial of
      // 36526.75 is written as 36526.
      System.arraycopy(LittleEndian.intToBytes((int) toDateSerial(axis.mode, axis.minValue, z, z2)), 0, data, 0, 2);
    }
    if (!axis.maxUnset) {
      data[16] = (byte) (data[16] & 253);
      System.arraycopy(LittleEndian.intToBytes((int) toDateSerial(axis.mode, axis.maxValue, z, z2)), 0, data, 2, 2);
    }
    if (axis.type != 0) {
      // Any axis type but 0 clears the top bit through mask 127.
      data[16] = (byte) (data[16] & 127);
    }
    if (axis.crossType == 2) {
      data[16] = (byte) (data[16] & 191);
      // Only crossType 2 stores a crossing value; otherwise bytes 14 and 15 stay 0.
      System.arraycopy(LittleEndian.intToBytes((int) axis.crossValue), 0, data, 14, 2);
    }
    if (axis.flagSet) {
      // Bit 0x40 is set last, so flagSet wins over the clear done for crossType 2.
      data[16] = (byte) (data[16] | 64);
    }
  }
  
  public ByteRecord(FormulaToken3 token) {
    recordType = (short) 4199;
    Cell cell = null;
    // Matches the cell whose styleOptions is this very token by reference; the first match ends
    // the search.
    Iterator<Cell> it = token.parent.owner.glyphList.iterator();
    while (true) {
      if (it.hasNext()) {
        Cell next = it.next();
        if (next.styleOptions == token) {
          cell = next;
          break;
        }
      } else {
        break;
      }
    }
    int bits = cell.getFormat().getBits();
    double ceil = Math.ceil(bits / 8.0);
    // The payload holds a two-byte bit count, ceil(bits / 8) mask bytes from offset 2 and four
    // trailing bytes left at 0; 10 bits give 2 mask bytes and a length of 8.
    data = new byte[(int) ((ceil + 6.0))];
    length = (short) data.length;
    System.arraycopy(LittleEndian.intToBytes(bits), 0, data, 0, 2);
    int length2 = token.positions.length - 1;
    int i2 = 8;
    // Positions are packed as a bit mask, one byte per group of eight, from the last byte backwards.
    for (int i3 = ((int) ceil) + 2 - 1; i3 > 1; i3 += -1) {
      ArrayList arrayList = new ArrayList();
      int i4 = length2;
      while (true) {
        if (i4 >= 0) {
          // Position p maps to bit index bits - p - 1. Positions are read from the last back, so
          // they must be ascending for the indexes to rise and for each window of eight to stop at
          // the first index past it. With bits 10 and positions {1, 8}: index 1 sets 0x02 in byte
          // 3, index 8 ends that window and then sets 0x01 in byte 2.
          int i5 = (bits - token.positions[i4]) - 1;
          if (i5 >= i2) {
            break;
          }
          ListUtil.add((int) Math.pow(2.0, i5 % 8), arrayList);
          i4--;
        } else {
          break;
        }
      }
      // The next window resumes at the position that ended this one, so no position is read twice.
      length2 = i4;
      int i6 = 0;
      for (int i7 = 0; i7 < arrayList.size(); i7++) {
        i6 |= ((Integer) arrayList.get(i7)).intValue();
      }
      // Only the low byte of the OR is copied; a repeated position sets the same bit once.
      System.arraycopy(LittleEndian.intToBytes(i6), 0, data, i3, 1);
      i2 += 8;
    }
  }
  
  public final void writeBounds(CellRange2 range) {
    // Bytes 0 to 2 get fixed values and byte 3 is left as it was; the four bounds follow as 16-bit
    // values at offsets 4, 6, 8 and 10.
    data[0] = Byte.MAX_VALUE;
    data[1] = 8;
    data[2] = (byte) 1;
    System.arraycopy(LittleEndian.intToBytes(range.minRow), 0, data, 4, 2);
    System.arraycopy(LittleEndian.intToBytes(range.maxRow), 0, data, 6, 2);
    System.arraycopy(LittleEndian.intToBytes(range.minColumn), 0, data, 8, 2);
    System.arraycopy(LittleEndian.intToBytes(range.maxColumn), 0, data, 10, 2);
  }

  /** loadFrom, as the .xls pivot view writer fills the row or column field list record (SXIVD). */
  public final void setGroup(ShapeNodeList nodes) {
    loadFrom(nodes);
  }
}
