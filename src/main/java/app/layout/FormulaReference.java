package app.layout;

import java.util.ArrayList;

import app.chart3.CellAddressFormatter;
import app.util.ListUtil;

public class FormulaReference {
	public final int row;
	public final short columnField; // <logicalColumn(0..3FFFh) | colRel?4000h:0 | rowRel?8000h:0>

	public static void appendExternalSheet( RefRange ref, StringBuilder sb ) {
		sb.append("ExternalSheet[");
		sb.append(ref.bookIndex);
		sb.append(':');
		int plainSheet = 0xFFFF & ref.firstSheet;
		sb.append(plainSheet);
		if ((0xFFFF & ref.lastSheet) != plainSheet)
			sb.append("-").append(ref.lastSheet);
		sb.append(']');
	}

	public final RefRange getValidExternalSheet( ReferenceWalker p ) {
		RefRange refRange = this.resolveSheet(p);
		if (refRange == null)
			return null;
		if ((refRange.firstSheet&0xFFFF) == 0xFFFE && (refRange.lastSheet&0xFFFF) == 0xFFFE) {
			ExternalLink ogResult = p.context.workbook.colorPalette.getRecord(refRange.bookIndex & 0xFFFF);
			if (ogResult.type == 5 || ogResult.type == 0 && ogResult.target == null && "\u0000".equals(ogResult.name)) {
				return null;
			}
		}
		return refRange;
	}

	public FormulaReference() {
		throw null;
	}

	public FormulaReference( int row, int col ) {
		this.row = row;
		this.columnField = (short) col;
	}

	public static int applyRelativeFlags(int col, boolean rowRelative, boolean colRelative) {
		return rowRelative ? (colRelative ? (col | 0xC000) : (col | 0x8000)) : (colRelative ? (col | 0x4000) : col);
	}

