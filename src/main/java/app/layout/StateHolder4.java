package app.layout;

/**
 * A revision-log cell change: the cell's old and new value (as formula or text, with their number
 * format, style and extra texts) and whether the change inserted the cell.
 */
public final class StateHolder4 extends SizeDefaults {
    public int id;
    public boolean state;
    public boolean undo;
    public int sheetId;
    public boolean isInsert;
    public boolean hasOldValue;
    public boolean hasNewValue;
    public boolean oldIsFormula;
    public boolean newIsFormula;
    public byte oldValueType;
    public byte newValueType;
    public byte oldDataType;
    public byte newDataType;
    public boolean oldHasText;
    public boolean newHasText;
    public byte textEncoding;
    public String cellText;
    public byte[] oldFormula;
    public byte[] newFormula;
    public String oldValueText;
    public String newValueText;
    public String oldFormatText;
    public String newFormatText;
    public String oldStyleText;
    public String newStyleText;
    public String oldExtraText;
    public String newExtraText;
}
