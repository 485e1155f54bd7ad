package app.layout;

/**
 * Keeps at most maxSize (10) rows in a most-recently-used linked list, with the most recent at
 * head. Any hit or new row is moved to the front.
 */
public final class EntryCache extends cursor.Cursor2 {
    public Node head;
    public final int maxSize = 10;
    /**
     * Holds the last id passed to obtain, or whatever setKey stored; it starts at -1 before either
     * is called.
     */
    public int byId = -1;

    public final class Node {
        public Row value;
        public Node next;
    }

    public EntryCache(Worksheet2 context, RowSet grid) {
        super(context, grid);
    }

    @Override
    public Row getRow(int id) {
        // The id is recorded before the lookup, so getKey reflects it even when a new row has to
        // be built.
        byId = id;
        if (head == null) {
            head = new Node();
            // Create a new controller for the given id
            head.value = new Row(context, grid, grid.table.getRowAt(id), false);
            return head.value;
        } else {
            // A lookup matches on the row index resolved from the id, not on the id itself.
            // Several ids can share one cached row, which is then moved to the id.
            int ctrlId = grid.table.runStart(id);
            // Check for most recently used control
            if (head.value.getRowIndex() == ctrlId) {
                head.value.node.advance(id);
                return head.value;
            } else {
                // Check for control for the given controller and return if so
                int count = 2;
                Node prev = head;
                Node cur = head.next;

                while (cur != null) {
                    if (cur.value.getRowIndex() == ctrlId) {
                        cur.value.node.advance(id);
                        prev.next = cur.next;
                        cur.next = head;
                        head = cur;
                        return cur.value;
                    } else if (count < maxSize) {
                        prev = cur;
                        cur = cur.next;
                        count += 1;
                    } else {
                        // capacity exceeded
                        break;
                    }
                }

                // General case - controller doesn't already exist.
                if (cur == null) {
                    // Create a new Entry for the given controller

                    Node ctrl = new Node();
                    ctrl.value = new Row(context, grid, grid.table.getRowAt(id), true);
                    ctrl.next = head;
                    head = ctrl;
                    return ctrl.value;
                } else {
                    // Re-use an existing entry from the end of the list.
                    prev.next = null; //remove from list
                    cur.value = new Row(context, grid, grid.table.getRowAt(id), true);
                    cur.next = head;
                    head = cur;
                    return cur.value;
                }
            }
        }
    }

    @Override
    public Row findRow(int ctrlId, boolean left, boolean top, boolean right) {

        if (head == null) {
            Row ctrl = createRow(ctrlId, left, top, right);
            // When createRow yields null, the list is left exactly as it was.
            if (ctrl == null) {
                return null;
            }
            head = new Node();
            head.value = ctrl;
            return ctrl;
        } else {
            if (head.value.node.getCount() == ctrlId) {
                // This is the desired control; check it is up to date.
                if (isCurrent(head.value, left, top)) {
                    // Yep, it's good, return it.
                    return head.value;
                } else {
                    // Stale: drop it from the list.
                    head = head.next;
                    return null;
                }
            } else {
                // Check the list.
                int count = 2;
                Node prev = head;
                Node cur = head.next;

                while (cur != null) {
                    if (cur.value.node.getCount() == ctrlId) {
                        if (isCurrent(cur.value, left, top)) {
                            // Remove the control from this list
                            prev.next = cur.next;

                            // Re-add it at the head
                            cur.next = head;
                            head = cur;
                            return cur.value;
                        } else {
                            // Remove the control from this list
                            prev.next = cur.next;
                            return null;
                        }
                    } else if (count < maxSize) {
                        prev = cur;
                        cur = cur.next;
                        count += 1;
                    } else {
                        // capacity exceeded
                        break;
                    }
                }
                // General case - controller doesn't already exist
                Row ctrl = createRow(ctrlId, left, top, right);
                if (ctrl == null) {
                    return null;
                }

                if (cur == null) {
                    // Create a new cell controller
                    Node entry = new Node();
                    entry.next = head;
                    entry.value = ctrl;
                    head = entry;
                    return ctrl;
                } else {
                    // Re-use an existing entry from the end of the list.
                    prev.next = null;

                    // Put the new controller in it.
                    cur.value = ctrl;
                    cur.next = head;
                    head = cur;
                    return ctrl;
                }
            }
        }
    }

    @Override
    public void clearCache() {
        // The list is unlinked node by node, so head is always null afterwards.
        while (head != null) {
            head.value.cellStore.capacity();
            head = head.next;
        }
    }

    @Override
    public void restoreState(SlotTable2 visitor) {
        // The early return covers the empty list, because the do-while below dereferences curr
        // before testing it.
        if (head == null) return;

        Node curr = head;
        do {
            curr.value.node.setOwner(visitor);
            curr = curr.next;
        } while (curr != null);
    }

    @Override
    public int getCurrentIndex() {
        return byId;
    }

    @Override
    public void setCurrentIndex(int i) {
        byId = i;
    }
}
