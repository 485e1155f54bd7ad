package app.layout;

import app.layout.rule.MethodInfo2;

/**
 * A revision-log cell change (rule.MethodInfo2) under the names the .xls revision writer
 * (RecordWriter3) reads it by: the revision (rowIndex), its state and undo flags
 * (monochromeMode, readOnly), the sheet (rowCount), its flags, the old and new value
 * (primaryValue, secondaryValue), the old and new cell format blocks (firstPayload,
 * secondPayload), the cell's kind (defaultWidth), its three cell flags, the cell (firstIndex: row,
 * secondIndex: column) and the fonts of its text.
 */
public final class CellChangeInfo {
    public final int rowIndex;
    public final boolean monochromeMode;
    public final boolean readOnly;
    public final int rowCount;
    public final CellValue4 primaryValue;
    public final CellValue4 secondaryValue;
    public final boolean flag40;
    public final boolean flag80;
    public final boolean hasFirstPayload;
    public final ErrorReporter firstPayload;
    public final boolean flag400;
    public final boolean flag800;
    public final boolean hasSecondPayload;
    public final ErrorReporter secondPayload;
    public final int defaultWidth;
    public final boolean byteFlag1;
    public final boolean byteFlag2;
    public final boolean byteFlag4;
    public final int firstIndex;
    public final short secondIndex;
    public final RevisionFont[] styles;

    public CellChangeInfo(MethodInfo2 change) {
        this.rowIndex = change.revision;
        this.monochromeMode = change.state;
        this.readOnly = change.undo;
        this.rowCount = change.sheetId;
        this.primaryValue = change.primary;
        this.secondaryValue = change.secondary;
        this.flag40 = change.isSynthetic;
        this.flag80 = change.isFinal;
        this.hasFirstPayload = change.hasHeader;
        this.firstPayload = change.header;
        this.flag400 = change.isAbstract;
        this.flag800 = change.isNative;
        this.hasSecondPayload = change.hasFooter;
        this.secondPayload = change.footer;
        this.defaultWidth = change.kind;
        this.byteFlag1 = change.isHidden;
        this.byteFlag2 = change.isLocked;
        this.byteFlag4 = change.isReadOnly;
        this.firstIndex = change.width;
        this.secondIndex = (short) change.height;
        if (change.styles == null) {
            this.styles = null;
        } else {
            this.styles = new RevisionFont[change.styles.length];
            for (int i = 0; i < this.styles.length; i++) {
                this.styles[i] = new RevisionFont(i, change.styles[i]);
            }
        }
    }
}
