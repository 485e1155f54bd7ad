/*
 * Represents a bracketed reference of the form head[item]tail in a formula tree and turns it into
 * either a cell, row or column reference or a table reference. The encode, normalize, measure and
 * toTree methods all go through resolveWith. Outside strict mode, resolveWith first tries
 * evaluateItem's R1C1 reading and falls back to table resolution when that returns the error
 * sentinel. Table resolution picks a TableRef from the head, or from the table around the current
 * cell, then passes the item to the static validate methods, which add row flags and bind columns
 * on that TableRef. The item must be stored through validateChild before any of this runs; most
 * failures are reported through the ParseContext and surface to callers as null.
 */
package app.layout;

import java.util.Iterator;
import app.chart3.ChartHelper;
import app.util.ListUtil;

public final class StructuredRef implements TextNode {

	/**
	 * Node before the opening bracket, null for a bare [item]. evaluateItem reads it as the R or C
	 * prefix, while resolveWith reads it as a table name or as a qualified table expression.
	 */
	public final TextNode head;

	/**
	 * Content between the brackets. It stays null until validateChild stores it, and isOperand
	 * reports whether that has happened.
	 */
	public TextNode item;

	/**
	 * Node after the closing bracket. Only the R1C1 forms R[n]Cxx and R[n]C accept one; table
	 * resolution rejects any tail.
	 */
	public TextNode tail;

	public StructuredRef(TextNode head) {
		this.head = head;
	}

	@Override
	public final boolean isOperand() {
		return item != null;
	}

	@Override
	public final boolean isOperator() {
		return false;
	}

	@Override
	public final boolean validateChild(TextNode item, ParseContext context) {
		this.item = item;
		return true;
	}

	/**
	 * Builds the message from the node's formula text, for example "Unknown token: [x]", and hands
	 * it to the context instead of throwing.
	 */
	public static void reportUnknown(TextNode expr, char[] source, ParseContext context) {
		StringBuilder sb = new StringBuilder();
		sb.append("Unknown token: ");
		expr.appendFormula(source, context, sb);
		context.errorWrap(sb);
	}

