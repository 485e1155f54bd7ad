package app.layout;

/**
 * A revision-log cell change (StateHolder4) under the names the xlsb change record writer
 * (RecordHeaderWriter) reads it by: the revision (kind), whether the change inserted the cell
 * (wide), its state and undo flags (flagE, flagD), the sheet (index), the cell's text (count),
 * and for the old and then the new value whether there is one (flagO, flagP), its formula bytes
 * (prefix, suffix), whether it is a formula (flagR, flagS), its value and data type (alignA and
 * alignZ, alignU and alignA2), whether it has text (flagV, flagW) and its texts (name1 to name5,
 * name6 to name10). The record has room for a fifth text a side, which the log does not keep.
 */
public final class CellChangeRecord {
    public final int kind;
    public final boolean wide;
    public final boolean flagE;
    public final boolean flagD;
    public final int index;
    public final String count;
    public final boolean flagO;
    public final boolean flagP;
    public final byte[] prefix;
    public final boolean flagR;
    public final byte alignA;
    public final byte alignZ;
    public final boolean flagV;
    public final String name1;
    public final String name2;
    public final String name3;
    public final String name4;
    public final String name5 = null;
    public final byte[] suffix;
    public final boolean flagS;
    public final byte alignU;
    public final byte alignA2;
    public final boolean flagW;
    public final String name6;
    public final String name7;
    public final String name8;
    public final String name9;
    public final String name10 = null;

    public CellChangeRecord(StateHolder4 change) {
        this.kind = change.id;
        this.wide = change.isInsert;
        this.flagE = change.state;
        this.flagD = change.undo;
        this.index = change.sheetId;
        this.count = change.cellText;
        this.flagO = change.hasOldValue;
        this.flagP = change.hasNewValue;
        this.prefix = change.oldFormula;
        this.flagR = change.oldIsFormula;
        this.alignA = change.oldValueType;
        this.alignZ = change.oldDataType;
        this.flagV = change.oldHasText;
        this.name1 = change.oldValueText;
        this.name2 = change.oldFormatText;
        this.name3 = change.oldStyleText;
        this.name4 = change.oldExtraText;
        this.suffix = change.newFormula;
        this.flagS = change.newIsFormula;
        this.alignU = change.newValueType;
        this.alignA2 = change.newDataType;
        this.flagW = change.newHasText;
        this.name6 = change.newValueText;
        this.name7 = change.newFormatText;
        this.name8 = change.newStyleText;
        this.name9 = change.newExtraText;
    }
}