	public static SheetAreaReference createSheetArea(RefRange sheetRef, int firstRow, int firstCol, int lastRow, int lastCol) {
		return new SheetAreaReference(sheetRef, firstRow, firstCol, lastRow, lastCol);
	}
	public final int getColumnIndex() { return columnField & 0x3FFF; }
	public final boolean isRowAbsolute() { return (columnField & 0x8000) == 0; }
	public final boolean isColumnAbsolute() { return (columnField & 0x4000) == 0; }
	public int getRowIndex() { return row; }
	public int getColumnIndex2() { return columnField & 0x3FFF; }
	/** The last row, as getColumnIndex2 gives the last column. */
	public final int getRowIndex2() { return this.getRowIndex(); }
	public int getColumnField() { return columnField; }
	public boolean isLastRowAbsolute() { return (columnField & 0x8000) == 0; }
	public boolean isLastColumnAbsolute() { return (columnField & 0x4000) == 0; }
	public boolean isRowRelative() { return (columnField & 0x8000) != 0; }
	public boolean isColumnRelative() { return (columnField & 0x4000) != 0; }
	public boolean isPartlyRelative() { return (columnField & 0xC000) != 0; }
	// Which edges stay when the formula is copied, under the names the reference value reads:
	// the first row, the last row, the first column, the last column, and the columns as a whole.
	public final boolean isSingleRowStart() { return this.isRowAbsolute(); }
	public final boolean isFixedRowStart() { return this.isLastRowAbsolute(); }
	public final boolean isSingleRowFlag() { return this.isColumnAbsolute(); }
	public final boolean isFixedRowEnd() { return this.isLastColumnAbsolute(); }
	public final boolean isFixedColumnEnd() { return !this.isColumnRelative(); }
	public boolean isSingleCell() { return true; }
	public boolean isSingleRow() { return true; }
	public boolean isSingleColumn() { return true; }
	public int getWidth() { return 1; }
	public int getHeight() { return 1; }
	public CellRange2 getBounds() {
		int c = columnField & 0x3FFF;
		return CellRange2.of(row, c, row, c);
	}
	public FormulaReference copy() { return this.withPosition(this.row, this.columnField); }
	public FormulaReference withSheet( RefRange p ) {
		int row = this.row;
		int col = this.columnField;
		return p != null ? new SheetCellReference(p, row, col) : new FormulaReference(row, col);
	}
	public RefRange resolveSheet( FormulaToken2 token ) { return null; }
	/** The sheet reference the reference keeps itself (a 3-D reference made from a defined name's), or null. */
	public RefRange getCellRef() { return null; }
	@Override public boolean equals( Object obj ) {
		if (!(obj instanceof FormulaReference))
			return false;
		FormulaReference r = (FormulaReference) obj;
		return r.isSingleCell() && !r.isExternal() && this.row == r.row && this.columnField == r.columnField;
	}
	public void appendAddress( StringBuilder sb ) {
		int colIndex = this.columnField & 0x3FFF;
		int rowIndex = this.row;
		CellAddressFormatter.appendCell(rowIndex, colIndex, sb);
	}
	public void appendFormula( StringBuilder sb, FormulaDecompiler p ) {
		boolean flg = p.r1c1;
		short c = this.columnField;
		int r_ = this.row;
		if (flg) {
			if (this.isColumnAbsolute()) {
				sb.append('$');
			}
			CellAddressFormatter.appendColumn(c & 0x3FFF, sb);
			if (this.isRowAbsolute()) {
				sb.append('$');
			}
			sb.append(r_ + 1);
		} else {
			sb.append('R');
			if (this.isRowAbsolute())
				sb.append(r_ + 1);
			else if (r_ != p.row)
				sb.append('[').append(r_ - p.row).append(']');
			sb.append('C');
			if (this.isColumnAbsolute()) {
				sb.append((c & 0x3FFF) + 1);
			} else {
				int c_ = c & 0x3FFF & 0x3FFF;
				if (c_ != p.column)
					sb.append('[').append(c_ - p.column).append(']');
			}
		}
	}
	@Override public FormulaReference clone() { return new FormulaReference(this.row, this.columnField); }
	public CellRange toRange( ReferenceWalker p ) { return p.table.getRange(this.row, this.columnField & 0x3FFF, 1, 1); }
	public FormulaReference offsetRows( int d ) {
		short c = this.columnField;
		return (c & 0x8000) != 0 ? this.withCorner(this.row + d, c) : this;
	}
	public FormulaReference withCell( int r, int c ) { return this.withPosition(r, c); }
	public int sheetIndex() { return this.getExternIndex(); }
	public FormulaReference withPosition( int r, int c ) {
		return new FormulaReference(r, c);
	}
	public FormulaReference newArea( int r0, int c1, int r1, int c2 ) {
		return new AreaReference(r0, c1, r1, c2);
	}
	public void appendRef( StringBuilder sb ) {
		if (this.isColumnAbsolute())
			sb.append('$');
		CellAddressFormatter.appendColumn(this.columnField & 0x3FFF, sb);
		if (this.isRowAbsolute())
			sb.append('$');
		sb.append(this.row + 1);
	}
	public FormulaReference offsetColumns( int d ) {
		short c = this.columnField;
		return (c & 0x4000) != 0 ? this.withCorner(this.row, (c & 0xC000) | ((c & 0x3FFF) + d)) : this;
	}
	public FormulaReference withCorner( int r, int c ) {
		return this.withPosition(r, c | this.columnField & 0xC000);
	}
	public FormulaReference withBounds( int r0, int c1, int r1, int c2 ) {
		short c = this.columnField;
		return r0 == r1 && c1 == c2 ? this.withPosition(r0, c1 | c & 0xC000) : this.newArea(r0, c1 | c & 0xC000, r1, c2 | c & 0xC000);
	}
	public boolean isArea() { return false; }
	public FormulaReference shiftBy( int dr, int dc ) {
		short c = this.columnField;
		int r0 = this.row;
		if (dr != 0 && (c & 0x8000) != 0) {
			return dc != 0 && (c & 0x4000) != 0 ? this.withCorner(r0 + dr, (c & 0xC000) | ((c & 0x3FFF) + dc)) : this.withCorner(r0 + dr, c);
		}
		else {
			return dc != 0 && (c & 0x4000) != 0 ? this.withCorner(r0, (c & 0xC000) | ((c & 0x3FFF) + dc)) : this;
		}
	}
	@Override public String toString() {
		int c = this.columnField & 0x3FFF;
		return CellAddressFormatter.formatCell(this.row, c);
	}
	public boolean isExternal() { return this instanceof SheetCellReference; }
	public boolean containsRow( int p ) { return this.row == p; }
	public RefRange getSheet() { return null; }
	public boolean containsColumn( int p ) { return (this.columnField & 0x3FFF) == p; }
	public int getExternIndex() { throw new ErrorCodeException("Illegal operation for inner model: Reference.RefIndex", 5); }