	// Reads the reference as an R1C1-style cell, row or column; returns the error value when it is not one.
	public final long evaluateItem(char[] buf, ParseContext ctx) {
		// Sentinel returned for every input that is not an R1C1 reference; resolveWith compares
		// against the same literal, so the two must stay equal.
		final long error = 13510798882111488L;
		// The item must be the missing-operand marker (empty brackets), a node with type code 30
		// read as an IntLiteral, or a node with type code -1 read as an Operand2 and parsed to a
		// number.
		if(head == null || (item != MissOperand.INSTANCE && item.getTypeCode() != 30 && item.getTypeCode() != -1))
			return error;
		if(head.getTypeCode() == -1) {
			Operand2 cur = (Operand2)head;
			if(cur.isQuotedAt(buf))
				return error;
			// A multi-letter head must be either RC or R<digits>C, and neither form allows a tail.
			if(cur.getLength() > 1) {
				if(tail != null)
					return error;
				if((buf[cur.start] | 0x20) != 'r')
					return error;
				int ref_col = ctx.column;
				int maxrow = ctx.maxIndex;
				int maxcol = ctx.maxCol;
				int ref_row;
				// For RC[n] the variable ref_row actually carries a column offset added to the
				// current column. Offsets wrap around: with maxcol 255, current column 10 and
				// [-20], 10-20 = -10 becomes -10+256 = 246.
				if(cur.getLength() == 2) {
					if((buf[cur.start + 1] | 0x20) != 'c')	// RC[n]
						return error;
					// Empty brackets, RC[], give the current cell.
					if(item == MissOperand.INSTANCE)
						return FormulaPtgs.packCellAddress(ctx.row, ref_col, true, true);
					if(item.getTypeCode() == 30) {
						ref_row = ((IntLiteral)item).value;
					}else {
						Operand2 num = (Operand2)item;
						IntLiteral ptg = num.toNumber(buf);
						if(ptg == null)
							return error;
						ref_row = ptg.value;
					}
					if(ref_row > maxcol || ref_row < -maxcol)
						return error;
					ref_row += ref_col;
					if(ref_row < 0)
						ref_row += (1 + maxcol);
					else if(ref_row > maxcol)
						ref_row -= (1 + maxcol);
					return FormulaPtgs.packCellAddress(ctx.row, ref_row, true, true);
				}
				// Here the head is R<digits>C: ref_row is reused as the index of the trailing C,
				// and ref_col holds the parsed row.
				if(cur.getLength() > (ctx.extended ? 7 : 9))	//R65536
					return error;
				ref_row = cur.getLength() + cur.start - 1;
				if((buf[ref_row] | 0x20) != 'c')
					return error;
				ref_col = 0;
				// The digits between R and C form a one-based row: R12C gives 12, stored as 11
				// after the decrement. A non-digit, or R0C, which becomes -1, is rejected against
				// the 0..maxIndex range.
				for(int i = cur.start + 1; i < ref_row; i++) {
					char c = buf[i];
					if(c < '0' || c > '9')
						return error;
					ref_col *= 10;
					ref_col += (c - '0');
				}
				--ref_col;
				if(ref_col < 0 || ref_col > maxrow)
					return error;
				if(item == MissOperand.INSTANCE)
					return FormulaPtgs.packCellAddress(ref_col, ctx.column, false, true);
				if(item.getTypeCode() == 30) {
					ref_row = ((IntLiteral)item).value;
				}else {
					Operand2 num = (Operand2)item;
					IntLiteral ptg = num.toNumber(buf);
					if(ptg == null)
						return error;
					ref_row = ptg.value;
				}
				if(ref_row > maxcol || ref_row < -maxcol)
					return error;
				// The bracketed column offset is applied to the current column with the same
				// wrap-around as RC[n].
				ref_row += ctx.column;
				if(ref_row < 0)
					ref_row += (1 + maxcol);
				else if(ref_row > maxcol)
					ref_row -= (1 + maxcol);
				return FormulaPtgs.packCellAddress(ref_col, ref_row, false, true);
			}
			// Single-letter R: the item is a row offset from the current row, range-checked
			// against maxIndex and wrapped by 1 + maxIndex, so current row 5 with [-7] and
			// maxIndex 99 gives -2+100 = 98.
			if((buf[cur.start] | 0x20) == 'r') {
				int ref_row = ctx.row;
				int maxrow = ctx.maxIndex;
				int maxcol = ctx.maxCol;
				if(item == MissOperand.INSTANCE) {
					ref_row = ctx.row;
				}else {
					if(item.getTypeCode() == 30) {
						ref_row = ((IntLiteral)item).value;
					}else {
						Operand2 num = (Operand2)item;
						IntLiteral ptg = num.toNumber(buf);
						if(ptg == null)
							return error;
						ref_row = ptg.value;
					}
					if(ref_row > maxrow || ref_row < -maxrow)
						return error;
					ref_row += ctx.row;
					if(ref_row < 0)
						ref_row += (1 + maxrow);
					else if(ref_row > maxrow)
						ref_row -= (1 + maxrow);
				}
				// Without a tail the result is a whole-row value.
				if(tail == null)
					return FormulaPtgs.packRowColumn(ref_row, true);
				if(tail.getTypeCode() != -1)
					return error;
				cur = (Operand2)tail;
				char c = buf[cur.start];
				if((c | 0x20) != 'c')		// Cxx or R[]C or R[]Cxx
					return error;
				if(cur.getLength() == 1)	// R[]C
					return FormulaPtgs.packCellAddress(ref_row, ctx.column, true, true);
				// For a Cxx tail, the digits after C give a one-based column taken as written
				// rather than as an offset, so C1 maps to index 0 and C0 fails.
				if(cur.getLength() > (ctx.extended ? 4 : 6))	// 0-255
					return error;
				int ref_col = 0;
				int end = cur.start + cur.getLength();
				for(int i = cur.start + 1; i < end; i++) {
					c = buf[i];
					if(c < '0' || c > '9')
						return error;
					ref_col *= 10;
					ref_col += (c - '0');
				}
				ref_col--;
				if(ref_col < 0 || ref_col > maxcol)
					return error;
				return FormulaPtgs.packCellAddress(ref_row, ref_col, true, false);
			}
			// Single-letter C: C[n] or C[] yields a whole-column value offset from the current
			// column, and a tail is not allowed.
			if((buf[cur.start] | 0x20) == 'c') {
				if(tail != null)
					return error;
				int ref_col = ctx.column;
				int maxcol = ctx.maxCol;
				if(item == MissOperand.INSTANCE)
					return FormulaPtgs.packAreaConstant(ref_col, true);
				if(item.getTypeCode() == 30) {
					ref_col = ((IntLiteral)item).value;
				}else {
					Operand2 num = (Operand2)item;
					IntLiteral ptg = num.toNumber(buf);
					if(ptg == null)
						return error;
					ref_col = ptg.value;
				}
				if(ref_col > maxcol || ref_col < -maxcol)
					return error;
				ref_col += ctx.column;
				if(ref_col < 0)
					ref_col += (1 + maxcol);
				else if(ref_col > maxcol)
					ref_col -= (1 + maxcol);
				return FormulaPtgs.packAreaConstant(ref_col, true);
			}
			return error;
		}
		// A nested StructuredRef head means the text was R[n]C[m]. The inner node holds R, the row
		// offset and a C tail, while this node's item holds the column offset.
		if(head.getTypeCode() == -3 && tail == null) {
			StructuredRef ref = (StructuredRef)head;
			TextNode ref_head = ref.head;
			if(ref_head != null && ref.tail != null && ref_head.getTypeCode() == -1 && ref.tail.getTypeCode() == -1) {
				// The inner item gets the same type check that this node's item gets at the top of
				// the method.
				if(ref.item != MissOperand.INSTANCE && ref.item.getTypeCode() != 30 && ref.item.getTypeCode() != -1)
					return error;
				Operand2 cur = (Operand2)ref.head;
				if(cur.getLength() == 1 && !cur.isQuotedAt(buf) && (buf[cur.start] | 0x20) == 'r') {
					cur = (Operand2)ref.tail;
					if(cur.getLength() == 1 && !cur.isQuotedAt(buf) && (buf[cur.start] | 0x20) == 'c') {
						// [@]R[][]C[]
						int ref_row = ctx.row;
						int maxrow = ctx.maxIndex;
						int ref_col;
						int maxcol = ctx.maxCol;
						if(ref.item == MissOperand.INSTANCE) {
							ref_row = ctx.row;
						}else {
							if(ref.item.getTypeCode() == 30) {
								ref_row = ((IntLiteral)ref.item).value;
							}else {
								Operand2 num = (Operand2)ref.item;
								IntLiteral ptg = num.toNumber(buf);
								if(ptg == null)
									return error;
								ref_row = ptg.value;
							}
							if(ref_row > maxrow || ref_row < -maxrow)
								return error;
							ref_row += ctx.row;
							if(ref_row < 0)
								ref_row += (1 + maxrow);
							else if(ref_row > maxrow)
								ref_row -= (1 + maxrow);
						}
						// Empty outer brackets, R[n]C[], keep the current column.
						if(item == MissOperand.INSTANCE)
							return FormulaPtgs.packCellAddress(ref_row, ctx.column, true, true);
						if(item.getTypeCode() == 30) {
							ref_col = ((IntLiteral)item).value;
						}else {
							Operand2 num = (Operand2)item;
							IntLiteral ptg = num.toNumber(buf);
							if(ptg == null)
								return error;
							ref_col = ptg.value;
						}
						if(ref_col > maxcol || ref_col < -maxcol)
							return error;
						ref_col += ctx.column;
						if(ref_col < 0)
							ref_col += (1 + maxcol);
						else if(ref_col > maxcol)
							ref_col -= (1 + maxcol);
						return FormulaPtgs.packCellAddress(ref_row, ref_col, true, true);
					}
				}
			}
		}
		return error;
	}

