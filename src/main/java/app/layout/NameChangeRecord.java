package app.layout;

/**
 * A revision-log name change (StateHolder4) under the names the .xls revision writer
 * (RecordWriter3) reads it by: the revision (recordId), whether it inserted the name
 * (extendedType), its state and undo flags (monochromeMode, readOnly), the sheet (styleIndex),
 * whether it has an old value (builtIn), the text encoding (variant), the name, and for the old
 * and then the new value its formula bytes (firstFormat, secondFormat), whether it is a formula
 * (firstEnabled), its value and data type (firstLevel, firstColor), whether it has text
 * (firstVisible) and its four texts.
 */
public final class NameChangeRecord {
    public final int recordId;
    public final boolean extendedType;
    public final boolean monochromeMode;
    public final boolean readOnly;
    public final int styleIndex;
    public final boolean builtIn;
    public final byte variant;
    public final String name;
    public final byte[] firstFormat;
    public final boolean firstEnabled;
    public final byte firstLevel;
    public final byte firstColor;
    public final boolean firstVisible;
    public final String firstLabel;
    public final String firstPrefix;
    public final String firstSuffix;
    public final String firstComment;
    public final byte[] secondFormat;
    public final boolean secondEnabled;
    public final byte secondLevel;
    public final byte secondColor;
    public final boolean secondVisible;
    public final String secondLabel;
    public final String secondPrefix;
    public final String secondSuffix;
    public final String secondComment;

    public NameChangeRecord(StateHolder4 change) {
        this.recordId = change.id;
        this.extendedType = change.isInsert;
        this.monochromeMode = change.state;
        this.readOnly = change.undo;
        this.styleIndex = change.sheetId;
        this.builtIn = change.hasOldValue;
        this.variant = change.textEncoding;
        this.name = change.cellText;
        this.firstFormat = change.oldFormula;
        this.firstEnabled = change.oldIsFormula;
        this.firstLevel = change.oldValueType;
        this.firstColor = change.oldDataType;
        this.firstVisible = change.oldHasText;
        this.firstLabel = change.oldValueText;
        this.firstPrefix = change.oldFormatText;
        this.firstSuffix = change.oldStyleText;
        this.firstComment = change.oldExtraText;
        this.secondFormat = change.newFormula;
        this.secondEnabled = change.newIsFormula;
        this.secondLevel = change.newValueType;
        this.secondColor = change.newDataType;
        this.secondVisible = change.newHasText;
        this.secondLabel = change.newValueText;
        this.secondPrefix = change.newFormatText;
        this.secondSuffix = change.newStyleText;
        this.secondComment = change.newExtraText;
    }
}