	public final int getFirstRow() {
		return this.row;
	}

	public static class AreaReference extends FormulaReference {
		public final int lastRow;
		public final short lastColumnField;

		public AreaReference( int row, int col, int lastRow, int lastCol ) {
			super(row, col);
			this.lastRow = lastRow;
			this.lastColumnField = (short) lastCol;
		}

		@Override public final int getRowIndex() {
			return this.lastRow;
		}

		@Override public final int getColumnIndex2() {
			return this.lastColumnField & 0x3FFF;
		}

		@Override public final int getColumnField() {
			return this.lastColumnField;
		}

		@Override public final boolean isLastRowAbsolute() {
			return (this.lastColumnField & 0x8000) == 0;
		}

		@Override public final boolean isLastColumnAbsolute() {
			return (this.lastColumnField & 0x4000) == 0;
		}

		@Override public final boolean isRowRelative() {
			return (this.columnField & 0x8000) != 0 || (this.lastColumnField & 0x8000) != 0;
		}

		@Override public final boolean isColumnRelative() {
			return (this.columnField & 0x4000) != 0 || (this.lastColumnField & 0x4000) != 0;
		}

		@Override public final boolean isPartlyRelative() {
			return (this.columnField & 0xC000) != 0 || (this.lastColumnField & 0xC000) != 0;
		}

		@Override public boolean isSingleCell() {
			return this.row == this.lastRow && (this.columnField & 0x3FFF) == (this.lastColumnField & 0x3FFF);
		}

		@Override public final boolean isSingleRow() {
			return this.row == this.lastRow;
		}

		@Override public final boolean isSingleColumn() {
			return (this.columnField & 0x3FFF) == (this.lastColumnField & 0x3FFF);
		}

		@Override public final int getWidth() {
			return (this.lastColumnField & 0x3FFF) - (this.columnField & 0x3FFF) + 1;
		}

		@Override public final int getHeight() {
			return this.lastRow - this.row + 1;
		}

		@Override public final CellRange2 getBounds() {
			int c0 = this.columnField & 0x3FFF;
			int c1 = this.lastColumnField & 0x3FFF;
			if (this.row > this.lastRow) {
				return c0 > c1 ? CellRange2.of(this.lastRow, c1, this.row, c0) : CellRange2.of(this.lastRow, c0, this.row, c1);
			}
			else {
				return c0 > c1 ? CellRange2.of(this.row, c1, this.lastRow, c0) : CellRange2.of(this.row, c0, this.lastRow, c1);
			}
		}

		// Swaps reversed corners so the first one is top-left, moving the relative flags along
		public final FormulaReference normalize() {
			short c1 = this.lastColumnField;
			short c0 = this.columnField;
			int r0 = this.row;
			int r1 = this.lastRow;
			int col0 = c0 & 0x3FFF;
			int col1 = c1 & 0x3FFF;
			return r0 > r1 ?
					(col0 > col1 ?
							this.newArea(r1, c1, r0, c0) :
							((c0 & 0x8000) == (c1 & 0x8000) ?
									this.newArea(r1, c0, r0, c1) :
									((c0 & 0x8000) != 0 ?
											newArea(r1, c0 & 0x7FFF, r0, c1 | 0x8000) :
											newArea(r1, c0 | 0x8000, r0, c1 & 0x7FFF)))) :
					(col0 > col1 ?
							((c0 & 0xC000) == (c1 & 0xC000) ?
									this.newArea(r0, c1, r1, c0) :
									newArea(r0, (c1 & 0x7FFF) | (c0 & 0x8000), r1, (c1 & 0x8000) | (c0 & 0x7FFF))) :
							this);
		}

