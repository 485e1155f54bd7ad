/*
 * Formula holder for one row and col that reaches its Worksheet through clip.container's owner
 * sheet. getPlainText renders the token bytes as text, getRichText resolves the cells they refer
 * to, and getRange finds the merged range covering the position. The two size sums walk that
 * range's columns or rows.
 */
package app.layout;

import com.google.android.gms.internal.ads.zi;

public final class CellValue3 {
    public final SegmentClip clip;
    public short col;
    public int row;
    public byte[] formula;

    public CellValue3(SegmentClip clip) {
        this.clip = clip;
    }

    public String getPlainText() {
        if (this.formula == null) {
            return null;
        }
        // With the UnitTable flag off, text comes from the drawing manager's formatTokens, passed
        // through FontUtil.normalize; otherwise a parser writes the formula into sb.
        if (!UnitTable.decompilerEnabled) {
            return FontUtil.normalize(((Worksheet) ((ShapeState) this.clip.container).owner.sheet).workbook.getDrawingManager().formatTokens(-1, 0, 0, false, false, this.formula));
        }
        FormulaDecompiler formulaCompiler = new FormulaDecompiler((Worksheet) ((ShapeState) this.clip.container).owner.sheet);
        StringBuilder sb = new StringBuilder();
        formulaCompiler.parseTokens(this.formula, 0, -1, sb);
        // The end index equals sb.length(), so only the first character is dropped; a 4-character
        // buffer yields its last 3, and a buffer of 1 or fewer characters gives null.
        if (sb.length() > 1) {
            return sb.substring(1, sb.length() - 1 + 1);
        }
        return null;
    }

    public CellRange getRichText() {
        if (this.formula == null) {
            return null;
        }
        Worksheet worksheet = (Worksheet) ((ShapeState) this.clip.container).owner.sheet;
        FormulaReference[] byRefs = zi.formulaReferences(10, this, this.formula, -1, worksheet.workbook, worksheet.sheetIndex);
        // Only the first reference found is resolved to cells; a null array gives null.
        return byRefs != null ? zi.referencedCells(worksheet.workbook, byRefs[0], worksheet.sheetIndex) : null;
    }

    public CellRange2 getRange() {
        Worksheet2 sheet2 = ((Worksheet) ((ShapeState) this.clip.container).owner.sheet).cells;
        // Linear scan with inclusive bounds, where the first merged range containing the position
        // wins.
        for (int i = 0; i < sheet2.mergedRanges.size(); ++i) {
            CellRange2 rect2 = sheet2.mergedRanges.get(i);
            boolean bIn = this.row >= rect2.minRow && this.row <= rect2.maxRow
                    && this.col >= rect2.minColumn && this.col <= rect2.maxColumn;
            if (!bIn) continue;
            return rect2;
        }
        // Outside any merged range, the result is a one-cell range at row and col.
        CellRange2 rect2 = new CellRange2();
        rect2.minRow = rect2.maxRow = this.row;
        rect2.minColumn = rect2.maxColumn = this.col;
        return rect2;
    }

    /**
     * Sums column sizes across the range; a merged range over columns 2 to 4 gives
     * getColumnSize(2) + getColumnSize(3) + getColumnSize(4). getCharCountAlt does the same over
     * rows.
     */
    public int getCharCount() {
        CellRange2 rect2 = this.getRange();
        Worksheet2 sheet2 = ((Worksheet) ((ShapeState) this.clip.container).owner.sheet).cells;
        int charCount = 0;
        int c = rect2.minColumn;
        while (c <= rect2.maxColumn) {
            charCount += sheet2.getColumnSize(c);
            ++c;
        }
        return charCount;
    }

    public int getCharCountAlt() {
        CellRange2 range = this.getRange();
        Worksheet2 sheet2 = ((Worksheet) ((ShapeState) this.clip.container).owner.sheet).cells;
        int charCount = 0;
        int r = range.minRow;
        while (r <= range.maxRow) {
            charCount += sheet2.getRowSize(r);
            ++r;
        }
        return charCount;
    }
}
