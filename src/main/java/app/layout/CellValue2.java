/*
 * Holds one typed value of a NamedItemList along with its column, type, label and flag. It renders
 * the value by its Java class rather than by type: getValueType maps that class to a small code,
 * and toString switches on it. getName looks through the sheet for a companion entry that carries
 * this value's name.
 */
package app.layout;

import app.chart3.CommonUtils;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;
import app.buffer.PlatformInfo;
import app.formula.FunctionNameTable;
import app.util.ListUtil;

/**
 * Holds a typed value entry of a NamedItemList
 */
public final class CellValue2
{
	public final NamedItemList sheet;

    public final int column;
    
    public final int type;
    
    public final String label;
    
    public Object value;
    
    public final boolean flag;

    /** the comparison kind a criteria value is matched by (its type) */
    public final int tag;
    
    public CellValue2(NamedItemList sheet, int column, int type, String label, Object value, boolean flag)
    {
        this.sheet = sheet;
        this.column = column;
        this.type = type;
        this.label = label;
        this.value = value;
        this.flag = flag;
        // tag always equals type, because both constructors end here.
        this.tag = type;
    }

    /** A criteria value alone and the comparison kind it is matched by (a wildcard pattern: 2 equal, 4 not equal). */
    public CellValue2(Object value, int tag)
    {
        // sheet stays null and column -1; only value and tag are set, and tag is also copied into
        // type.
        this(null, -1, tag, null, value, false);
    }
    
    public final int getValueType()
    {
        if (this.value instanceof String)
        {
            return 4;
        }
        
        if (this.value instanceof Boolean)
        {
            return 0;
        }
        
        if (this.value instanceof CalendarSystem)
        {
            return 1;
        }
        
        if (this.value instanceof Integer || this.value instanceof Long)
        {
            return 3;
        }
        
        if (this.value instanceof Double)
        {
            return 2;
        }
        
        if (this.value instanceof byte[])
        {
            return 5;
        }
        
        // Any other class, and a null value, also count as 4, the string code.
        return 4;
    }
    
    public final CalendarSystem asDate()
    {
        if (this.value instanceof CalendarSystem)
        {
            return (CalendarSystem)this.value;
        }
        
        return CalendarSystem.getDefault();
    }
    
    public final String getName()
    {
        for (int i = 0; i < this.sheet.size(); i++)
        {
            CellValue2 candidate = (CellValue2) this.sheet.items.get(i);
            // Matches an entry whose type has bit 16777216 set and equals this type once that bit
            // is cleared; for type 3, an entry of type 16777219 matches. The first match wins, and
            // null is returned when none matches.
            if ((candidate.type & 16777216) != 0 && (candidate.type & -16777217) == this.type)
            {
                return (String)candidate.value;
            }
        }
        
        return null;
    }
    
    public final int asInt()
    {
        if (this.value instanceof Long)
        {
            return CommonUtils.toInt(this.value);
        }
        
        // Any value other than a Long is unboxed as an Integer.
        return (Integer)this.value;
    }
    
    public final void setValue(Object value)
    {
        if (value == null)
        {
            // Unlike the constructors, which accept null, setValue refuses it.
            throw new IllegalArgumentException("value");
        }
        this.value = value;
    }

	@Override
	public final String toString()
	{
		switch (getValueType()) 
		{
			case 0 :
			{
				return ((Boolean)this.value).booleanValue() ? "Y" : "N";
			}

			case 1 : 
			{
				CalendarSystem date = (CalendarSystem)this.value;
				String text;
				// The US locale uses the fixed MM/dd/yyyy pattern; any other locale uses the
				// default date format set to GMT.
				if (PlatformInfo.locale.equals(Locale.US))
				{
					text = FunctionNameTable.formatDate(date, "MM/dd/yyyy");
				}
				else
				{
					DateFormat dateInstance = DateFormat.getDateInstance();
					dateInstance.setTimeZone(TimeZone.getTimeZone("GMT"));
					text = dateInstance.format(date.toDate());
				}
				return text;
			}
				
			case 2 : 
			{
				return FunctionNameTable.formatNumber((Double)this.value);
			}
			
			case 4 :
			{
				return (String)this.value;
			}
			
			// Integers, longs and byte arrays (codes 3 and 5) go through ListUtil.valueToString; a
			// null value reaches case 4 and returns null.
			default :
			{
				return ListUtil.valueToString(this.value);
			}	
		}
	}
}