		@Override public final FormulaReference copy() {
			return this.newArea(this.row, this.columnField, this.lastRow, this.lastColumnField);
		}

		@Override public final FormulaReference withSheet( RefRange p ) {
			return p != null ? new SheetAreaReference(p, this.row, this.columnField, this.lastRow, this.lastColumnField) : new AreaReference(this.row, this.columnField, this.lastRow, this.lastColumnField);
		}

		@Override public boolean equals( Object obj ) {
			if (!(obj instanceof AreaReference))
				return false;
			AreaReference r = (AreaReference) obj;
			return !r.isExternal() && this.row == r.row && this.lastRow == r.lastRow && this.columnField == r.columnField && this.lastColumnField == r.lastColumnField;
		}

		@Override public final void appendAddress( StringBuilder sb ) {
			int c0 = this.columnField & 0x3FFF;
			int c1 = this.lastColumnField & 0x3FFF;
			int r0 = this.row;
			CellAddressFormatter.appendRange(sb, r0, c0, this.lastRow, c1);
		}

		@Override public void appendFormula( StringBuilder sb, FormulaDecompiler p ) {
			int c0 = this.columnField & 0x3FFF;
			int c1 = this.lastColumnField & 0x3FFF;
			int r1 = this.lastRow;
			int r_ = this.row;
			if (c0 == 0 && c1 == p.maxCol && this.isColumnAbsolute() == this.isLastColumnAbsolute()) {
				if (p.r1c1) {
					if (this.isRowAbsolute())
						sb.append('$');
					sb.append(r_ + 1).append(':');
					if (this.isLastRowAbsolute())
						sb.append('$');
					sb.append(r1 + 1);
				} else if (!this.isRowAbsolute() && !this.isLastRowAbsolute() && r_ == p.row && r1 == r_) {
					sb.append("R:R");
				} else {
					sb.append('R');
					if (this.isRowAbsolute())
						sb.append(r_ + 1);
					else if (r_ != p.row)
						sb.append('[').append(r_ - p.row).append(']');
					if (r_ != r1) {
						sb.append(":R");
						if (this.isLastRowAbsolute())
							sb.append(r1 + 1);
						else if (r1 != p.row)
							sb.append('[').append(r1 - p.row).append(']');
					}
				}
			} else if (r_ == 0 && r1 == p.maxIndex && this.isRowAbsolute() == this.isLastRowAbsolute()) {
				if (p.r1c1) {
					if (this.isColumnAbsolute())
						sb.append('$');
					CellAddressFormatter.appendColumn(c0, sb);
					sb.append(':');
					if (this.isLastColumnAbsolute())
						sb.append('$');
					CellAddressFormatter.appendColumn(c1, sb);
				} else if (this.columnField == this.lastColumnField && c0 == p.column && !this.isColumnAbsolute()) {
					sb.append("C:C");
				} else {
					sb.append('C');
					if (this.isColumnAbsolute())
						sb.append(c0 + 1);
					else if (c0 != p.column)
						sb.append('[').append(c0 - p.column).append(']');
					if (c0 != c1) {
						sb.append(":C");
						if (this.isLastColumnAbsolute())
							sb.append(c1 + 1);
						else if (c1 != p.column)
							sb.append('[').append(c1 - p.column).append(']');
					}
				}
			} else if (p.r1c1) {
				if (this.isColumnAbsolute())
					sb.append('$');
				CellAddressFormatter.appendColumn(c0, sb);
				if (this.isRowAbsolute())
					sb.append('$');
				sb.append((r_ + 1)).append(':');
				if (this.isLastColumnAbsolute())
					sb.append('$');
				CellAddressFormatter.appendColumn(c1, sb);
				if (this.isLastRowAbsolute())
					sb.append('$');
				sb.append(r1 + 1);
			} else {
				sb.append('R');
				if (this.isRowAbsolute())
					sb.append(r_ + 1);
				else if (r_ != p.row)
					sb.append('[').append(r_ - p.row).append(']');
				sb.append('C');
				if (this.isColumnAbsolute())
					sb.append(c0 + 1);
				else if (c0 != p.column)
					sb.append('[').append(c0 - p.column).append(']');
				sb.append(":R");
				if (this.isLastRowAbsolute())
					sb.append(r1 + 1);
				else if (r1 != p.row)
					sb.append('[').append(r1 - p.row).append(']');
				sb.append('C');
				if (this.isLastColumnAbsolute())
					sb.append(c1 + 1);
				else if (c1 != p.column)
					sb.append('[').append(c1 - p.column).append(']');
			}
		}