	/**
	 * Accepts only a bare [x] StructuredRef whose item is an Operand2. Text starting with '#'
	 * becomes a row-specifier flag through parseSpecifier, and any other text is bound as a
	 * column. excludeNum forbids the '#' form, and singleCol rejects a column when the low byte of
	 * tbl.childCount() is already nonzero.
	 */
	public static boolean validateSimple(TextNode expr, char[] buf, ParseContext ctx, TableRef tbl,
			boolean excludeNum, boolean singleCol) {
		if(expr.getTypeCode() != -3) {
			reportUnknown(expr, buf, ctx);
			return false;
		}else {
			StructuredRef sr = (StructuredRef)expr;
			if(sr.head != null || sr.tail != null) {
				reportUnknown(sr, buf, ctx);
				return false;
			}
			byte t = sr.item.getTypeCode();
			if(t == -1) {
				Operand2 op = (Operand2)sr.item;
				if(buf[op.start] == '#') {
					if(excludeNum) {	// [#] definitely needs to escape
						reportUnknown(op, buf, ctx);
						return false;
					}else if(!tbl.addFlag(ctx.parseSpecifier(op.getText(buf)))) {
						ctx.errorWrapString("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
						return false;
					}
				}else if(singleCol && (tbl.childCount() & 0xff) > 0) {	// [aa]([bb]=1) is invalid
					reportUnknown(op, buf, ctx);
					return false;
				}else if(!tbl.bindTarget(buf, op)) {
					ctx.errorWrapString("Invalid table column: " + op.getText(buf));
					return false;
				}
			}else {
				reportUnknown(sr.item, buf, ctx);
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks an item that is itself a StructuredRef, which must have no tail. A head, if present,
	 * must be exactly '@' and adds flag 16 before the item is read; under that head a leading '#'
	 * is rejected. Otherwise an Operand2 either sets a specifier or binds a column, and a type-22
	 * item adds flag 1 unless excludeNum is set.
	 */
	public static boolean validateReference(StructuredRef expr, char[] buf, ParseContext ctx, TableRef tbl, boolean excludeNum) {
		if(expr.tail != null) {
			reportUnknown(expr.tail, buf, ctx);
			return false;
		}
		if(expr.head != null) {
			if(expr.head.getTypeCode() != -1) {
				reportUnknown(expr.head, buf, ctx);
				return false;
			}
			Operand2 op = (Operand2)expr.head;
			if(op.getLength() != 1 || buf[op.start] != '@') {
				reportUnknown(expr.head, buf, ctx);
				return false;
			}
			if(!tbl.addFlag((byte) 16)) {
				ctx.errorWrapString("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
				return false;
			}
			byte t = expr.item.getTypeCode();
			if(t == -1) {
				op = (Operand2)expr.item;
				if(buf[op.start] == '#') {
					reportUnknown(op, buf, ctx);
					return false;
				}
				if(!tbl.bindTarget(buf, op)) {
					ctx.errorWrapString("Invalid table column: " + op.getText(buf));
					return false;
				}
			}else if(t == 22) {
				if(excludeNum) {	// [#] definitely needs to escape
					reportUnknown(expr.item, buf, ctx);
					return false;
				}
				if(!tbl.addFlag((byte) 1)) {		// All
					ctx.errorWrapString("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
					return false;
				}
			}else {
				reportUnknown(expr.item, buf, ctx);
				return false;
			}
		}else {
			byte t = expr.item.getTypeCode();
			if(t == -1) {
				Operand2 op = (Operand2)expr.item;
				if(buf[op.start] == '#') {
					if(excludeNum) {
						reportUnknown(op, buf, ctx);
						return false;
					}else if(!tbl.addFlag(ctx.parseSpecifier(op.getText(buf)))) {
						ctx.errorWrapString("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
						return false;
					}
				}else if(!tbl.bindTarget(buf, op)) {
					ctx.errorWrapString("Invalid table column: " + op.getText(buf));
					return false;
				}
			}else if(t == 22) {
				if(excludeNum) {
					reportUnknown(expr.item, buf, ctx);
					return false;
				}
				if(!tbl.addFlag((byte) 1)) {
					ctx.errorWrapString("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
					return false;
				}
			}else {
				reportUnknown(expr.item, buf, ctx);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Walks a type-16 Operation recursively, checking both sides. A type-17 Operation needs a
	 * single-column bare reference on the left and a bare reference on the right, neither using
	 * '#'. A lone StructuredRef is checked as one column.
	 */
	public static boolean validateOperand(TextNode item, char[] buf, ParseContext ctx, TableRef tbl) {
		switch(item.getTypeCode()) {
		default:
			reportUnknown(item, buf, ctx);
			return false;
		case -3:
			if(!validateSimple(item, buf, ctx, tbl, false, true))
				return false;
			break;
		case 16:
			Operation op = (Operation)item;
			if(!validateOperand(op.left, buf, ctx, tbl))
				return false;
			if(!validateOperand(op.right, buf, ctx, tbl))
				return false;
			break;
		case 17:
			op = (Operation)item;
			if(!validateSimple(op.left, buf, ctx, tbl, true, true))
				return false;
			if(!validateSimple(op.right, buf, ctx, tbl, true, false))
				return false;
			break;
		}
		return true;
	}

	/**
	 * Returns the resolved node, or null after most errors. When current is non-null, it is an
	 * already resolved token that qualifies the result.
	 */
	public final TextNode resolveWith(FormulaToken current, char[] buf, ParseContext ctx) {
		// For context types 8, 9 and 11 no table lookup happens: the item text becomes a name
		// reference, and a tail is an error.
		if(ctx.type == 8 || ctx.type == 9 || ctx.type == 11) {
			if(tail != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("Invalid references for PivotTable formulas: ");
				appendFormula(buf, ctx, sb);
				ctx.errorWrap(sb);
				return null;
			}
			final String name;
			if(item.getTypeCode() == -1) {
				Operand2 op = (Operand2)item;
				name = op.getText(buf);
			}else {
				StringBuilder sb = new StringBuilder();
				item.appendFormula(buf, ctx, sb);
				name = ListUtil.toText(sb);
			}
			return FormulaPtgs.makeNameRef(current, name, ctx);
		}
		// Outside strict mode the R1C1 reading wins whenever evaluateItem returns something other
		// than its sentinel; with a current token the result becomes an ExternSheetRefPtg.
		if(!ctx.strictMode) {		// R1C1-style reference first
			long packed = evaluateItem(buf, ctx);
			if(packed != 13510798882111488L)
				return current == null ? new FormulaPtgs.RefPtg(packed) : new FormulaPtgs.ExternSheetRefPtg(current, packed);
		}
		TableRef result;
		if(tail != null) {
			reportUnknown(tail, buf, ctx);
			return null;
		}
		if(head != null) {
			TextNode target = head;
			// A head with type code -4 is split: its left side resolves to the qualifying token
			// and its right side becomes the table name. If the left side does not resolve but is
			// a type -5 operation, the expression is rebuilt as a range over that operation's two
			// sides with this node attached, and resolved as a range.
			if(target.getTypeCode() == -4) {
				Operation op = (Operation)target;
				current = Operation.resolveReference(op.left, buf, ctx);
				if(current == null) {
					if(op.left.getTypeCode() == -5) {
						Operation range = (Operation)op.left;
						Operation.RangeOperator rop = new Operation.RangeOperator();
						if(!rop.checkOperand(range.left, ctx))
							return null;
						if(!op.checkOperand(range.right, ctx))
							return null;
						if(!rop.attachTo(this, ctx))
							return null;
						return rop.resolveRange(buf, ctx, false);
					}
					reportUnknown(target, buf, ctx);
					return null;
				}else {
					target = op.right;
				}
			}
			final String name;
			// With no qualifier, or one of size 1, the name is looked up case-insensitively among
			// the DefinedName entries in each worksheet's hyperlinks list from ctx.settings, and
			// the first match wins. Larger qualifiers skip the lookup and produce an AreaRef.
			if(current == null || current.getSize(ctx) == 1) {
				if(target.getTypeCode() == -1) {
					Operand2 op = (Operand2)target;
					name = op.getText(buf);
				}else {
					StringBuilder sb = new StringBuilder();
					target.appendFormula(buf, ctx, sb);
					name = ListUtil.toText(sb);
				}
				DefinedName n = null;
				search:
				for(Iterator sheets = ctx.settings.iterator(); sheets.hasNext(); ) {
					Worksheet sheet = (Worksheet)sheets.next();
					if(sheet.hyperlinks != null && sheet.hyperlinks.size() > 0) {
						for(Iterator names = sheet.hyperlinks.iterator(); names.hasNext(); ) {
							DefinedName obj = (DefinedName)names.next();
							if(ChartHelper.equalsIgnoreCaseStr(obj.getName(), name)) {
								n = obj;
								break search;
							}
						}
					}
				}
				// An unknown table name yields an InvalidRef without reporting anything to the
				// context, unlike the other failures here.
				if(n == null) {
					return new TableRef.InvalidRef();
				}
				result = new TableRef.ColumnRef(n);
			}else if(target.getTypeCode() == -1) {
				Operand2 op = (Operand2)target;
				result = new TableRef.AreaRef(current, op);
			}else {
				StringBuilder sb = new StringBuilder();
				target.appendFormula(buf, ctx, sb);
				name = ListUtil.toText(sb);
				Operand2 op = new Operand2.NameOperand(name, 0);
				result = new TableRef.AreaRef(current, op);
			}
		}else {
			// With no head, the formula cell itself must lie inside a DefinedName's inclusive
			// start/end rectangle on the current sheet, and the first containing entry is used.
			DefinedName n = null;
			if(ctx.sheet != null && ctx.sheet.hyperlinks != null && ctx.sheet.hyperlinks.size() > 0) {
				for(Iterator names = ctx.sheet.hyperlinks.iterator(); names.hasNext(); ) {
					DefinedName obj = (DefinedName)names.next();
					if(obj.startRow <= ctx.row && obj.startCol <= ctx.column && obj.endRow >= ctx.row
							&& obj.endCol >= ctx.column) {
						n = obj;
						break;
					}
				}
			}
			if(n == null) {
				ctx.errorWrapString("Invalid table reference, formula should be in table when specifing no table name.");
				return null;
			}
			result = new TableRef.ColumnRef(n);
		}
		// The item then refines the TableRef. Text starting with '#' sets a specifier flag. Text
		// starting with '@' sets flag 16 and binds a column only when more text follows, so a lone
		// '@' binds nothing. Other text binds a column. Nested or combined items go through the
		// validate helpers, and a type-17 item must have a StructuredRef on its left.
		final byte t = item.getTypeCode();
		if(t == -1) {
			Operand2 op = (Operand2)item;
			if(buf[op.start] == '#') {
				if(!result.addFlag(ctx.parseSpecifier(op.getText(buf)))) {
					ctx.errorWrapString("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
					return null;
				}
			}else if(buf[op.start] == '@') {
				if(!result.addFlag((byte) 16)) {
					ctx.errorWrapString("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
					return null;
				}
				if(op.getLength() > 1 && !result.bindTarget(buf, op)) {
					ctx.errorWrapString("Invalid table column: " + op.textOf(buf));
					return null;
				}
			}else if(!result.bindTarget(buf, op)) {
				ctx.errorWrapString("Invalid table column: " + op.getText(buf));
				return null;
			}
		}else if(t == -3) {
			if(!validateReference((StructuredRef)item, buf, ctx, result, false))
				return null;
		}else if(t == 16) {
			Operation op = (Operation)item;
			if(!validateOperand(op.left, buf, ctx, result))
				return null;
			if(!validateOperand(op.right, buf, ctx, result))
				return null;
		}else if(t == 17) {
			Operation op = (Operation)item;
			if(op.left.getTypeCode() != -3) {
				reportUnknown(op.left, buf, ctx);
				return null;
			}
			if(!validateReference((StructuredRef)op.left, buf, ctx, result, true))
				return null;
			if(!validateSimple(op.right, buf, ctx, result, true, false))
				return null;
		}
		return result;
	}

	@Override
	public final TextNode encode(char[] buf, ParseContext ctx, GrowableBuffer rpn_buf) {
		// Resolution runs again on every call, and a null result is passed on without encoding.
		TextNode result = resolveWith(null, buf, ctx);
		return result == null ? null : result.encode(buf, ctx, rpn_buf);
	}

	@Override
	public final TextNode normalize(char[] buf, ParseContext ctx) {
		return resolveWith(null, buf, ctx);
	}

	@Override
	public final TextNode measure(char[] buf, ParseContext ctx, GrowableBuffer rpn_buf) {
		TextNode result = resolveWith(null, buf, ctx);
		return result == null ? null : result.measure(buf, ctx, rpn_buf);
	}

	@Override
	public final byte getTypeCode() {
		return -3;
	}

	@Override
	public final void appendTo(StringBuilder s) {
		if(head != null)
			head.appendTo(s);
		s.append('[').append(item);
		if(tail != null)
			tail.appendTo(s);
		s.append(']');
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		appendTo(sb);
		return ListUtil.toText(sb);
	}

	@Override
	public final void appendFormula(char[] buf, ParseContext ctx, StringBuilder s) {
		if(head != null)
			head.appendFormula(buf, ctx, s);
		s.append('[');
		item.appendFormula(buf, ctx, s);
		s.append(']');
		if(tail != null)
			tail.appendFormula(buf, ctx, s);
	}

	@Override
	public final TextCursor toTree(char[] buf, ParseContext ctx) {
		TextNode result = resolveWith(null, buf, ctx);
		return result == null ? null : result.toTree(buf, ctx);
	}

	@Override
	public final int rank() {
		return 32;
	}
}
