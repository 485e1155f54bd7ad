/*
 * Wraps an object for a formula or worksheet walk; kind records which constructor made it,
 * alongside a source and a payload. A worksheet wrapper fills its payload with one child wrapper
 * per worksheet binder. As a node visitor, it evaluates its source on enter and writes a result
 * over the shape's range on exit. It sets the walker's pending2 flag on enter and clears it in
 * visitNode.
 */
package app.layout;

import android.app.AlertDialog;

import java.util.ArrayList;

import dialogs.DialogOwner;
import events.EventCallback;
import app.util.ListUtil;

public final class ElementWrapper implements NodeVisitor, EventCallback {
    public final int kind;
    public Object source;
    public Object payload;

    public ElementWrapper() {
        this.kind = 0;
    }

    public ElementWrapper(String str) {
        this.kind = 6;
        this.source = str;
    }

    public ElementWrapper(DialogOwner owner, AlertDialog dialog) {
        this.kind = 4;
        this.payload = owner;
        this.source = dialog;
    }

    public ElementWrapper(SheetModel worksheet) {
        this.kind = 2;
        this.source = "0";
        this.payload = worksheet;
    }

    public ElementWrapper(Worksheet worksheet) {
        this.kind = 1;
        this.source = worksheet;
        reset();
    }

    public ElementWrapper(Object obj, int i, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.payload = obj2;
    }

    /**
     * Kind 0 clears both fields. Every other kind treats source as a Worksheet, so only wrappers
     * built around a worksheet should call this. When the worksheet has no binders, the payload is
     * left as it was.
     */
    public final void reset() {
        switch (this.kind) {
            case 0:
                this.source = null;
                this.payload = null;
                return;
            default:
                ItemList5 binders = ((Worksheet) this.source).worksheetBinders;
                if (binders != null && binders.size() != 0) {
                    this.payload = new ArrayList();
                    for (SheetModel model : (Iterable<SheetModel>) ((Worksheet) this.source).worksheetBinders) {
                        ListUtil.add(new ElementWrapper(model), (ArrayList) this.payload);
                    }
                }
                return;
        }
    }

    @Override
    public final void enter(ReferenceWalker walker, BaseShape shape) {
        walker.pending2 = true;
        // The direct evaluate path is taken only when the source reports 6 hits and its function
        // index is 78. Everything else goes through scanArgument.
        if (((TextCursor) this.source).countHits() == 6 && ((BuildConfig) this.source).function.getIndex() == 78) {
            this.payload = ((BuildConfig) this.source).evaluate(walker, false);
        } else {
            this.payload = android.support.v4.media.b_2.scanArgument(walker, (TextCursor) this.source);
        }
    }

    @Override
    public final void exit(ReferenceWalker walker, BaseShape shape) {
        CellRange2 range = shape.getRect();
        int i = shape.depth;
        // A depth of 0 gets a writer built from a boxed Integer, and any other depth gets one
        // built from the int; both carry the value 2.
        walker.table.writeRange(range, range.minRow, range.minColumn, i == 0 ? new ResultWriter(Integer.valueOf(2)) : new ResultWriter(2), false, false);
    }

    @Override
    public final void visitNode(ReferenceWalker walker) {
        walker.pending2 = false;
    }

    @Override
    public final void visitLeaf(BaseShape shape) {
    }
}