		@Override public final FormulaReference clone() {
			return new AreaReference(this.row, this.columnField, this.lastRow, this.lastColumnField);
		}

		@Override public CellRange toRange( ReferenceWalker p ) {
			int c0 = this.columnField & 0x3FFF;
			return p.table.getRange(this.row, c0, this.lastRow - this.row + 1, (this.lastColumnField & 0x3FFF) - c0 + 1);
		}

		@Override public final FormulaReference offsetRows( int d ) {
			short c2 = this.lastColumnField;
			short c0 = this.columnField;
			int h0 = c2 & 0x8000;
			int r1 = this.lastRow;
			int r0 = this.row;
			if ((c0 & 0x8000) != 0) {
				r0 += d;
				if (h0 == 0)
					return this.newArea(r0, c0, r1, c2);
			} else if (h0 == 0)
				return this;
			return this.newArea(r0, c0, r1 + d, c2);
		}

		@Override public void appendRef( StringBuilder sb ) {
			if (this.isColumnAbsolute())
				sb.append('$');
			CellAddressFormatter.appendColumn(this.columnField & 0x3FFF, sb);
			if (this.isRowAbsolute())
				sb.append('$');
			sb.append(this.row + 1).append(':');
			if (this.isLastColumnAbsolute())
				sb.append('$');
			CellAddressFormatter.appendColumn(this.lastColumnField & 0x3FFF, sb);
			if (this.isLastRowAbsolute())
				sb.append('$');
			sb.append(this.lastRow + 1);
		}

		@Override public final FormulaReference offsetColumns( int d ) {
			short c2 = this.lastColumnField;
			short c0 = this.columnField;
			int r1 = this.lastRow;
			int r0 = this.row;
			return (c0 & 0x4000) != 0 ? ((c2 & 0x4000) != 0 ? this.newArea(r0, (c0 & 0xC000) | ((c0 & 0x3FFF) + d), r1, (c2 & 0xC000) | ((c2 & 0x3FFF) + d)) : this.newArea(r0, (c0 & 0xC000) | ((c0 & 0x3FFF) + d), r1, c2)) :
					((c2 & 0x4000) != 0 ? this.newArea(r0, c0, r1, (c2 & 0xC000) | ((c2 & 0x3FFF) + d)) : this);
		}

		@Override public final FormulaReference withCorner( int r, int c ) {
			int back = this.columnField & 0xC000;
			short c2 = this.lastColumnField;
			return back == (c2 & 0xC000) ? this.withPosition(r, c | back) : this.newArea(r, back | c, r, c | (0xC000 & c2));
		}

		@Override public final FormulaReference withBounds( int r0, int c1, int r1, int c2 ) {
			int back = this.columnField & 0xC000;
			short c =this.lastColumnField;
			return r0 == r1 && c1 == c2 && back == (c & 0xC000) ? this.withPosition(r0, c1 | back) : this.newArea(r0, c1 | back, r1, c2 | c & 0xC000);
		}

		@Override public final boolean isArea() { return true; }

		@Override public final FormulaReference shiftBy( int dr, int dc ) {
			boolean mad = false;
			int r0 = this.row;
			int r1 = this.lastRow;
			int c0 = this.columnField;
			int c2 = this.lastColumnField;
			if (dr != 0) {
				if ((c0 & 0x8000) != 0) {
					r0 += dr;
					mad = true;
				}

				if ((0x8000&c2) != 0) {
					r1 += dr;
					mad = true;
				}
			}
			if (dc != 0) {
				if ((c0 & 0x4000) != 0) {
					c0 = (c0 & 0xC000) | ((c0 & 0x3FFF) + dc);
					mad = true;
				}

				if ((c2 & 0x4000) != 0) {
					c2 = (c2 & 0xC000) | ((c2 & 0x3FFF) + dc);
					mad = true;
				}
			}
			return mad ? this.newArea(r0, c0, r1, c2) : this;
		}

