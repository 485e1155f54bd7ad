/*
 * Keeps an ordered list of tree nodes for a parent and edits it by index: reading, removing,
 * inserting and reordering through ListUtil. find does not search; it builds a new CellValueNode
 * under the parent and hands it to ListUtil.insertChild with the item list.
 */
package app.layout;

import java.util.ArrayList;
import app.util.ListUtil;

public final class ChildList
extends ItemList5
implements Metrics {
    public final Object parent;

    @Override
    public final TreeNode getNode(int index) {
        return (TreeNode)this.items.get(index);
    }

    @Override
    public final void remove(int index) {
        this.items.remove(index);
    }

    @Override
    public final TreeNode find(Object data) {
        // The parent must be a CellValueNode or null, or this cast throws ClassCastException.
        CellValueNode childNode = new CellValueNode((CellValueNode)this.parent, data);
        ListUtil.insertChild(childNode, this.items);
        return childNode;
    }

    @Override
    public final void put3(int index, TreeNode treeNode) {
        this.items.add(index, treeNode);
    }

    @Override
    public final void addAll(ArrayList arrayList) {
        // Inserts the whole batch at the front, ahead of the existing items, keeping the batch's
        // own order.
        this.items.addAll(0, arrayList);
    }

    @Override
    public final void move(int from, int to) {
        ListUtil.reorder(this.items, from, to);
    }

    public ChildList(int kind, Object parent) {
        this.parent = parent;
    }
}
