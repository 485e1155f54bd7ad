/*
 * Reads and skips formula tokens in a byte array with two cursors: pos walks the token stream, and
 * valuePos walks the constant-value area that reset places right after the tokens' end. Fixed-size
 * tokens are stepped over by their byte length, while array tokens also use up their cell values
 * from the value area. The reference readers decode little-endian row and column fields. When bit
 * 0x8000 or 0x4000 of the column word is set, they add the row or column of the given
 * FormulaToken2 and wrap past the limits. reset must run before any read, because it sets data,
 * pos, end and valuePos.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.util3.Constants;
import app.text.ViewFinder;

public final class ParsedTokenReader extends CodeIterator {

	@Override
	public final boolean skipPtg() {
		// Each case moves pos past the whole token, its code byte included: 5, 6, 9, 7 or 11
		// bytes. Codes not listed here are passed to the superclass.
		switch (data[pos]) {
		case 1:
		case 2:
		case 36:
		case 42:
		case 44:
		case 68:
		case 74:
		case 76:
		case 100:
		case 106:
		case 108:
			pos += 5;
			return true;
		case 24:
			pos += 6;
			return true;
		case 37:
		case 43:
		case 45:
		case 69:
		case 75:
		case 77:
		case 101:
		case 107:
		case 109:
			pos += 9;
			return true;
		case 32:
		case 64:
		case 96: {
			// column and row counts, then one entry per cell
			int cols = (data[valuePos++] & 0xff) + 1;
			int rows = (LittleEndian.readUnsignedShort(valuePos, data) & 0xffff) + 1;
			valuePos += 2;
			for (int r = 0; r < rows; r++) {
				for (int col = 0; col < cols; col++) {
					// An entry of type 2 holds a string of varying length, so it is skipped by
					// skipString; any other entry takes 9 bytes, type byte included.
					if (data[valuePos] == 2) {
						valuePos++;
						skipString(true);
					} else
						valuePos += 9;
				}
			}
			// The array token itself is 8 bytes in the token stream, and its values were consumed
			// from the value area above.
			pos += 8;
			return true;
		}
		case 58:
		case 60:
		case 90:
		case 92:
		case 122:
		case 124: {
			pos += 7;
			// onSheetRef is called only when trackSheetRefs is set; pos advances the same either
			// way.
			if (trackSheetRefs)
				onSheetRef();
			return true;
		}
		case 59:
		case 61:
		case 91:
		case 93:
		case 123:
		case 125: {
			pos += 11;
			if (trackSheetRefs)
				onSheetRef();
			return true;
		}
		}
		if(!super.skipPtg()) {
			return false;
		}
		return true;
	}

	@Override
	public final FormulaReference readRef() {
		// pos advances by 5 first, so pos - 4 is the row right after the code byte and pos - 2 is
		// the column word; the 0xC0FF mask keeps the two flag bits and the low column byte.
		int row = LittleEndian.readUnsignedShort((pos += 5) - 4, data) & 0xFFFF;
		int col = LittleEndian.readShort(pos - 2, data) & 0xC0FF;
		return new FormulaReference(row, col);
	}

	@Override
	public final FormulaReference readRefRelative(FormulaToken2 lt) {
		int row = LittleEndian.readUnsignedShort(pos + 1, data) & 0xFFFF;
		int col = LittleEndian.readShort(pos + 3, data);
		// Bit 0x8000 of the column word makes the row relative to lt.row. A sum past 65535 wraps
		// by 65536, so a stored 65530 plus 10 gives 4.
		if ((col & 0x8000) != 0) {
			row += lt.row;
			if (row > 65535) {
				row -= 1;
				row -= 65535;
			}
		}
		// Bit 0x4000 makes the column relative. Only the low byte is offset, and it wraps by 256
		// (250 plus 10 gives 4), while the two flag bits are kept.
		if ((col & 0x4000) != 0) {
			int value = (col & 0xFF) + lt.column;
			if (value > 255) {
				value -= 1;
				value -= 255;
			}
			col = (col & 0xC000) | value;
		}
		// pos moves only after all fields are read, because every field is addressed from the code
		// byte.
		pos += 5;
		return new FormulaReference(row, (short) col);
	}

	@Override
	public final FormulaReference readRefByte() {
		int row = LittleEndian.readUnsignedShort((pos += 5) - 4, data) & 0xFFFF;
		int col = data[pos - 2] & 0xff & 0xff;
		return new FormulaReference(row, col);
	}

	@Override
	public final FormulaReference readArea3D(FormulaToken2 lt) {
		// After the code byte come a sheet index, a row and a column word, 7 bytes in all.
		int ref = LittleEndian.readUnsignedShort(pos + 1, data) & 0xffff;
		int r1 = LittleEndian.readUnsignedShort(pos + 3, data) & 0XFFFF;
		int cc1 = LittleEndian.readShort(pos + 5, data);
		// Offsets are applied only when lt.relative is set. Otherwise the stored values are
		// returned as they are.
		if (lt.relative) {
			if ((cc1 & 0x8000) != 0) {
				r1 += lt.row;
				if (r1 > 65535) {
					r1 -= 1;
					r1 -= 65535;
				}
			}
			if ((cc1 & 0x4000) != 0) {
				int value = (cc1 & 0xFF) + lt.column;
				if (value > 255) {
					value -= 1;
					value -= 255;
				}
				cc1 = (short) (value | (cc1 & 0xC000));
			}
		}
		pos += 7;
		// A count of 3 resolves the index through the sheet table into a SheetCellReference; any
		// other count keeps the raw index in an ExternCellReference.
		if (lt.getCount() != 3)
			return new FormulaReference.ExternCellReference(ref, r1, (short) cc1);
		else {
			RefRange s = lt.getSheets().sheetTable.getSheet(ref);
			return new FormulaReference.SheetCellReference(s, r1, (short) cc1);
		}
	}

	@Override
	public final FormulaReference.AreaReference readAreaRaw() {
		// Nine bytes: code, first row, last row, first column word and last column word, with no
		// relative adjustment.
		int r0 = LittleEndian.readUnsignedShort(pos + 1, data) & 0XFFFF;
		int r1 = LittleEndian.readUnsignedShort(pos + 3, data) & 0XFFFF;
		short c0 = LittleEndian.readShort(pos + 5, data);
		short c1 = LittleEndian.readShort(pos + 7, data);
		pos += 9;
		return new FormulaReference.AreaReference(r0, c0, r1, c1);
	}
	@Override
	public final FormulaReference.AreaReference readAreaRelative(FormulaToken2 lt) {
		int r0 = LittleEndian.readUnsignedShort(pos + 1, data) & 0XFFFF;
		int r1 = LittleEndian.readUnsignedShort(pos + 3, data) & 0XFFFF;
		int cc0 = LittleEndian.readShort(pos + 5, data);
		int cc1 = LittleEndian.readShort(pos + 7, data);
		// Each corner is adjusted on its own, with the same flag bits and wrapping as
		// readRefRelative.
		if ((cc0 & 0x8000) != 0) {
			r0 += lt.row;
			if (r0 > 65535) {
				r0 -= 1;
				r0 -= 65535;
			}
		}
		if ((cc0 & 0x4000) != 0) {
			int value = (cc0 & 0x000000FF) + lt.column;
			if (value > 255) {
				value -= 1;
				value -= 255;
			}
			cc0 = (cc0 & 0xC000) | value;
		}
		if ((cc1 & 0x8000) != 0) {
			r1 += lt.row;
			if (r1 > 65535) {
				r1 -= 1;
				r1 -= 65535;
			}
		}
		if ((cc1 & 0x4000) != 0) {
			int value = (cc1 & 0x000000FF) + lt.column;
			if (value > 255) {
				value -= 1;
				value -= 255;
			}
			cc1 = (cc1 & 0xC000) | value;
		}
		pos += 9;
		return new FormulaReference.AreaReference(r0, (short) cc0, r1, (short) cc1);
	}
	
	@Override
	public final FormulaReference.AreaReference readAreaWithSheet(FormulaToken2 lt) {
		// Eleven bytes: code, sheet index, two rows and two column words. Offsets apply only when
		// lt.relative is set, as in readArea3D.
		int ref = LittleEndian.readUnsignedShort(pos + 1, data) & 0xFFFF;
		int r0 = LittleEndian.readUnsignedShort(pos + 3, data) & 0XFFFF;
		int r1 = LittleEndian.readUnsignedShort(pos + 5, data) & 0XFFFF;
		int cc0 = LittleEndian.readShort(pos + 7, data);
		int cc1 = LittleEndian.readShort(pos + 9, data);
		if (lt.relative) {
			if ((cc0 & 0x8000) != 0) {
				r0 += lt.row;
				if (r0 > 65535) {
					r0 -= 1;
					r0 -= 65535;
				}
			}
			if ((cc0 & 0x4000) != 0) {
				int value = (cc0 & 0x000000FF) + lt.column;
				if (value > 255) {
					value -= 1;
					value -= 255;
				}
				cc0 = (cc0 & 0xC000) | value;
			}
			if ((cc1 & 0x8000) != 0) {
				r1 += lt.row;
				if (r1 > 65535) {
					r1 -= 1;
					r1 -= 65535;
				}
			}
			if ((cc1 & 0x4000) != 0) {
				int value = (cc1 & 0x000000FF) + lt.column;
				if (value > 255) {
					value -= 1;
					value -= 255;
				}
				cc1 = value | (cc1 & 0xC000);
			}
		}
		pos += 11;
		// The sheet is resolved as in readArea3D: a count of 3 uses the sheet table, and otherwise
		// the index stays external.
		if (lt.getCount() != 3)
			return new FormulaReference.ExternAreaReference(ref, r0, (short) cc0, r1, (short) cc1);
		else {
			RefRange s = lt.getSheets().sheetTable.getSheet(ref);
			return FormulaReference.createSheetArea(s, r0, (short) cc0, r1, (short) cc1);
		}
	}

	@Override
	public final BaseValue readValue() {
		// The type byte at valuePos picks the kind of value. Fixed entries take 9 bytes, while a
		// string entry steps past its type byte and leaves the rest to readStringValue. Any other
		// type byte yields EmptyNode without moving valuePos.
		switch (data[valuePos]) {
		case 0x00:
			valuePos += 9;
			return EmptyNode.INSTANCE;
		case 0x01:
			double number = LittleEndian.readDouble(valuePos + 1, data);
			valuePos += 9;
			return new NumberValue(number);
		case 0x02:
			valuePos++;
			return new Range(readStringValue());
		case 0x04:
			int t = data[valuePos + 1] & 0xFF;
			valuePos += 9;
			// Any non-zero byte counts as true.
			return t != 0 ? BooleanLiteral.trueValue : BooleanLiteral.falseValue;
		case 0x10:
			byte v = data[valuePos + 1];
			valuePos += 9;
			return ErrorValue.fromCode(v);
		}
		int flags = Constants.DEFAULT_FLAGS;
		return EmptyNode.INSTANCE;
	}

	@Override
	public final ErrorValue.RefError readOperatorType() {
		ErrorValue.RefError et;
		// Every listed code yields REF and advances pos by the same token size that skipPtg uses
		// for that code; any other code returns null and leaves pos unchanged.
		switch (data[pos]) {
		case 42:
			et = ErrorValue.REF;
			pos += 5;
			break;
		case 43:
			et = ErrorValue.REF;
			pos += 9;
			break;
		case 60:
			et = ErrorValue.REF;
			pos += 7;
			break;
		case 61:
			et = ErrorValue.REF;
			pos += 11;
			break;
		case 74:
			et = ErrorValue.REF;
			pos += 5;
			break;
		case 75:
			et = ErrorValue.REF;
			pos += 9;
			break;
		case 92:
			et = ErrorValue.REF;
			pos += 7;
			break;
		case 93:
			et = ErrorValue.REF;
			pos += 11;
			break;
		case 106:
			et = ErrorValue.REF;
			pos += 5;
			break;
		case 107:
			et = ErrorValue.REF;
			pos += 9;
			break;
		case 124:
			et = ErrorValue.REF;
			pos += 7;
			break;
		case 125:
			et = ErrorValue.REF;
			pos += 11;
			break;
		default:
			return null;
		}
		return et;
	}

	@Override
	public final int readIndex() {
		// Only the low seven bits of the byte after the code are returned, and pos does not move.
		return data[pos + 1] & 0xFF & 0x7F;
	}

	@Override
	public final int readRowAt(final int address) {
		// The stored value is one-based, so 1 gives row 0 and 0 gives -1.
		return (LittleEndian.readUnsignedShort(address, data) & 0xFFFF) - 1;
	}

	@Override
	public final void reset(int start, byte[] data, int size) {
		this.data = data;
		// A negative size means the stream carries its own two-byte length at start: with start 10
		// and a length of 20, pos becomes 12 and end becomes 32. Otherwise size is taken as the
		// absolute end offset.
		if (size < 0)
			end = (pos = start + 2) + (LittleEndian.readUnsignedShort(start, data) & 0xFFFF);
		else {
			pos = start;
			end = size;
		}
		// The value area begins where the tokens end, and every valuePos reader depends on this.
		valuePos = end;
	}

	@Override
	public final String readString(boolean skip) {
		try {
			// The layout is a length byte, a flag byte and then the characters. Flag 0 means one
			// byte per character; any other flag means two, so the byte count doubles.
			int len = data[pos] & 0xFF;
			String s;
			if (data[++pos] == 0) {
				s = ViewFinder.readChars(pos + 1, data, len);
			} else {
				len = len << 1;
				s = ByteEncoder.instance().decode(pos + 1, data, len);
			}
			// pos now points at the flag, so adding the byte count plus one lands just after the
			// string: 3 one-byte characters take 5 bytes in all.
			pos = pos + len + 1;
			return s;
		} catch (Exception ex) {
			// Any exception while reading, such as an index past the end of the array, becomes an
			// ErrorCodeException with code 5.
			throw new ErrorCodeException("Invalid formula[string value]", 5);
		}
	}

	@Override
	public final void skipString(boolean header) {
		if (header) {
			skipStringValue();
		} else {
			int len = data[pos] & 0xFF;
			// This uses the same layout as readString and advances pos without decoding the
			// characters.
			if (data[++pos] != 0) {
				len *= 2;
			}
			pos = pos + len + 1;
		}
	}

	@Override
	public final int readUnsignedByte() {
		int v = data[pos] & 0xFF & 0xFF;
		pos += 2;
		return v;
	}

	@Override
	public final int readUnsignedShort() {
		int v = LittleEndian.readUnsignedShort(pos, data) & 0xFFFF;
		pos += 2;
		return v;
	}

	@Override
	public final void skipEight() {
		pos += 8;
	}

	@Override
	public final int size() {
		return 2;
	}

	@Override
	public final long readLong() {
		valuePos += 3;
		// Reads an array header from the value area. The column byte and the row short, each
		// stored minus one, become the low and high 32 bits: a byte of 2 and a short of 4 give (5
		// << 32) | 3.
		return ((long) (LittleEndian.readUnsignedShort(valuePos - 2, data) & 0XFFFF) + 1l) << 32
				| (data[valuePos - 3] & 0xff) + 1l;
	}
}