		@Override public String toString() {
			int c1 = this.columnField & 0x3FFF;
			int c2 = this.lastColumnField & 0x3FFF;
			return CellAddressFormatter.formatRange(this.row, c1, this.lastRow, c2);
		}

		@Override public final boolean containsRow( int p ) {
			return this.row <= p && this.lastRow >= p;
		}

		@Override public final boolean containsColumn( int p ) {
			return (this.columnField & 0x3FFF) <= p && (this.lastColumnField & 0x3FFF) >= p;
		}
	}

	public static final class ExternAreaReference extends AreaReference {
		public final int externIndex;

		public ExternAreaReference( int externIndex, int firstRow, int firstCol, int lastRow, int lastCol ) {
			super(firstRow, firstCol, lastRow, lastCol);
			this.externIndex = externIndex;
		}

		@Override public final RefRange resolveSheet( FormulaToken2 token ) {
			return token.getSheets().refs.getRef(this.externIndex);
		}

		@Override public final boolean equals( Object obj ) {
			if (!(obj instanceof ExternAreaReference))
				return false;
			ExternAreaReference r = (ExternAreaReference) obj;
			return this.row == r.row && this.lastRow == r.lastRow && this.columnField == r.columnField && this.lastColumnField == r.lastColumnField && this.externIndex == r.externIndex;
		}

		@Override public final FormulaReference withPosition( int r, int c ) {
			return new ExternCellReference(this.externIndex, r, c);
		}

		@Override public final FormulaReference newArea( int r0, int c1, int r1, int c2 ) {
			return new ExternAreaReference(this.externIndex, r0, c1, r1, c2);
		}

		@Override public final void appendRef( StringBuilder sb ) {
			sb.append("ExternRefIndex[").append(this.externIndex).append("]!");
			super.appendRef(sb);
		}

		@Override public final void appendFormula( StringBuilder sb, FormulaDecompiler p ) {
			if (p.category == 2) {
				ExternalReference refs = p.settings.refs;
				RefRange ref = refs.getRef(this.externIndex);
				if ((ref.firstSheet&0xFFFF) == 65535) {
					sb.append("#REF!");
					return;
				}
			}
			sb.append(p.getRefName(this.externIndex));
			super.appendFormula(sb, p);
		}

		@Override public final RefRange getSheet() {
			throw new ErrorCodeException("Illegal operation for inner model: Reference.ExternalSheet", 5);
		}

		@Override public final int getExternIndex() {
			return externIndex;
		}

		@Override public final boolean isExternal() {
			return true;
		}

		@Override public final String toString() {
			StringBuilder sb = new StringBuilder();
			this.appendRef(sb);
			return ListUtil.toText(sb);
		}

		@Override public final CellRange toRange( ReferenceWalker p ) {
			ExternalReference refs = p.context.workbook.refs;
			RefRange er = refs.getRef(this.externIndex);
			if ((er.bookIndex & 0xFFFF) != p.context.currentSheet) { return null;
			} else {
				int s0 = 0xFFFF & er.firstSheet;
				if (s0 == (er.lastSheet&0xFFFF) && s0 >= 0 && s0 < p.context.workbook.getSheetCount()) {
					int c0 = this.columnField & 0x3FFF;
					Worksheet record = p.context.workbook.getSheet(s0);
					Worksheet2 tbl = record.cells;
					return tbl.getRange(this.row, c0, this.lastRow - this.row + 1, (this.lastColumnField & 0x3FFF) - c0 + 1); }
				else return null;
			}
		}
	}

	public static final class ExternCellReference extends FormulaReference {
		public final int externIndex;

		public ExternCellReference( int externIndex, int row, int col ) {
			super(row, col);
			this.externIndex = externIndex;
		}

		@Override public final RefRange resolveSheet( FormulaToken2 token ) {
			return token.getSheets().refs.getRef(this.externIndex);
		}

