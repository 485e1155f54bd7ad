package app.layout.rule;

import app.layout.CellValue4;
import app.layout.ErrorReporter;
import app.layout.SizeDefaults;
import app.layout.TextStyle3;

/**
 * A binary rule record as MemberReader reads it: its flags, kind and size, the optional header and
 * footer formula blocks, the two values it compares with and the styles it applies. (The drawing
 * record of the same short name is app.layout.MethodInfo2.)
 */
public final class MethodInfo2 extends SizeDefaults {
    public boolean isSynthetic;
    public boolean isFinal;
    public boolean hasHeader;
    public boolean isAbstract;
    public boolean isNative;
    public boolean hasFooter;
    public int kind;
    public boolean isHidden;
    public boolean isLocked;
    public boolean isReadOnly;
    public int width;
    public int height;
    public ErrorReporter header;
    public ErrorReporter footer;
    public CellValue4 primary;
    public CellValue4 secondary;
    public TextStyle3[] styles;

    /** A cell change is kind 2 of the revision-log actions. */
    @Override
    public final int defaultSize() {
        return 2;
    }

    /** The record header's revision, state and undo flags and sheet, as LayoutParams.readInto keeps them. */
    public int revision;
    public boolean state;
    public boolean undo;
    public int sheetId;
}
