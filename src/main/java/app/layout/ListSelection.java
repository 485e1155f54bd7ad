/*
 * Drawing shape of kind 18 that keeps one selected list index and mirrors it into a linked cell.
 * setSelectedIndex writes the cell first and then replaces selectedIndices with a one-element
 * list, or clears it when given -1. getMaxIndex caps the value written to the cell at the row
 * count of the source range.
 */
package app.layout;

import java.util.ArrayList;
import app.util.ListUtil;

public final class ListSelection extends DrawingShape2 {
    public int anchorIndex;
    public int firstVisible = 0;
    public int maxSelection = 8;
    public int minSelection = 1;
    public ArrayList selectedIndices;
    public int selectionLimit = 15;
    public int selectionMode;
    public int visibleCount = 0;

    public ListSelection(DrawingList drawingList) {
        super(drawingList, 18, drawingList);
    }

    public final int getMaxIndex() {
        // Returns 0 when there is no alternate payload or no source range, so any clamp against it
        // writes 0.
        if (this.alternatePayload == null) {
            return 0;
        }
        CellRange range = getSourceRange();
        if (range == null) {
            return 0;
        }
        return range.rowCount();
    }

    public final int getFirstSelected() {
        // Returns -1 when no index is selected.
        if (this.selectedIndices != null && this.selectedIndices.size() != 0) {
            return ((Integer) this.selectedIndices.get(0)).intValue();
        }
        return -1;
    }

    public final void setSelectedIndex(int index) {
        Cell2 cell = getLinkedCell(true);
        if (cell != null) {
            // In mode 1 the passed index is never written: a cell holding value type 4 keeps its
            // integer, capped at getMaxIndex, and any other cell is set to 0.
            if (this.selectionMode == 1) {
                int index2 = 0;
                if (cell.getValueType() == 4) {
                    index2 = cell.getIntValue();
                    int maxIndex = getMaxIndex();
                    if (index2 > maxIndex) {
                        index2 = maxIndex;
                    }
                }
                cell.setIntValue(index2);
            } else if (index < 0) {
                cell.setValue(null);
            } else {
                // The cell holds a one-based position, so index 0 writes 1; with a 5-row source
                // range, index 7 is capped and writes 5.
                int i2 = index + 1;
                int maxIndex2 = getMaxIndex();
                if (i2 > maxIndex2) {
                    i2 = maxIndex2;
                }
                cell.setIntValue(i2);
            }
        }
        // -1 clears the selection; other negatives and values above 65535 are rejected, but only
        // after the linked cell has already been written.
        if (index == -1) {
            this.selectedIndices = null;
        } else if (index < 0 || index > 65535) {
            throw new IllegalArgumentException("Invalid selected index.");
        } else {
            if (this.selectedIndices == null) {
                this.selectedIndices = new ArrayList();
            }
            this.selectedIndices.clear();
            ArrayList arrayList = this.selectedIndices;
            ListUtil.add(index, arrayList);
        }
    }

    /** The item count the list's record gives for its source range (getMaxIndex). */
    public final int getItemDataLength() {
        return getMaxIndex();
    }
}