		@Override public final boolean equals( Object obj ) {
			if (!(obj instanceof ExternCellReference))
				return false;
			ExternCellReference p = (ExternCellReference) obj;
			return this.row == p.row && this.columnField == p.columnField && this.externIndex == p.externIndex;
		}

		@Override public final FormulaReference withPosition( int r, int c ) {
			return new ExternCellReference(this.externIndex, r, c);
		}

		@Override public final FormulaReference newArea( int r0, int c1, int r1, int c2 ) {
			return new ExternAreaReference(this.externIndex, r0, c1, r1, c2);
		}

		@Override public final void appendRef( StringBuilder sb ) {
			sb.append("ExternRefIndex[").append(this.externIndex).append("]!");
			super.appendRef(sb);
		}

		@Override public final void appendFormula( StringBuilder sb, FormulaDecompiler p ) {
			if (p.category == 2) {
				ExternalReference refs = p.settings.refs;
				RefRange ref = refs.getRef(this.externIndex);
				if ((ref.firstSheet&0xFFFF) == 65535) {
					sb.append("#REF!");
					return;
				}
			}
			sb.append(p.getRefName(this.externIndex));
			super.appendFormula(sb,p);
		}

		@Override public final RefRange getSheet() {
			throw new ErrorCodeException("Illegal operation for inner model: Reference.ExternalSheet", 5);
		}

		@Override public final int getExternIndex() {
			return externIndex;
		}

		@Override public final boolean isExternal() {
			return true;
		}

		@Override public final String toString() {
			StringBuilder sb = new StringBuilder();
			this.appendRef(sb);
			return ListUtil.toText(sb);
		}

		@Override public final CellRange toRange( ReferenceWalker p ) {
			ExternalReference refs = p.context.workbook.refs;
			RefRange er = refs.getRef(this.externIndex);
			if ((er.bookIndex&0xFFFF) != p.context.currentSheet) { return null;
			} else {
				int s0 = 0xFFFF & er.firstSheet;
				if (s0 == (er.lastSheet&0xFFFF) && s0 >= 0 && s0 < p.context.workbook.getSheetCount()) {
					Worksheet record = p.context.workbook.getSheet(s0);
					Worksheet2 tbl = record.cells;
					return tbl.getRange(this.row, this.columnField & 0x3FFF, 1, 1); }
				else return null;
			}
		}
	}

	public static final class SheetCellReference extends FormulaReference {
		public final RefRange sheet;

		public SheetCellReference( RefRange sheet, int row, int col ) {
			super(row, col);
			this.sheet = sheet;
		}

		@Override public final RefRange resolveSheet( FormulaToken2 token ) { return this.sheet; }
		@Override public final RefRange getCellRef() { return this.sheet; }

		@Override public final boolean equals( Object obj ) {
			if (!(obj instanceof SheetCellReference))
				return false;
			SheetCellReference p = (SheetCellReference) obj;
			return this.row == p.row && this.columnField == p.columnField && this.sheet == p.sheet;
		}

		@Override public final FormulaReference withPosition( int r, int c ) {
			return new SheetCellReference(this.sheet, r, c);
		}

		@Override public final FormulaReference newArea( int r0, int c1, int r1, int c2 ) {
			return new SheetAreaReference(this.sheet, r0, c1, r1, c2);
		}

		@Override public final void appendRef( StringBuilder sb ) {
			appendExternalSheet(this.sheet, sb);
			sb.append('!');
			super.appendRef(sb);
		}

		@Override public final void appendFormula( StringBuilder sb, FormulaDecompiler p ) {
			int plainSheet = 0;
			if ((this.sheet.firstSheet&0xFFFF) != 65535) {
				ArrayList sheets = p.settings.refs.refList;
				plainSheet = sheets.size() - 1;

				while (plainSheet > -1) {
					if (this.sheet != sheets.get(plainSheet)) {
						--plainSheet;
						continue;
					}
					break;
				}

				if (plainSheet > -1) {
					sb.append(p.getRefName(plainSheet));
				}
			} else {
				sb.append("#REF!");
				if (p.category == 2) return;
			}
			super.appendFormula(sb, p);
		}

		@Override public final RefRange getSheet() {
			return this.sheet;
		}

