/*
 * Keeps an ordered list of Layer entries for a worksheet, each with cell ranges and validation
 * settings such as prompts, error texts and a type. normalizeLayer keeps ranges from overlapping
 * by carving a new layer's ranges out of the existing ones. appendOffset copies ranges moved by a
 * row offset, either within this list or from another sheet's list. hasLayerAtSelection tests
 * whether the worksheet's selected cell falls inside an enabled type 3 layer. Any selectedIndex
 * other than -1 short-circuits that test, and removeEntry resets it after removing a drawing
 * shape.
 */
package app.layout;

import app.chart3.CellAddressFormatter;
import app.bytes.LittleEndian;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class StyleSheet2 extends ItemList5 {
    /**
     * The worksheet whose selected cell and cell table this list reads; the constructor sets sheet
     * to the same object.
     */
    public final Worksheet owner;
    /** The sheet (owner) as the formula context names it. */
    public final Worksheet sheet;
    /**
     * -1 means none; any other value makes hasLayerAtSelection return true without looking at any
     * range.
     */
    public int selectedIndex = -1;
    /**
     * Appends with no overlap handling; normalizeLayer is the variant that first carves the new
     * ranges out of existing layers.
     */
    public final void addLayer(Layer layer) {
        ListUtil.append(layer, super.items);
        super.size();
    }

    public final Layer getLayer(int i) {
        return (Layer) super.items.get(i);
    }

    // Cuts the ranges of the given layer out of all existing layers, drops layers left
    // without ranges, then adds the given layer.
    public final void normalizeLayer(Layer layer) {
        // Reused as a flag meaning the current pair of ranges does not intersect, not that a match
        // was found.
        boolean found = false;
        for (int j = 0; j < layer.ranges.size(); j++) {
            CellRange2 rgn = layer.ranges.get(j);
            for (int k = 0; k < size(); k++) {
                Layer ne = getLayer(k);
                if (ne.ranges != null && ne.ranges.size() != 0) {
                    // Walks backwards so that the remainder pieces appended at the end are not
                    // revisited, and removing index l does not shift ranges still waiting to be
                    // checked.
                    for (int l = ne.ranges.size() - 1; l >= 0; l--) {
                        CellRange2 crgn = ne.ranges.get(l);
                        CellRange2 srgn = new CellRange2();
                        // On each axis the intersection runs from the larger of the two minimums
                        // to the smaller of the two maximums. For existing rows 1-10, columns 1-5
                        // and new rows 4-6, columns 2-3, it is rows 4-6, columns 2-3.
                        srgn.minRow = ((rgn.minRow >= crgn.minRow) ? rgn.minRow : crgn.minRow);
                        srgn.minColumn = (rgn.minColumn >= crgn.minColumn) ? rgn.minColumn : crgn.minColumn;
                        srgn.maxRow = (rgn.maxRow < crgn.maxRow) ? rgn.maxRow : crgn.maxRow;
                        srgn.maxColumn = (rgn.maxColumn < crgn.maxColumn) ? rgn.maxColumn : crgn.maxColumn;
                        found = srgn.minRow > srgn.maxRow || srgn.minColumn > srgn.maxColumn;
                        if (!found) {
                            // Full-width bands above and below the intersection are cut first; in
                            // the example these are rows 1-3 and rows 7-10, both over columns 1-5.
                            if (srgn.minRow > crgn.minRow) {
                                CellRange2 rem = new CellRange2();
                                rem.minRow = crgn.minRow;
                                rem.maxRow = srgn.minRow - 1;
                                rem.minColumn = crgn.minColumn;
                                rem.maxColumn = crgn.maxColumn;
                                ListUtil.append(rem, (ArrayList) ne.ranges);
                            }
                            if (srgn.maxRow < crgn.maxRow) {
                                CellRange2 rem = new CellRange2();
                                rem.minRow = srgn.maxRow + 1;
                                rem.maxRow = crgn.maxRow;
                                rem.minColumn = crgn.minColumn;
                                rem.maxColumn = crgn.maxColumn;
                                ListUtil.append(rem, (ArrayList) ne.ranges);
                            }
                            // Narrowing crgn to the intersection's rows before the column cuts
                            // keeps the left and right pieces inside the middle band, so no two
                            // pieces overlap. In the example they are rows 4-6 column 1 and rows
                            // 4-6 columns 4-5.
                            crgn.minRow = srgn.minRow;
                            crgn.maxRow = srgn.maxRow;
                            if (srgn.minColumn > crgn.minColumn) {
                                CellRange2 rem = new CellRange2();
                                rem.minRow = crgn.minRow;
                                rem.maxRow = crgn.maxRow;
                                rem.minColumn = crgn.minColumn;
                                rem.maxColumn = srgn.minColumn - 1;
                                ListUtil.append(rem, (ArrayList) ne.ranges);
                            }
                            if (srgn.maxColumn < crgn.maxColumn) {
                                CellRange2 rem = new CellRange2();
                                rem.minRow = crgn.minRow;
                                rem.maxRow = crgn.maxRow;
                                rem.minColumn = srgn.maxColumn + 1;
                                rem.maxColumn = crgn.maxColumn;
                                ListUtil.append(rem, (ArrayList) ne.ranges);
                            }
                            // The original range is dropped once its remainders are appended, so
                            // the overlapped cells leave this layer.
                            ne.ranges.remove(l);
                        }
                    }
                }
                // A layer left with no ranges is removed, and k steps back so the layer that moved
                // into its slot is still checked.
                if (ne.ranges.size() <= 0) {
                    removeAt(k);
                    k--;
                }
            }
        }
        // The given layer is appended even when it has no ranges, in which case nothing else was
        // changed.
        ListUtil.append(layer, super.items);
        super.size();
    }

    public final boolean hasLayerAtSelection() {
        boolean found = false;

        if (selectedIndex != -1) {
            return true;
        } else if (size() == 0) {
            return false; // minor optimisation
        }
        // The selected cell address is parsed into a row and a column through single-element
        // arrays used as output parameters.
        String cur = owner.getSelectedCell();
        int[] r = {0};
        int[] c = {0};
        CellAddressFormatter.parse(cur, r, c);
        for (Layer curr : (Iterable<Layer>) this) {
            // Only enabled layers of type 3 that have at least one range are tested, and the
            // bounds are inclusive on both axes.
            if (curr.type != 3) {
                continue;
            }
            if (curr.enabled) {
                if (curr.ranges != null && curr.ranges.size() != 0) {
                    Iterator<CellRange2> crgns = curr.ranges.iterator();
                    while (crgns.hasNext()) {
                        CellRange2 rgn = crgns.next();
                        if (r[0] >= rgn.minRow && r[0] <= rgn.maxRow &&
                                c[0] >= rgn.minColumn && c[0] <= rgn.maxColumn) {
                            return true;
                        }
                    }
                }
            }
        }
        return found;
    }

    // Copies the ranges of the given sheet moved by (rows - start) rows; within this sheet
    // the moved range is merged into an overlapping or adjacent range where possible.
    public final void appendOffset(StyleSheet2 rcdStyle, int start, int rows, SheetCopier cb) {
        for (int i = 0; i < rcdStyle.size(); i++) {
            Layer objj = rcdStyle.getLayer(i);
            // The count is taken before the loop, so ranges appended to this same layer while
            // copying within one sheet are not copied again.
            int aical = objj.ranges.size();
            for (int p = 0; p < aical; p++) {
                // A null result skips this range.
                CellRange2 nssf = androidx.activity.e0.rowsFrom(objj.ranges.get(p), start);
                if (nssf != null) {
                    CellRange2 crgn = new CellRange2();
                    // The copy keeps its height and columns and starts rows - start rows further
                    // down. If rowsFrom yields rows 5-7, start 5 and rows 20 place the copy at
                    // rows 20-22.
                    crgn.minRow = (nssf.minRow + rows) - start;
                    crgn.minColumn = nssf.minColumn;
                    crgn.maxRow = crgn.minRow + (nssf.maxRow - nssf.minRow);
                    crgn.maxColumn = nssf.maxColumn;
                    // Copying within the same sheet merges into the layer's own ranges instead of
                    // creating a new layer.
                    if (rcdStyle == this) {
                        boolean found = false;
                        for (int q = 0; q < objj.ranges.size(); q++) {
                            CellRange2 curr = objj.ranges.get(q);
                            CellRange2 intx = androidx.activity.e0.intersect(curr, crgn);
                            if (intx != null) {
                                // When the copy overlaps an existing range, nothing changes if the
                                // copy lies wholly inside it, and the existing range is replaced
                                // by the copy if it lies wholly inside the copy. In both cases,
                                // and on a partial overlap, the copy is not appended.
                                boolean sam = intx.minRow == crgn.minRow &&
                                        intx.minColumn == crgn.minColumn &&
                                        intx.maxRow == crgn.maxRow &&
                                        intx.maxColumn == crgn.maxColumn;
                                boolean cff = intx.minRow == curr.minRow &&
                                        intx.minColumn == curr.minColumn &&
                                        intx.maxRow == curr.maxRow &&
                                        intx.maxColumn == curr.maxColumn;
                                if (!sam) {
                                    if (cff) {
                                        objj.ranges.set(q, crgn);
                                    }
                                } else {
                                    objj.ranges.set(q, curr);
                                }
                                found = true;
                                break;
                            } else if (curr.minRow == crgn.minRow && curr.maxRow == crgn.maxRow) {
                                // Same rows: join side by side
                                if (crgn.minColumn == curr.maxColumn + 1) {
                                    // The existing range grows in place to cover the copy; the
                                    // rows already match, so only one column bound changes. For
                                    // example, columns 1-3 plus a copy at columns 4-6 become
                                    // columns 1-6.
                                    curr.maxColumn = crgn.maxColumn;
                                    objj.ranges.set(q, curr);
                                    found = true;
                                    break;
                                } else if (crgn.maxColumn == curr.minColumn - 1) {
                                    curr.minColumn = crgn.minColumn;
                                    objj.ranges.set(q, curr);
                                    found = true;
                                    break;
                                }
                            } else if (curr.minColumn == crgn.minColumn && curr.maxColumn == crgn.maxColumn) {
                                // Same column: join one above the other
                                if (crgn.minRow == curr.maxRow + 1) {
                                    // Mirrors the side-by-side case: rows 1-3 plus a copy at rows
                                    // 4-6 in the same columns become rows 1-6.
                                    curr.maxRow = crgn.maxRow;
                                    objj.ranges.set(q, curr);
                                    found = true;
                                    break;
                                } else if (crgn.maxRow == curr.minRow - 1) {
                                    curr.minRow = crgn.minRow;
                                    objj.ranges.set(q, curr);
                                    found = true;
                                    break;
                                }
                            }
                        }
                        // A copy that neither overlaps nor meets an existing range edge to edge
                        // becomes a new range of the same layer.
                        if (!found) {
                            ListUtil.append(crgn, (ArrayList) objj.ranges);
                        }
                    } else {
                        // From another sheet, each moved range becomes its own new layer, carrying
                        // the source layer's settings and only that range.
                        Layer lao = new Layer(this);
                        lao.errorStyle = objj.errorStyle;
                        lao.allowBlank = objj.allowBlank;
                        lao.stringList = objj.stringList;
                        lao.operator = objj.operator;
                        lao.pattern = objj.pattern;
                        lao.enabled = objj.enabled;
                        lao.showPrompt = objj.showPrompt;
                        lao.showError = objj.showError;
                        lao.promptTitle = objj.promptTitle;
                        lao.errorTitle = objj.errorTitle;
                        lao.promptText = objj.promptText;
                        lao.errorText = objj.errorText;
                        lao.type = objj.type;
                        // Clearing first leaves the new layer holding crgn alone.
                        lao.ranges.clear();
                        ListUtil.append(crgn, (ArrayList) lao.ranges);
                        objj.parent.owner.getClass();
                        lao.parent.owner.getClass();
                        // Each formula code is passed through CodeRewriter2.rewriteCode with the
                        // copy's top-left row and column and the caller's SheetCopier; a null code
                        // is not rewritten.
                        if (objj.rawA != null) {
                            lao.rawA = CodeRewriter2.rewriteCode(objj.rawA, -1,
                                    crgn.minRow, crgn.minColumn, cb);
                        }
                        if (objj.rawB != null) {
                            lao.rawB = CodeRewriter2.rewriteCode(objj.rawB, -1,
                                    crgn.minRow, crgn.minColumn, cb);
                        }
                        ListUtil.append(lao, super.items);
                    }
                }
            }
        }
    }

    public final void removeEntry(byte[] rawRecord) {
        // Reads a little-endian int at byte offset 10 of the record; -1 leaves the shapes and
        // selectedIndex untouched.
        int mbe = LittleEndian.readInt(10, rawRecord);
        if (mbe != -1) {
            DrawingList cellTable = owner.getCellTable();
            Iterator ta = cellTable.iterator();
            DrawingShape2 mbb;
            // Only the first shape with a matching id is removed, since the loop stops right after
            // removeElement, before the iterator is used again.
            while (ta.hasNext()) {
                if ((mbb = (DrawingShape2) ta.next()).id == mbe) {
                    cellTable.removeElement(mbb);
                    break;
                }
            }
            // Reset whenever the id is not -1, even if no shape matched.
            selectedIndex = -1;
        }
    }

    /**
     * Both owner and sheet refer to the given worksheet.
     */
    public StyleSheet2(Worksheet cellTable) {
        this.owner = cellTable;
        this.sheet = cellTable;
    }

    /** getLayer, as the binary sheet writer calls it for a data validation. */
    public final Layer layerAt(int i) {
        return getLayer(i);
    }

    /** The drop-down (combo box) object the validations' in-cell lists share, or -1 for none. */
    public int groupId = -1;
}
