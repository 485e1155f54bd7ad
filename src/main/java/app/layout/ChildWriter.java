package app.layout;

import app.formula.PathCursorBase;

/**
 * The records under one owner: the connections of a workbook (kind 0), or the actions of a
 * revision-log session or change (kind 1), in the order they are added. A ConnectionList under
 * the name the workbook code gives it.
 */
public class ChildWriter extends ConnectionList {
    public final int kind;

    public ChildWriter(int kind, Object owner) {
        super(kind, owner);
        this.kind = kind;
    }

    /** Hands every formula the records hold to the visitor. */
    public final void applyVisitor(PathCursorBase visitor) {
        writeChildren(visitor);
    }

    public final int getCount() {
        return this.items.size();
    }
}