		@Override public final boolean isSingleCell() {
			return this.sheet.firstSheet == this.sheet.lastSheet;
		}

		@Override public final String toString() {
			StringBuilder sb = new StringBuilder();
			appendExternalSheet(this.sheet, sb);
			sb.append('!');
			super.appendRef(sb);
			return ListUtil.toText(sb);
		}

		@Override public final CellRange toRange( ReferenceWalker p ) {
			if ((this.sheet.bookIndex&0xFFFF) != p.context.currentSheet) {
				return null;
			} else {
				int s0 = 0xFFFF & this.sheet.firstSheet;
				if (s0 == (this.sheet.lastSheet&0xFFFF) && s0 >= 0 && s0 < p.context.workbook.getSheetCount()) {
					Worksheet record = p.context.workbook.getSheet(s0);
					Worksheet2 tbl = record.cells;
					return tbl.getRange(this.row, this.columnField & 0x3FFF, 1, 1); }
				else return null;
			}
		}
	}

	public static final class SheetAreaReference extends AreaReference {
		public final RefRange sheet;

		public SheetAreaReference( RefRange sheet, int row, int col, int row2, int col2 ) {
			super(row, col, row2, col2);
			this.sheet = sheet;
		}

		@Override public final RefRange resolveSheet( FormulaToken2 token ) {
			return this.sheet;
		}

		@Override public final RefRange getCellRef() { return this.sheet; }

		@Override public final boolean equals( Object obj ) {
			if (!(obj instanceof SheetAreaReference))
				return false;
			SheetAreaReference r = (SheetAreaReference) obj;
			return this.row == r.row && this.lastRow == r.lastRow && this.columnField == r.columnField && this.lastColumnField == r.lastColumnField && this.sheet == r.sheet;
		}

		@Override public final FormulaReference withPosition( int r, int c ) {
			return new SheetCellReference(this.sheet, r, c);
		}

		@Override public final FormulaReference newArea( int r0, int c1, int r1, int c2 ) {
			return new SheetAreaReference(this.sheet, r0, c1, r1, c2);
		}

		@Override public final void appendRef( StringBuilder sb ) {
			appendExternalSheet(this.sheet, sb);
			sb.append('!');
			super.appendRef(sb);
		}

		@Override public final void appendFormula( StringBuilder sb, FormulaDecompiler p ) {
			int plainSheet = 0;

			if ((this.sheet.firstSheet&0xFFFF) != 65535) {
				ArrayList sheets = p.settings.refs.refList;
				plainSheet = sheets.size() - 1;

				while (plainSheet > -1) {
					if (this.sheet != sheets.get(plainSheet)) {
						--plainSheet;
						continue;
					}
					break;
				}

				if (plainSheet > -1) {
					sb.append(p.getRefName(plainSheet));
				}
			} else {
				sb.append("#REF!");
				if (p.category == 2) return;
			}

			super.appendFormula(sb, p);
		}

		@Override public final RefRange getSheet() {
			return this.sheet;
		}

		@Override public final boolean isExternal() {
			return true;
		}

		@Override public final boolean isSingleCell() {
			return super.isSingleCell() && this.sheet.firstSheet == this.sheet.lastSheet;
		}

		@Override public final String toString() {
			StringBuilder sb = new StringBuilder();
			appendExternalSheet(this.sheet, sb);
			sb.append('!');
			super.appendRef(sb);
			return ListUtil.toText(sb);
		}

		@Override public final CellRange toRange( ReferenceWalker p ) {
			if ((this.sheet.bookIndex&0xFFFF) != p.context.currentSheet) {
				return null;
			} else {
				int s0 = 0xFFFF & this.sheet.firstSheet;
				if (s0 == (this.sheet.lastSheet&0xFFFF) && s0 >= 0 && s0 < p.context.workbook.getSheetCount()) {
					int c0 = this.columnField & 0x3FFF;
					Worksheet record = p.context.workbook.getSheet(s0);
					Worksheet2 tbl = record.cells;
					return tbl.getRange(this.row, c0, this.lastRow - this.row + 1, (this.lastColumnField & 0x3FFF) - c0 + 1); }
				else return null;
			}
		}
	}
}
