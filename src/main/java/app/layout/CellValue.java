/*
 * Holds a value that is either a Java object or raw record or formula bytes, and converts between
 * the two lazily. getRawBytes encodes value when no bytes exist, and getValue decodes rawData when
 * no value exists; setRawBytes and setFormula store bytes and decode them at once. The byte layout
 * depends on whether the workbook settings report BIFF8. Formula rendering and fallback parsing
 * both take the owner sheet's position.
 */
package app.layout;

import app.text.StringUtil;
import app.bytes.LittleEndian;
import app.formula.PathCursorBase;
import app.types.ValueKinds;

/**
 * Value with formula support
 */
public final class CellValue
{
	/**
	 * Constructor
	 */
	public CellValue(FormatRule owner, int type, Integer value)
	{
		// rawData starts null so getRawBytes can build it from value later.
		Valid = true;
		this.owner = owner;
		this.value = value;
		rawData = null;
		this.type = type;
	}
	
	/**
	 * Constructor
	 */
	public CellValue(FormatRule owner)
	{
		value = null;
		Valid = true;
		this.owner = owner;
	}
	
    /**
     * Set formula
     * @param formula
     */
    public void setFormula(String formula)
    {
        // Adds the leading "=" if needed; when the sheet reports no position, coordinates default
        // to 0,0.
        formula = StringUtil.prefixWith("=", formula);
        
        int [] coords = owner.sheet.getPosition();
        if (coords == null) coords = new int[2];
        
        setRawBytes( owner.getWorkbook().sheetList.drawingManager.renderFormulaBytes(-1, formula, coords[0], coords[1], 
        	0, 64, true, true, false) );
    }
	
	/**
	 * Returns double value
	 * @return
	 */
	public double getNumericValue()
	{
		// Null and unsupported types give 0; dates become serial numbers using the workbook's 1904
		// setting.
		if (value == null) return 0;
		if (value instanceof Integer) return ((Integer)value).intValue();
		else if (value instanceof Double) return ((Double)value).doubleValue();
		else if (value instanceof CalendarSystem)
			return ErrorValues.toSerial((CalendarSystem)value, owner.getWorkbook().settings.dateValue.is1904);
		return 0;
	}
	
	/**
	 * Returns raw bytes
	 * @return
	 */
	public byte [] getRawBytes()
	{
		// Built only once and cached; if building yields null (a formula with no sheet position,
		// or an unsupported kind), rawData stays null and the next call tries again.
		if (rawData == null && value != null)
		{
			if ((value instanceof String) == true && value.toString().startsWith("="))
			{
				int [] coords = owner.sheet.getPosition();
				if (coords != null)
				{
					rawData = owner.getWorkbook().sheetList.drawingManager.renderFormulaBytes(-1, (String)value, 
						coords[0], coords[1], 0, 64, true, true, false);
				}
			} else
			{
				byte [] data;
				if (owner.getWorkbook().settings.isBiff8())
				{
					switch (ValueKinds.kindOf(value.getClass()))
					{
						case 7:
							// BIFF8 numbers use a 17-byte buffer: bytes 0 and 4 are set, an 8-byte
							// double goes at offset 5, and the rest stay zero; the Short, Integer,
							// Double and date cases share this layout.
							data = new byte[17];
							data[0] = 9;
							data[4] = 31;
							System.arraycopy(LittleEndian.doubleToBytes(((Short)value).shortValue()), 0, data, 5, 8);
							break;
						case 9:
							data = new byte[17];
							data[0] = 9;
							data[4] = 31;
							System.arraycopy(LittleEndian.doubleToBytes(((Integer)value).intValue()), 0, data, 5, 8);
							break;
						case 14:
							data = new byte[17];
							data[0] = 9;
							data[4] = 31;
							System.arraycopy(LittleEndian.doubleToBytes((Double)value), 0, data, 5, 8);
							break;
						case 16:
							data = new byte[17];
							data[0] = 9;
							data[4] = 31;
							System.arraycopy(LittleEndian.doubleToBytes(
								ErrorValues.toSerial((CalendarSystem)value, owner.getWorkbook().settings.dateValue.is1904)), 0, data, 5, 8);
							break;
						case 18:
						{
							String s = (String)value;
							data = new byte[com.google.android.gms.internal.ads.ll.countedTextRecordSize(s, 2, 7, 4)];
							// BIFF8 strings store two bytes per character plus 3 in the first four
							// bytes ("abc" gives 9), a 2-byte character count at offset 5, and the
							// encoded characters from offset 7.
							System.arraycopy(LittleEndian.intToBytes(s.length() * 2 + 3), 0, data, 0, 4);
							data[4] = 23;
							System.arraycopy(LittleEndian.intToBytes(s.length()), 0, data, 5, 2);
							System.arraycopy(TextEncoder.getInstance().encode(s), 0, data, 7, s.length() * 2);
						}
						break;
						default:
							data = null;
					}
				} else
				{
					switch (ValueKinds.kindOf(value.getClass()))
					{
						case 7:
							// Older files use an 11-byte buffer with the double at offset 3
							// instead of 5.
							data = new byte[11];
							data[0] = 9;
							data[2] = 31;
							System.arraycopy(LittleEndian.doubleToBytes(((Short)value).shortValue()), 0, data, 3, 8);
							break;
						case 9:
							data = new byte[11];
							data[0] = 9;
							data[2] = 31;
							System.arraycopy(LittleEndian.doubleToBytes(((Integer)value).intValue()), 0, data, 3, 8);
							break;
						case 14:
							data = new byte[11];
							data[0] = 9;
							data[2] = 31;
							System.arraycopy(LittleEndian.doubleToBytes((Double)value), 0, data, 3, 8);
							break;
						case 16:
							data = new byte[11];
							data[0] = 9;
							data[2] = 31;
							System.arraycopy(LittleEndian.doubleToBytes(
								ErrorValues.toSerial((CalendarSystem)value, owner.getWorkbook().settings.dateValue.is1904)), 0, data, 3, 8);
							break;
						case 18:
						{
							String s = (String)value;
							// Older strings take their total size from textRecordSize; the first
							// two bytes hold that size minus 2, and the character count is one
							// byte at offset 3.
							int length = androidx.appcompat.widget.a_2.textRecordSize(s, 2, 5);
							data = new byte[length];
							System.arraycopy(LittleEndian.intToBytes(length - 2), 0, data, 0, 2);
							data[2] = 23;
							data[3] = (byte)s.length();
							data[4] = 1;
							System.arraycopy(TextEncoder.getInstance().encode(s), 0, data, 5, s.length() * 2);
						}
						break;
						default:
							data = null;
					}
				}
				rawData = data;
			}
		}
		return rawData;
	}
	
