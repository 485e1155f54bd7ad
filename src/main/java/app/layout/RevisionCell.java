package app.layout;

import app.layout.rule.MethodInfo2;

/**
 * A revision-log cell change (rule.MethodInfo2) under the names the binary revision writer
 * (CellRecordWriter) reads it by: the revision (frozenRows), its state and undo flags (hidden,
 * locked), the sheet (zoomScale), the cell (nameBytes: row, tabColor: column), the old and new
 * value (first, second), the flags of the old and new cell format blocks (bold, italic, underline,
 * wrap, shrink, merged) and the blocks (comment, protection), the cell's kind (outlineLevel), its
 * three cell flags (printable, autoFit, expanded) and the fonts of its text.
 */
public final class RevisionCell {
    public final int frozenRows;
    public final boolean hidden;
    public final boolean locked;
    public final int zoomScale;
    public final int nameBytes;
    public final int tabColor;
    public final CellValue4 first;
    public final CellValue4 second;
    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final ErrorReporter comment;
    public final boolean wrap;
    public final boolean shrink;
    public final boolean merged;
    public final ErrorReporter protection;
    public final int outlineLevel;
    public final boolean printable;
    public final boolean autoFit;
    public final boolean expanded;
    public final TextStyle3[] styles;

    public RevisionCell(MethodInfo2 change) {
        this.frozenRows = change.revision;
        this.hidden = change.state;
        this.locked = change.undo;
        this.zoomScale = change.sheetId;
        this.nameBytes = change.width;
        this.tabColor = change.height;
        this.first = change.primary;
        this.second = change.secondary;
        this.bold = change.isSynthetic;
        this.italic = change.isFinal;
        this.underline = change.hasHeader;
        this.comment = change.header;
        this.wrap = change.isAbstract;
        this.shrink = change.isNative;
        this.merged = change.hasFooter;
        this.protection = change.footer;
        this.outlineLevel = change.kind;
        this.printable = change.isHidden;
        this.autoFit = change.isLocked;
        this.expanded = change.isReadOnly;
        this.styles = change.styles;
    }
}
