/*
 * Shape of kind 22 that carries a label, an item list and a ThemedFont built on first use.
 */
package app.layout;

import java.util.ArrayList;

public final class ItemNode extends Shape {
    public ThemedFont cachedNode;
    public String label;
    public ArrayList items;

    public ItemNode(Workbook workbook, ClassEnv classEnv) {
        super(22, classEnv, workbook);
    }

    @Override
    public final void copyFrom(Shape shape, SheetCopier sheetCopier) {
        ItemNode itemNode = (ItemNode) shape;
        this.label = itemNode.label;
        // The clone is shallow, so the new list holds the same element objects as the source; a
        // null source list leaves this node's list as it was.
        if (itemNode.items != null) {
            this.items = (ArrayList) itemNode.items.clone();
        }
        super.copyFrom(shape, sheetCopier);
    }

    public final ThemedFont getCachedNode() {
        // Created once against the workbook's sheet list and reused by every later call.
        if (this.cachedNode == null) {
            this.cachedNode = new ThemedFont(workbook.sheetList, this);
        }
        return this.cachedNode;
    }
}