	/**
	 * Returns formula value
	 * @return
	 */
	public Object getValue ()
	{
		// A cached value always wins; decoding runs only while value is null.
		if (value != null) return value;
		
		if (rawData != null)
		{
			if (owner.getWorkbook().settings.isBiff8())
			{
				// A 4-byte BIFF8 array (2 bytes in older files) is not decoded, so value stays
				// null.
				if (rawData.length != 4)
				{
					value = FormulaDecoder.decodeValue(
						owner.getWorkbook(), rawData);
					// When the decoder returns null, the bytes are parsed through the drawing
					// manager at the sheet's position, which is skipped if there is none.
					if (value == null)
					{
						int [] coords = owner.sheet.getPosition();
						if (coords != null)
						{
							value = owner.getWorkbook().getDrawingManager().fromBytes(-1,
								coords[0], coords[1], true, false, rawData);
						}
					}
				}
			} else if (rawData.length != 2)
			{
				value = FormulaDecoder.decodeValue(owner.getWorkbook(), rawData);
				if (value == null)
				{
					int [] coords = owner.sheet.getPosition();
					if (coords != null)
					{
						value = owner.getWorkbook().getDrawingManager().fromBytes(-1,
							coords[0], coords[1], true, false, rawData);
					}
				}
			}
		}
		
		return value;
	}
	
	/**
	 * Copy from source
	 * @param source
	 * @param sheetCopy
	 * @param colOff
	 * @param rowOff
	 */
	public void copyFrom(CellValue source, 
		SheetCopier sheetCopy, int rowOff, int colOff)
	{
		// The arguments are row offset then column offset; when the source has no bytes, this
		// object keeps its own rawData.
		this.value = source.value;
		this.greaterOrEqual = source.greaterOrEqual;
		this.type = source.type;
		if (source.rawData != null)
		{
			// Bytes are rewritten for the offsets rather than shared, so references move with the
			// copy.
			this.rawData = CodeRewriter2.rewriteCode(source.rawData, 
				-1, rowOff, colOff, sheetCopy);
		}
	}
	
	/**
	 * Retarget cell
	 * @param order
	 */
	public void relocate(PathCursorBase order)
	{
		if (rawData != null)
		{
			// rawData is replaced only when order matches the bytes from offset 0.
			if (order.matches(0, rawData, -1))
			{
				rawData = order.toBytes();
			}
		}
	}
	
	/**
	 * Set raw data
	 * @param data
	 */
	public void setRawBytes(byte[] data)
	{
		// Decoding at once lets getValue return the result without rework; a null result leaves
		// getValue to try the fallback later.
		this.rawData = data;
		value = FormulaDecoder.decodeValue(owner.getWorkbook(), 
			rawData);
	}
	
	/**
	 * Tests if formula
	 * @return
	 */
	public boolean isFormula()
	{
		// Bytes count as a formula unless they decode to a Double; without bytes, only a String
		// starting with "=" does.
		if (rawData != null)
		{
			Object v2 = FormulaDecoder.decodeValue(
				owner.getWorkbook(), rawData);
			if (v2 == null) return true;
			if ((v2 instanceof Double) == false) return true;
		} else
		{
			if (value != null && (value instanceof String) && 
				value.toString().startsWith("=")) return true;
		}
		return false;
	}
	
	/**
	 * Set type
	 * @param ctype
	 */
	public void setType(int ctype)
	{
		type = ctype;
		// Types 1 and 2 drop value but keep rawData, so getValue can decode it again.
		if (ctype == 1 ||
			ctype == 2)
		{
			value = null;
		}
	}
	
	//owner object
	public final FormatRule owner;
	
	//formula byte array
	public byte [] rawData;
	
	//formula value
	public Object value;
	
	//cell type
	public int type;
	
	public boolean greaterOrEqual;

	/**
	 * The bounds default to the whole double range.
	 */
	public double maxValue = Double.MAX_VALUE;
	public double minValue = -Double.MAX_VALUE;
	/** set while the value is one the rule can use */
	public boolean Valid;
	
}
