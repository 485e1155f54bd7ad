/*
 * Builds, reshapes, sizes and serializes the binary-operator nodes of a spreadsheet formula parse
 * tree. The parser attaches operands through setLeft, setRight or validateChild, and the reference
 * operators (',', ' ', ':', '!') check what they accept. normalize then rewrites those reference
 * operators into resolved token nodes, re-associating lists and ranges by precedence. measure adds
 * to a GrowableBuffer's capacity (and size) the byte counts that encode writes at capacity, with
 * children first and the operator's type code last. resolveReference turns the prefix before a '!'
 * into a FormulaToken, caching results in the ParseContext by their text.
 */
package app.layout;

import android.support.v4.media.a_2;
import app.chart3.ChartHelper;
import app.util.ListUtil;

/**
 * Binary node. symbol() is the text between the operands and getTypeCode() is the byte encode
 * emits after them. precedence() orders operators, with a lower number binding tighter: from '!'
 * at 0 up to ',' at 8.
 */
public abstract class Operation implements TextNode {

	/**
	 * Operand nodes. They stay null until the parser attaches them, and normalize and measure may
	 * replace them with the rewritten nodes their children return.
	 */
	public TextNode left;
	public TextNode right;

	@Override
	public abstract byte getTypeCode();
	public abstract int precedence();
	public abstract String symbol();

	@Override
	public final boolean isOperator() {

		return true;
	}

	@Override
	public void appendTo(final StringBuilder sb) {

		// Either side may still be null while the tree is being built, so text output skips a
		// missing operand.
		if (left != null) {
			left.appendTo(sb);
		}
		sb.append(symbol());
		if (right != null) {
			right.appendTo(sb);
		}
	}

	/**
	 * Final, so the text of every operator comes from appendTo, which ReferenceOperator overrides.
	 */
	@Override
	public final String toString() {

		final StringBuilder sb = new StringBuilder();
		appendTo(sb);
		return ListUtil.toText(sb);
	}

	@Override
	public void appendFormula(final char[] chars, final ParseContext context,
			final StringBuilder formula) {

		if (left != null) {
			left.appendFormula(chars, context, formula);
		}
		formula.append(symbol());
		if (right != null) {
			right.appendFormula(chars, context, formula);
		}
	}

	@Override
	public TextNode measure(final char[] chars, final ParseContext context,
			final GrowableBuffer results) {

		// Counts one byte for this operator's type code, which encode appends after both operands.
		results.capacity++;
		// Children may come back as different nodes after their own rewriting, so the results are
		// stored back. A null from either side aborts the whole measurement.
		left = left.measure(chars, context, results);
		if (left == null) {
			return null;
		}
		right = right.measure(chars, context, results);
		if (right == null) {
			return null;
		}
		return this;
	}

	@Override
	public TextNode encode(final char[] chars, final ParseContext context,
			final GrowableBuffer results) {

		// A valueType of 32 is switched to 64 while the operands are encoded and restored
		// afterwards; any other value passes through unchanged. The type code byte then follows
		// both operands in postfix order, so A1+B1 writes A1's bytes, then B1's bytes, then 3.
		if (context.valueType == 32) {
			context.valueType = 64;
			left = left.encode(chars, context, results);
			if (left == null) {
				return null;
			}
			right = right.encode(chars, context, results);
			if (right == null) {
				return null;
			}
			context.valueType = 32;
		} else {
			left = left.encode(chars, context, results);
			if (left == null) {
				return null;
			}
			right = right.encode(chars, context, results);
			if (right == null) {
				return null;
			}
		}
		((byte[])results.values)[results.capacity++] = getTypeCode();
		return this;
	}

	@Override
	public final boolean isOperand() {

		// True once both operands are attached.
		return left != null && right != null;
	}

	/**
	 * The base version accepts any node and always succeeds. The reference operators override it
	 * to check the operand and to report errors through the context.
	 */
	public boolean setLeft(final TextNode leftToken,
			final ParseContext context) {

		left = leftToken;
		return true;
	}

	public boolean setRight(final TextNode rightToken,
			final ParseContext context) {

		right = rightToken;
		return true;
	}

	/**
	 * Plainly replaces the right operand. RangeOperator and ReferenceOperator route this through
	 * their checking setRight instead, and RangeNode refuses it.
	 */
	@Override
	public boolean validateChild(TextNode rightToken, ParseContext context) {

		right = rightToken;
		return true;
	}

	/**
	 * setLeft and setRight as a structured reference calls them when it moves a sheet prefix from
	 * a range to the range's end: (A:B)!T[..] becomes A:(B!T[..]).
	 */
	public boolean checkOperand(TextNode leftToken, ParseContext context) {
		return setLeft(leftToken, context);
	}

	/**
	 * Hands the reference to setRight, so a subclass's right-operand checks apply.
	 */
	public boolean attachTo(StructuredRef reference, ParseContext context) {
		return setRight(reference, context);
	}

	/**
	 * Rewrites both operands in place while this operator stays the root. A null result from a
	 * child is stored as it is.
	 */
	@Override
	public TextNode normalize(final char[] chars, final ParseContext context) {

		left = left.normalize(chars, context);
		right = right.normalize(chars, context);
		return this;
	}

	/**
	 * Returns 64 for a value-producing node, while reference operators return 32. List operators
	 * demand 32 from their operands, so an arithmetic node such as A1+1 cannot be a list operand.
	 */
	@Override
	public int rank() {

		return 64;
	}

	public static UnionOperator newUnionOperator() {

		return new UnionOperator(0);
	}

	/**
	 * Turns the part before a '!' into a FormulaToken. The switch derives a text key and the
	 * position of a ':' that splits a sheet span, or -1 if there is none. The key is then looked
	 * up in the context cache and, on a miss, split into book, sheet and second sheet for
	 * FormulaPtgs. Returns null when nothing resolves.
	 */
	public static FormulaToken resolveReference(final TextNode reference, final char[] chars,
			final ParseContext context) {

		String cacheKey;
		int separatorPos;
		StringBuilder sb;
		switch (reference.getTypeCode()) {
		case -1:
			// For a plain operand, an escaped form goes straight to lookupName(..., false).
			// Otherwise a name that lookupName already knows wins before any splitting.
			final Operand2 operand = (Operand2)reference;
			final String escaped = operand.findEscape(chars);
			if (escaped != null) {
				return context.lookupName(escaped, false);
			}
			cacheKey = operand.getText(chars);
			final FormulaToken found = context.lookupName(cacheKey);
			if (found != null) {
				return found;
			}
			// When a ']' has at least two characters after it, the ':' is searched from two past
			// the ']', so a sheet name of at least one character precedes it. In "[Book]Jan:Mar"
			// the ']' is at 5 and the ':' is found at 9.
			separatorPos = cacheKey.lastIndexOf(']');
			if (separatorPos > 0 && separatorPos < cacheKey.length() - 2) {
				separatorPos = cacheKey.indexOf(':', separatorPos + 2);
			} else {
				// Without that, the last ':' is the split unless a '/' or '\' follows it. In
				// "C:\dir" the colon is followed by '\', so the split is dropped.
				separatorPos = cacheKey.lastIndexOf(':');
				if (separatorPos > 0 && separatorPos < cacheKey.length() - 1) {
					final char next = cacheKey.charAt(separatorPos + 1);
					if (next == '/' || next == '\\') {
						separatorPos = -1;
					}
				}
			}
			break;
		case -3:
			// A structured reference is rebuilt as head[item]tail. Only a ':' inside the tail can
			// split a sheet span.
			final StructuredRef ref = (StructuredRef)reference;
			sb = new StringBuilder();
			final TextNode head = ref.head;
			if (head != null) {
				head.appendFormula(chars, context, sb);
			}
			sb.append('[');
			final TextNode item = ref.item;
			if (item != null) {
				item.appendFormula(chars, context, sb);
			}
			sb.append(']');
			final TextNode tail = ref.tail;
			if (tail == null) {
				cacheKey = ListUtil.toText(sb);
				separatorPos = -1;
				break;
			}
			// A range tail puts the split exactly at the ':' written between its two sides.
			if (tail.getTypeCode() == 17) {
				final Operation tailRange = (Operation)tail;
				tailRange.left.appendFormula(chars, context, sb);
				separatorPos = sb.length();
				sb.append(':');
				tailRange.right.appendFormula(chars, context, sb);
			} else {
				// Otherwise the last ':' counts only if it lies inside the tail text, after
				// minPos, and no path slash follows it.
				final int minPos = sb.length();
				tail.appendFormula(chars, context, sb);
				final String text = ListUtil.toText(sb);
				separatorPos = text.lastIndexOf(':');
				if (separatorPos > minPos) {
					if (separatorPos < text.length() - 1) {
						final char next = text.charAt(separatorPos + 1);
						if (next == '/' || next == '\\') {
							separatorPos = -1;
						}
					}
				} else {
					separatorPos = -1;
				}
			}
			cacheKey = ListUtil.toText(sb);
			break;
		case 17:
			// A range node yields "left:right" with the split at the colon. For example, Sheet1
			// and Sheet3 give the key "Sheet1:Sheet3" and separatorPos 6.
			sb = new StringBuilder();
			final Operation range = (Operation)reference;
			range.left.appendFormula(chars, context, sb);
			separatorPos = sb.length();
			sb.append(':');
			range.right.appendFormula(chars, context, sb);
			cacheKey = ListUtil.toText(sb);
			break;
		case 22:
			// Code 22 is resolved by the context without using the cache.
			return context.resolveSelfLink(false);
		case 28:
			cacheKey = "#REF!";
			separatorPos = -1;
			break;
		default:
			// Any other node uses its formula text, with no split.
			sb = new StringBuilder();
			reference.appendFormula(chars, context, sb);
			cacheKey = ListUtil.toText(sb);
			separatorPos = -1;
			break;
		}
		// Resolved references are cached by their text.
		if (context.needsInit && context.cache == null) {
			// The cache is created only while needsInit is set. The get below relies on it
			// existing.
			context.initCache();
		}
		final Object cached = context.cache.get(cacheKey);
		if (cached != null) {
			return (FormulaToken)cached;
		}
		// A "#REF!" key matched by ChartHelper.equalsIgnoreCaseStr while needsInit is set
		// registers an extern-sheet entry for firstSheetIndex and returns an ExternIndexToken for
		// it. needsInit is then cleared and the token cached, so later "#REF!" prefixes hit the
		// cache.
		final boolean needsInit = context.needsInit;
		final Workbook2 workbook = context.settings;
		if (needsInit &&
				ChartHelper.equalsIgnoreCaseStr("#REF!", cacheKey)) {
			final short sheetIndex = (short)workbook.externSheets.
					addExternSheet(workbook.firstSheetIndex, true);
			final FormulaToken.ExternIndexToken errorRef =
					new FormulaToken.ExternIndexToken(sheetIndex);
			context.needsInit = false;
			context.cache.put("#REF!", errorRef);
			return errorRef;
		}
		FormulaToken refToken;
		lookup: {
			// When brackets are allowed and colorPalette is non-empty, a key starting with '[' is
			// read as a numeric index, from the digits up to the first ']'. The condition groups
			// as (brId > 1 and no split) or (the ']' lies before the split).
			if (context.bracketsAllowed && cacheKey.charAt(0) == '[') {
				final ValueList colorIndex = workbook.colorPalette;
				if (colorIndex != null) {
					final int count = colorIndex.size();
					if (count > 0) {
						final int brId = cacheKey.indexOf(']');
						if (brId > 1 && separatorPos < 0 || brId < separatorPos) {
							int startSheet = 0;
							// Decimal parse: "[12]S" with a size() of 20 gives 12. Any non-digit,
							// or a value reaching size(), sets -1, and the key falls through to
							// the book-name path.
							for (int pos = 1; pos < brId; pos++) {
								final char ch = cacheKey.charAt(pos);
								if (ch < '0' || ch > '9') {
									startSheet = -1;
									break;
								}
								startSheet = startSheet * 10 + ch - '0';
								if (startSheet >= count) {
									startSheet = -1;
									break;
								}
							}
							if (startSheet > -1) {
								// With formatId 16, a positive index no greater than
								// firstSheetIndex is shifted down by one.
								if (startSheet > 0 && context.formatId == 16 &&
										startSheet <= workbook.firstSheetIndex) {
									--startSheet;
								}
								// With no split, the single sheet is the text after ']'. With a
								// split, the first sheet is the text between ']' and ':', and the
								// second is the text after ':'.
								if (separatorPos < 0) {
									refToken = FormulaPtgs.createAreaRef(context, cacheKey,
											startSheet, cacheKey.substring(brId + 1), null,
											false);
									break lookup;
								}
								final int start = brId + 1;
								refToken = FormulaPtgs.createAreaRef(context, cacheKey,
										startSheet, cacheKey.substring(start,
												separatorPos - brId - 1 + start),
										cacheKey.substring(separatorPos + 1), false);
								break lookup;
							}
						}
					}
				}
			}
			// closePos is the last ']' before the ':' and openPos is the last '[' at least two
			// places before it, so the brackets hold at least one character. The book is any text
			// before '[' joined with the bracket contents, so "[Book]Jan:Mar" gives book "Book"
			// and sheets "Jan" and "Mar".
			if (separatorPos > -1) {
				final int closePos = cacheKey.lastIndexOf(']', separatorPos - 1);
				final int openPos;
				if (closePos > 1 &&
						(openPos = cacheKey.lastIndexOf('[', closePos - 2)) > -1) {
					final String book;
					if (openPos != 0) {
						final int nameStart = openPos + 1;
						book = cacheKey.substring(0, openPos) +
								cacheKey.substring(nameStart,
										closePos - openPos - 1 + nameStart);
					} else {
						book = cacheKey.substring(1, closePos - 1 + 1);
					}
					final int sheetStart = closePos + 1;
					refToken = FormulaPtgs.resolveExternalRef(context, cacheKey,
							book, cacheKey.substring(sheetStart,
									separatorPos - closePos - 1 + sheetStart),
							cacheKey.substring(separatorPos + 1), false);
				} else {
					// Without brackets, the span is built against workbook.firstSheetIndex, with
					// the sheet names on each side of the ':'.
					refToken = FormulaPtgs.createAreaRef(context, cacheKey,
							workbook.firstSheetIndex, cacheKey.substring(0, separatorPos),
							cacheKey.substring(separatorPos + 1), false);
				}
			} else {
				// With no split, a bracketed book gives the book and a single sheet after ']':
				// "dir\[Book]Jan" gives book "dir\Book" and sheet "Jan". An unbracketed key is
				// passed whole as the book, with a null sheet.
				final int closePos = cacheKey.lastIndexOf(']');
				final int openPos;
				final String book;
				final String sheet;
				if (closePos > 1 &&
						(openPos = cacheKey.lastIndexOf('[', closePos - 2)) > -1) {
					if (openPos != 0) {
						final int nameStart = openPos + 1;
						book = cacheKey.substring(0, openPos) +
								cacheKey.substring(nameStart,
										closePos - openPos - 1 + nameStart);
					} else {
						book = cacheKey.substring(1, closePos - 1 + 1);
					}
					sheet = cacheKey.substring(closePos + 1);
				} else {
					book = cacheKey;
					sheet = null;
				}
				refToken = FormulaPtgs.resolveExternalRef(context, cacheKey,
						book, sheet, null, false);
			}
		}
		// Only non-null results are cached, so a failed key is looked up again on the next call.
		if (refToken != null) {
			context.cache.put(cacheKey, refToken);
		}
		return refToken;
	}

	/** The list (union) operator a separator in the formula text stands for. */
	public static Operation newList() {
		return new UnionOperator(0);
	}

	/**
	 * The ',' list operator. Its setters accept any node; the rank checks happen in normalize,
	 * which also re-associates chains of lists.
	 */
	public static final class UnionOperator extends ListOperator {

		public UnionOperator(final int unused) {
		}

		@Override
		public final byte getTypeCode() {

			return 16;
		}

		@Override
		public final int precedence() {

			return 8;
		}

		@Override
		public final String symbol() {

			return ",";
		}

		/**
		 * Skips ListOperator's rank check, so an operand of rank 64 is not rejected before
		 * normalize can lift it above the list.
		 */
		@Override
		public final boolean setLeft(TextNode leftToken,
				final ParseContext context) {

			left = leftToken;
			return true;
		}

		@Override
		public final boolean setRight(TextNode rightToken,
				final ParseContext context) {

			right = rightToken;
			return true;
		}

		@Override
		public final TextCursor toTree(char[] chars, ParseContext context) {

			// A rotation in normalize can make another node the root, and the tree is then built
			// from that root.
			TextNode formula = normalize(chars, context);
			if (formula != this) {
				return formula.toTree(chars, context);
			}
			BinaryExpression expr = new BinaryExpression.ListExpression();
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final TextNode normalize(final char[] chars, final ParseContext context) {

			// Codes 18 and 19 are Operator nodes wrapping one operand. The list moves inside the
			// wrapper, taking the wrapped node as its left operand, and the wrapper is returned.
			if (left.getTypeCode() == 18 || left.getTypeCode() == 19) {
				final Operator parens = (Operator)left;
				left = parens.operand;
				parens.operand = this;
				parens.normalize(chars, context);
				return parens;
			}
			left = left.normalize(chars, context);
			if (left == null || left.rank() != 32) {
				context.errorWrapString("Invalid reference for list");
				return null;
			}
			// Turns a right-nested chain A,(B,C) into a left-nested one. Each step takes the inner
			// list's left operand as the next element, so the loop ends with ((A,B),C), and every
			// element is checked for rank 32.
			if (right.getTypeCode() == 16) {
				do {
					final Operation clist = (Operation)right;
					// An element that is an operator looser than intersection (precedence above 2)
					// is lifted to the root. Its left operand joins the list so far, which becomes
					// the operator's left operand; its right operand takes its place in the rest
					// of the chain; and normalization restarts there.
					if (clist.left.isOperator() &&
							clist.left.getTypeCode() != 16) {
						final Operation cur = (Operation)
						clist.left;
						if (cur.precedence() > 2) {
							right = cur.left;
							cur.left = this;
							clist.left = cur.right;
							cur.right = clist;
							return cur.normalize(chars, context);
						}
					}
					right = clist.right;
					clist.right = clist.left.normalize(chars, context);
					if (clist.right == null) {
						return null;
					}
					if (clist.right.rank() != 32) {
						context.errorWrapString("Invalid reference for list");
						return null;
					}
					clist.left = left;
					left = clist;
				} while (right.getTypeCode() == 16);
			}
			// Applies the same lifting to a single right operand: A1,B1+1 becomes (A1,B1)+1.
			if (right.isOperator()) {
				final Operation cur = (Operation)right;
				if (cur.precedence() > 2) {
					right = cur.left;
					cur.left = this;
					return cur.normalize(chars, context);
				}
			}
			right = right.normalize(chars, context);
			if (right == null) {
				return null;
			}
			if (right.rank() != 32) {
				context.errorWrapString("Invalid reference for list");
				return null;
			}
			return this;
		}
	}

	/**
	 * Base of the operators that join references. Both operands must report rank() 32, and the
	 * operator itself reports 32, so lists can nest.
	 */
	public abstract static class ListOperator extends Operation {

		/**
		 * Caches resultType(this), with 0 meaning not yet computed. measure and encode both fill
		 * it on first use, so they choose the same layout.
		 */
		public byte type = 0;

		public final void reportInvalidSign(final ParseContext context) {

			context.errorWrap(a_2.newBuilder("Invalid reference for sign '").
					append(symbol()).append("'"));
		}

		/**
		 * Classifies a reference expression as 9, 6 or 7, and measure and encode choose the header
		 * layout from it. A -10 token is classed by the byte at its index in codes: the listed
		 * values give 9 and all others give 6. An operator takes its left operand's class unless
		 * that is 6, in which case it takes its right operand's class. Code 21 looks through to
		 * its operand.
		 */
		public static byte resultType(final TextNode token) {

			switch (token.getTypeCode()) {
			case -10:
				final layout.RawToken error = (layout.RawToken)token;
				switch (error.codes[error.index]) {
				case 33:
				case 34:
				case 35:
				case 57:
				case 58:
				case 59:
				case 65:
				case 66:
				case 67:
				case 89:
				case 90:
				case 91:
				case 97:
				case 98:
				case 99:
				case 121:
				case 122:
				case 123:
					return 9;
				default:
					return 6;
				}
			case -1:
				return 9;
			case 21:
				return resultType(((Operator)token).operand);
			case 28:
				return 7;
			case -8:
			case -7:
			case -4:
				return 9;
			case -6: case -5:
				return (byte)(FormulaPtgs.extractExternRef(token) == null ? 6 : 9);
			default:
				if (token.isOperator()) {
					final Operation operation =
						(Operation)token;
					final byte leftType = resultType(operation.left);
					return leftType == 6? resultType(operation.right) : leftType;
				}
				return 6;
			}
		}

		/**
		 * Normalizes first, because a rewrite may leave another node as the root. Operands are
		 * encoded with valueType 32. The caller's value, kept as referenceClass, is ORed into the
		 * header byte and restored just before the type code byte is written.
		 */
		@Override
		public TextNode encode(final char[] chars, final ParseContext context,
				final GrowableBuffer results) {

			final TextNode normal = normalize(chars, context);
			if (normal != this) {
				return normal.encode(chars, context, results);
			}
			final int referenceClass = context.valueType;
			context.valueType = 32;
			final byte leftType = left.getTypeCode();
			final boolean compact = context.compact;
			// An error operand (code 28) takes a byte 42 plus 4 more bytes in compact mode or 6
			// otherwise. Those extra bytes are skipped by advancing capacity, not written, and
			// measure counts the same 5 or 7.
			if (leftType == 28) {
				((byte[])results.values)[results.capacity++] = 42;
				results.capacity += compact? 4 : 6;
				if (right.getTypeCode() != 28) {
					right = right.encode(chars, context, results);
				} else {
					((byte[])results.values)[results.capacity++] = 42;
					results.capacity += compact? 4 : 6;
				}
			} else if (right.getTypeCode() != 28) {
				// Inside an enclosing list operator the operands are written bare, so only the
				// outermost list writes a header.
				if (context.inArgument) {
					left = left.encode(chars, context, results);
					if (left == null) {
						return null;
					}
					right = right.encode(chars, context, results);
					if (right == null) {
						return null;
					}
				} else {
					if (type == 0) {
						type = resultType(this);
					}
					final byte resultKind = type;
					// Class 9 uses a 3-byte header: the kind byte, then a 2-byte length filled in
					// once the operands are written. The length counts the operands plus the
					// trailing type code byte, so 10 operand bytes give 11.
					if (resultKind == 9) {
						final int start = results.capacity;
						((byte[])results.values)[start] = (byte)
						(referenceClass | 9);
						results.capacity = start + 3;
						context.inArgument = true;
						left = left.encode(chars, context, results);
						if (left == null) {
							return null;
						}
						right = right.encode(chars, context, results);
						if (right == null) {
							return null;
						}
						context.inArgument = false;
						ListUtil.writeShort(start + 1, (short)(results.capacity -
								start - 2), (byte[])results.values);
					} else {
						// Other classes use a 7-byte header, with the length at offset 5 counted
						// the same way. Class 7 also stores 23 in the second byte. Class 6 writes
						// 1 at results.size and reserves 20 bytes from there.
						final int start = results.capacity;
						final byte[] values = (byte[])results.values;
						values[start] = (byte)(resultKind & 0xFF |
								referenceClass);
						if (resultKind == 7) {
							values[start + 1] = 23;
						} else if (resultKind == 6) {
							final int pos = results.size;
							values[pos] = 1;
							results.size = pos + 20;
						}
						results.capacity = start + 7;
						context.inArgument = true;
						left = left.encode(chars, context, results);
						if (left == null) {
							return null;
						}
						right = right.encode(chars, context, results);
						if (right == null) {
							return null;
						}
						context.inArgument = false;
						ListUtil.writeShort(start + 5, (short)(results.capacity -
								start - 6), (byte[])results.values);
					}
				}
			} else {
				// Only the right operand is an error here, so the left is encoded and then
				// followed by the 42 placeholder.
				left = left.encode(chars, context, results);
				((byte[])results.values)[results.capacity++] = 42;
				results.capacity += compact? 4 : 6;
			}
			context.valueType = referenceClass;
			((byte[])results.values)[results.capacity++] = getTypeCode();
			return this;
		}

		@Override
		public TextNode normalize(final char[] chars, final ParseContext context) {

			// Both operands must come back with rank 32. Otherwise the error names this operator's
			// symbol and null is returned.
			left = left.normalize(chars, context);
			if (left == null) {
				return null;
			}
			if (left.rank() != 32) {
				reportInvalidSign(context);
				return null;
			}
			right = right.normalize(chars, context);
			if (right == null) {
				return null;
			}
			if (right.rank() != 32) {
				reportInvalidSign(context);
				return null;
			}
			return this;
		}

		@Override
		public TextNode measure(final char[] chars, final ParseContext context,
				final GrowableBuffer output) {

			// Counts exactly what encode writes in each case. Two error operands take 11 bytes
			// compact (5 + 5 + 1) and 15 otherwise. The header cases add 4 (class 9: 3 header
			// bytes plus 1 type code byte) or 8 (7 + 1), and the nested case adds 1.
			final TextNode formula = normalize(chars, context);
			if (formula == null) {
				return null;
			}
			if (formula != this) {
				return formula.measure(chars, context, output);
			}
			if (left.getTypeCode() == 28) {
				if (right.getTypeCode() == 28) {
					output.capacity += context.compact? 10 : 14;
				} else {
					output.capacity += context.compact? 5 : 7;
					right = right.measure(chars, context, output);
				}
				output.capacity++;
			} else {
				if (right.getTypeCode() == 28) {
					left = left.measure(chars, context, output);
					output.capacity += context.compact? 6 : 8;
				} else {
					if (!context.inArgument) {
						if (type == 0) {
							type = resultType(this);
						}
						if (type == 9) {
							output.capacity += 4;
						} else if (type == 6) {
							output.capacity += 8;
							output.size += 20;
						} else {
							output.capacity += 8;
						}
						context.inArgument = true;
						left = left.measure(chars, context, output);
						if (left == null) {
							return null;
						}
						right = right.measure(chars,
								context, output);
						if (right == null) {
							return null;
						}
						context.inArgument = false;
					} else {
						left = left.measure(chars, context, output);
						if (left == null) {
							return null;
						}
						right = right.measure(
								chars, context, output);
						if (right == null) {
							return null;
						}
						output.capacity++;
					}
				}
			}
			return this;
		}

		/**
		 * Unlike the base version, rejects an operand whose rank is not 32 and reports it with
		 * this operator's symbol.
		 */
		@Override
		public boolean setLeft(TextNode leftToken,
				final ParseContext context) {

			if (leftToken.rank() == 32) {
				left = leftToken;
				return true;
			}
			reportInvalidSign(context);
			return false;
		}

		@Override
		public boolean setRight(TextNode rightToken,
				final ParseContext context) {

			if (rightToken.rank() == 32) {
				right = rightToken;
				return true;
			}
			reportInvalidSign(context);
			return false;
		}

		@Override
		public final int rank() {

			return 32;
		}
	}

	/**
	 * The ' ' intersection operator. It is a list operator with precedence 2, which is why union
	 * normalization lifts only operators above 2.
	 */
	public static final class IntersectionOperator extends ListOperator {

		public IntersectionOperator(final int unused) {
		}

		@Override
		public final byte getTypeCode() {

			return 15;
		}

		@Override
		public final int precedence() {

			return 2;
		}

		@Override
		public final String symbol() {

			return " ";
		}

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new BinaryExpression.RangeIntersection(0);
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}
	}

	/**
	 * The ':' operator as parsed. normalize, measure, encode and toTree all run resolveRange first
	 * and then work on the node it returns.
	 */
	public static final class RangeOperator extends Operation {

		@Override
		public final byte getTypeCode() {

			return 17;
		}

		@Override
		public final int precedence() {

			return 1;
		}

		@Override
		public final String symbol() {

			return ":";
		}

		@Override
		public final boolean setLeft(TextNode leftToken,
				final ParseContext context) {

			// Accepts reference-like codes, the shared ErrorValue.REF instance (compared by
			// identity), and integer literals from 1 to maxIndex + 1 as row numbers. Anything else
			// is reported with its text and refused.
			switch (leftToken.getTypeCode()) {
			case -10:
			case -1:
			case 17:
			case 21:
			case -8:
			case -7:
			case -6:
			case -5:
			case -4:
			case -3:
				left = leftToken;
				return true;
			case 28:
				if (leftToken == ErrorValue.REF) {
					left = leftToken;
					return true;
				}
				break;
			case 30:
				final int value = ((IntLiteral)leftToken).value;
				if (value > 0 && value <= context.maxIndex + 1) {
					left = leftToken;
					return true;
				}
				break;
			default:
				break;
			}
			final StringBuilder sb = new StringBuilder(
			"Invalid data before range sign ':': ");
			leftToken.appendTo(sb);
			context.errorWrap(sb);
			return false;
		}

		@Override
		public final boolean setRight(TextNode rightToken,
				final ParseContext context) {

			if (rightToken == null) {
				context.errorWrapString("Absent reference after '!'");
				return false;
			}
			switch (rightToken.getTypeCode()) {
			case -10:
			case -1:
			case 17:
			case 21:
			case -8:
			case -7:
			case -6:
			case -5:
			case -4:
			case -3:
				right = rightToken;
				return true;
			case 28:
				if (rightToken == ErrorValue.REF) {
					right = rightToken;
					return true;
				}
				break;
			// An integer end is accepted only when the start is an integer, a plain operand, or a
			// '!' node whose right side is an integer, as in 1:3 or Sheet1!2:5.
			case 30:
				final int value = ((IntLiteral)rightToken).value;
				if (value > 0 && value <= context.maxIndex + 1 &&
						(left.getTypeCode() == 30 || left.getTypeCode() == -1 ||
						left.getTypeCode() == -4 &&
								((Operation)left).right.getTypeCode() == 30)) {
					right = rightToken;
					return true;
				}
				break;
			default:
				break;
			}
			final StringBuilder sb = new StringBuilder(
					"Invalid data after range sign ':': ");
			rightToken.appendTo(sb);
			context.errorWrap(sb);
			return false;
		}

		/**
		 * Rewrites left:right into its final form, chosen by the kind of the left operand. When
		 * resolved is true, right is not normalized. Case 17 passes true for an inner range,
		 * because that range's right end may be reused as the left of another step.
		 */
		public final TextNode resolveRange(final char[] chars,
				final ParseContext context, final boolean resolved) {

			switch (left.getTypeCode()) {
			// Left is Sheet!X. The range X:right is resolved first and placed under the sheet
			// prefix, so (Sheet1!A1):B2 becomes Sheet1!(A1:B2). If that gives neither an area (-5)
			// nor a single reference (-6), the prefix goes back onto X alone and a RangeNode joins
			// it with right.
			case -4: {
				final ReferenceOperator sheetRef = (ReferenceOperator)left;
				left = sheetRef.right;
				final TextNode range = resolveRange(chars, context, false);
				sheetRef.right = range;
				if (range == null) {
					return null;
				}
				if (range.getTypeCode() != -5 && sheetRef.right.getTypeCode() != -6) {
					sheetRef.right = left;
					if (!resolved) {
						right = right.normalize(chars, context);
						if (right == null) {
							return null;
						}
					}
					return new RangeNode(sheetRef.normalize(chars, context), right);
				}
				return sheetRef.normalize(chars, context);
			}
			case -3: {
				// When ranges are not allowed, the structured reference is turned into a code with
				// evaluateItem. If right's code has the same bits under 0x30000000000000L, the
				// result is an area; otherwise the result is a RefPtg joined to right. Right falls
				// back to the constant 13510798882111488L when it is neither kind.
				if (!context.allowRanges) {
					final long first = ((StructuredRef)left).evaluateItem(chars, context);
					if (first != 13510798882111488L) {
						final long second;
						if (right.getTypeCode() == -1) {
							second = ((Operand2)right).
									computeCode(chars, context);
						} else if (right.getTypeCode() == -3) {
							second = ((StructuredRef)right).evaluateItem(chars,
									context);
						} else {
							second = 13510798882111488L;
						}
						if ((first & 0x30000000000000L) ==
								(second & 0x30000000000000L)) {
							return new FormulaPtgs.AreaPtg(first, second);
						}
						if (!resolved) {
							right = right.normalize(chars, context);
							if (right == null) {
								return null;
							}
						}
						return new RangeNode(new FormulaPtgs.RefPtg(first), right);
					}
				}
				// With rangeMode 1 and a right side of the form Name!X, T[..]:Name!X is regrouped
				// as (T[..]:Name)!X, so the span becomes the '!' prefix.
				if (context.rangeMode == 1 && right.getTypeCode() == -4 &&
						((StructuredRef)left).tail != null) {
					final Operation next = (Operation)right;
					if (next.left.getTypeCode() == -1) {
						right = next.left;
						next.left = this;
						return next.normalize(chars, context);
					}
				}
				break;
			}
			// For a plain-operand start, both sides are turned into codes where possible. Equal
			// codes with nonzero bits under the mask collapse to one RefPtg, so A1:A1 becomes A1.
			// Matching masked bits give an AreaPtg.
			case -1: {
				final long first = ((Operand2)left).
						computeCode(chars, context);
				if (first != 13510798882111488L) {
					final byte rightType = right.getTypeCode();
					final long second;
					if (rightType == -3) {
						if (!context.allowRanges) {
							second = ((StructuredRef)right).evaluateItem(chars,
									context);
						} else {
							second = 13510798882111488L;
						}
					} else if (rightType == -1) {
						second = ((Operand2)right).
								computeCode(chars, context);
					} else {
						// An integer end needs allowRanges and a start code with bit
						// 0x10000000000000L set. The integer n is packed via packRowColumn(n - 1,
						// true), so 5 packs row index 4.
						if (rightType == 30) {
							if (!context.allowRanges) {
								reportInvalidReference(chars, context);
								return null;
							}
							if ((first & 0x10000000000000L) != 0L) {
								final long row = FormulaPtgs.packRowColumn(
										((IntLiteral)right).value - 1, true);
								if (first == row) {
									return new FormulaPtgs.RefPtg(first);
								}
								return new FormulaPtgs.AreaPtg(first, row);
							}
						}
						second = 13510798882111488L;
					}
					if (first == second &&
							(first & 0x30000000000000L) != 0L) {
						return new FormulaPtgs.RefPtg(first);
					}
					if ((first & 0x30000000000000L) ==
							(second & 0x30000000000000L)) {
						return new FormulaPtgs.AreaPtg(first, second);
					}
					// Mismatched bits are an error when the start has that bit. Otherwise a
					// RangeNode joins the operands, with the left as a name reference when bit
					// 0x20000000000000L is set and as a RefPtg otherwise.
					if ((first & 0x10000000000000L) != 0L) {
						reportInvalidReference(chars, context);
						return null;
					}
					if (!resolved) {
						right = right.normalize(chars, context);
						if (right == null) {
							return null;
						}
					}
					if ((0x20000000000000L & first) != 0L) {
						return new RangeNode(FormulaPtgs.createNameRef(null,
								((Operand2)left).getText(chars), context), right);
					}
					return new RangeNode(new FormulaPtgs.RefPtg(first), right);
				}
				// A start with no code is handled here. Name1:Name2!X, when both names pass
				// isNameDefined, is regrouped as (Name1:Name2)!X, so Sheet1:Sheet3!A1 gives a
				// two-sheet prefix on A1.
				if (right.getTypeCode() == -4) {
					final Operation next = (Operation)right;
					if (next.left.getTypeCode() == -1 &&
							context.isNameDefined(((Operand2)left).getText(chars)) &&
							context.isNameDefined(((Operand2)next.left).getText(chars))) {
						right = next.left;
						next.left = this;
						return next.normalize(chars, context);
					}
				}
				break;
			}
			// Left is itself a range, as in a chain like A:B:C. A '!' in its right side is first
			// pulled out, as with the regrouping above, and then the inner range is resolved. If
			// it stays a range (17), its right end and right are resolved together into
			// rnode.right. An area there returns rnode; otherwise rnode becomes the new left
			// operand.
			case 17: {
				final Operation cur = (Operation)left;
				if (cur.right.getTypeCode() == -4) {
					final Operation sheetRef = (Operation)cur.right;
					if (sheetRef.left.getTypeCode() == -1) {
						cur.right = sheetRef.left;
						sheetRef.left = cur;
						left = sheetRef;
						return resolveRange(chars, context, false);
					}
				}
				left = ((RangeOperator)left).resolveRange(chars, context, true);
				if (left.getTypeCode() == 17) {
					final Operation rnode = (Operation)left;
					left = rnode.right;
					final TextNode tail = resolveRange(chars, context, false);
					rnode.right = tail;
					if (tail == null) {
						return null;
					}
					if (tail.getTypeCode() == -5) {
						return rnode;
					}
					left = rnode;
				}
				break;
			}
			// A row-number start needs allowRanges: 1:3 becomes an AreaPtg of packed rows 0 and 2.
			// An integer followed by a plain operand gives an area from that row to the operand's
			// code when the code has bit 0x10000000000000L set. Anything else is reported.
			case 30:
				if (!context.allowRanges) {
					final StringBuilder sb = a_2.newBuilder(
							"Invalid data for range sign ':': ");
					left.appendFormula(chars, context, sb);
					context.errorWrap(sb);
					return null;
				}
				if (right.getTypeCode() == 30) {
					final long row1 = FormulaPtgs.packRowColumn(
							((IntLiteral)left).value - 1, true);
					final long row2 = FormulaPtgs.packRowColumn(
							((IntLiteral)right).value - 1, true);
					return new FormulaPtgs.AreaPtg(row1, row2);
				}
				if (right.getTypeCode() == -1) {
					final long refCode = ((Operand2)right).
							computeCode(chars, context);
					if (refCode != 13510798882111488L &&
							(refCode & 0x10000000000000L) != 0L) {
						final long refCode2 = FormulaPtgs.packRowColumn(
								((IntLiteral)left).value - 1, true);
						return new FormulaPtgs.AreaPtg(refCode2, refCode);
					}
				}
				reportInvalidReference(chars, context);
				return null;
			default:
				break;
			}
			// Fallback: joins the operands unchanged in a RangeNode, normalizing right unless the
			// caller handles it.
			if (!resolved) {
				right = right.normalize(chars, context);
				if (right == null) {
					return null;
				}
			}
			return new RangeNode(left, right);
		}

		/**
		 * Reports the text left:right and tolerates a missing side.
		 */
		public final void reportInvalidReference(final char[] chars,
				final ParseContext context) {

			final StringBuilder sb = a_2.newBuilder("Invalid reference: ");
			if (left != null) {
				left.appendFormula(chars, context, sb);
			}
			sb.append(':');
			if (right != null) {
				right.appendFormula(chars, context, sb);
			}
			context.errorWrap(sb);
		}

		@Override
		public final TextNode normalize(final char[] chars, final ParseContext context) {

			return resolveRange(chars, context, false);
		}

		@Override
		public final TextNode measure(final char[] chars,
				final ParseContext context, final GrowableBuffer output) {

			final TextNode normal = resolveRange(chars,
					context, false);
			if (normal == null) {
				return null;
			}
			return normal.measure(chars, context, output);
		}

		@Override
		public final TextNode encode(final char[] chars,
				final ParseContext context, final GrowableBuffer results) {

			final TextNode normal = resolveRange(chars,
					context, false);
			return normal.encode(chars, context, results);
		}

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final TextNode formula = resolveRange(chars,
					context, false);
			if (formula == null) {
				return null;
			}
			return formula.toTree(chars, context);
		}

		/**
		 * Routed through setRight, so a right operand gets the same checks as when it is attached
		 * directly.
		 */
		@Override
		public final boolean validateChild(final TextNode rightToken, final ParseContext context) {

			return setRight(rightToken, context);
		}

		@Override
		public final int rank() {

			return 32;
		}
	}

	/**
	 * A range that resolveRange could not turn into a single token, joining two finished operands.
	 * It keeps type code 17 and ':', so resolveReference and the range setters treat it like a
	 * parsed range, and it uses ListOperator's encoding. As an inner class it needs an enclosing
	 * Operation, which its creators supply. All three setters refuse changes.
	 */
	public final class RangeNode extends ListOperator {

		public RangeNode(final TextNode leftToken, final TextNode rightToken) {

			left = leftToken;
			right = rightToken;
		}

		@Override
		public final byte getTypeCode() {

			return 17;
		}

		@Override
		public final int precedence() {

			return 1;
		}

		@Override
		public final String symbol() {

			return ":";
		}

		public final void reportInvalidRange(final char[] chars,
				final ParseContext context) {

			final StringBuilder sb = a_2.newBuilder("Invalid reference: ");
			left.appendFormula(chars, context, sb);
			sb.append(':');
			right.appendFormula(chars, context, sb);
			context.errorWrap(sb);
		}

		@Override
		public final boolean setLeft(TextNode leftToken,
				final ParseContext context) {

			context.errorWrapString("Data of parsed range operand should not be changed.");
			return false;
		}

		@Override
		public final boolean setRight(TextNode rightToken,
				final ParseContext context) {

			context.errorWrapString("Data of parsed range operand should not be changed.");
			return false;
		}

		@Override
		public final boolean validateChild(TextNode rightToken,
				final ParseContext context) {

			context.errorWrapString("Data of parsed range operand should not be changed.");
			return false;
		}

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new BinaryExpression.RangeUnion(0);
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final TextNode measure(final char[] chars,
				final ParseContext context, final GrowableBuffer output) {

			// Row-number operands are valid only in the patterns resolveRange turns into areas. A
			// leftover integer on either side is therefore reported here, before any bytes are
			// counted.
			if (left.getTypeCode() == 30 ||
					right.getTypeCode() == 30) {
				reportInvalidRange(chars, context);
				return null;
			}
			return super.measure(chars, context, output);
		}

		@Override
		public final TextNode encode(final char[] chars,
				final ParseContext context, final GrowableBuffer results) {

			// Applies the same check as measure, so nothing is written for a leftover row number.
			if (left.getTypeCode() == 30 ||
					right.getTypeCode() == 30) {
				reportInvalidRange(chars, context);
				return null;
			}
			return super.encode(chars, context, results);
		}
	}

	/**
	 * The '!' operator joins a prefix (sheet, book, span or error) with a reference, and
	 * precedence 0 binds tightest. measure, encode and toTree work on the node that normalize
	 * returns.
	 */
	public static final class ReferenceOperator extends Operation {

		@Override
		public final byte getTypeCode() {

			return -4;
		}

		@Override
		public final int precedence() {

			return 0;
		}

		@Override
		public final String symbol() {

			return "!";
		}

		@Override
		public final boolean setLeft(TextNode leftToken,
				final ParseContext context) {

			// Accepts as prefixes structured references, plain operands, codes 22 and 31, the
			// ErrorValue.REF instance and positive integers.
			switch (leftToken.getTypeCode()) {
			case -3:
			case -1:
			case 22:
			case 31:
				left = leftToken;
				return true;
			case 28:
				if (leftToken == ErrorValue.REF) {
					left = leftToken;
					return true;
				}
				break;
			case 30:
				if (((IntLiteral)leftToken).value > 0) {
					left = leftToken;
					return true;
				}
				break;
			default:
				break;
			}
			final StringBuilder sb = new StringBuilder(
			"Invalid data before reference sign '!': ");
			leftToken.appendTo(sb);
			context.errorWrap(sb);
			return false;
		}

		@Override
		public final boolean setRight(TextNode rightToken,
				final ParseContext context) {

			if (rightToken == null) {
				context.errorWrapString("Absent reference after '!'");
				return false;
			}
			// Accepts as targets structured references, plain operands, integers and the
			// ErrorValue.REF instance.
			switch (rightToken.getTypeCode()) {
			case -3:
			case -1:
			case 30:
				right = rightToken;
				return true;
			case 28:
				if (rightToken == ErrorValue.REF) {
					right = rightToken;
					return true;
				}
				break;
			default:
				break;
			}
			final StringBuilder sb = new StringBuilder(
					"Invalid data before reference sign '!': ");
			rightToken.appendTo(sb);
			context.errorWrap(sb);
			return false;
		}

		public final void reportInvalidReference(final char[] chars,
				final ParseContext context) {

			final StringBuilder sb = a_2.newBuilder("Invalid reference: ");
			if (left != null) {
				left.appendFormula(chars, context, sb);
			}
			sb.append('!');
			if (right != null) {
				right.appendFormula(chars, context, sb);
			}
			context.errorWrap(sb);
		}

		@Override
		public final TextNode normalize(final char[] chars, final ParseContext context) {

			// The prefix is resolved by resolveReference. If that fails on a span A:B, the span is
			// split: B alone becomes the prefix for a retry, and A joins the result in a
			// RangeNode, giving A:(B!X).
			final FormulaToken ref = resolveReference(left,
					chars, context);
			if (ref == null) {
				if (left.getTypeCode() != 17) {
					reportInvalidReference(chars, context);
					return null;
				}
				final Operation cur = (Operation)left;
				left = cur.right;
				return new RangeNode(cur.left, normalize(chars, context));
			}

			// The target is resolved against the prefix token. Structured and plain operands
			// resolve themselves, and an error becomes an ExternErrRefPtg. Other targets are
			// normalized and wrapped by kind: name (-8), single reference (-6) or area (-5); any
			// other kind is reported.
			switch (right.getTypeCode()) {
			case -3:
				return ((StructuredRef)right).
						resolveWith(ref, chars, context);
			case -1:
				return ((Operand2)right).
						resolve(ref, chars, context);
			case 28:
				return new FormulaPtgs.ExternErrRefPtg(ref);
			default:
				final Operand operand = right.normalize(chars, context);
				final TextNode node;
				switch (operand.getTypeCode()) {
				case -8:
					node = new FormulaPtgs.DefinedNamePtg(ref,
							(FormulaPtgs.NamePtg)operand);
					break;
				case -6:
					node = new FormulaPtgs.ExternSheetRefPtg(ref,
							((FormulaPtgs.RefPtg)operand).packed);
					break;
				case -5:
					final FormulaPtgs.AreaPtg area = (FormulaPtgs.AreaPtg)operand;
					node = new FormulaPtgs.ExternSheetAreaPtg(ref, area.packedFirst, area.packedSecond);
					break;
				default:
					node = null;
				}
				if (node != null) {
					return node;
				}
				reportInvalidReference(chars, context);
				return null;
			}
		}

		@Override
		public final TextNode measure(final char[] chars,
				final ParseContext context, final GrowableBuffer output) {

			final TextNode normal = normalize(chars, context);
			if (normal == null) {
				return null;
			}
			return normal.measure(chars, context, output);
		}

		@Override
		public final TextNode encode(final char[] chars,
				final ParseContext context, final GrowableBuffer results) {

			final TextNode normal = normalize(chars, context);
			if (normal == null) {
				return null;
			}
			return normal.encode(chars, context, results);
		}

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final TextNode normal = normalize(chars, context);
			if (normal == null) {
				return null;
			}
			return normal.toTree(chars, context);
		}

		@Override
		public final boolean validateChild(final TextNode rightToken, final ParseContext context) {

			return setRight(rightToken, context);
		}

		@Override
		public final int rank() {

			return 32;
		}

		@Override
		public final void appendFormula(final char[] chars, final ParseContext context,
				final StringBuilder formula) {

			// No '!' is added after an error prefix (code 28), and with no prefix the text starts
			// with '!'.
			if (left != null) {
				left.appendFormula(chars, context, formula);
				if (left.getTypeCode() != 28) {
					formula.append('!');
				}
			} else {
				formula.append('!');
			}
			if (right != null) {
				right.appendFormula(chars, context, formula);
			}
		}

		@Override
		public final void appendTo(final StringBuilder sb) {

			// Applies the same '!' rule as appendFormula.
			if (left != null) {
				left.appendTo(sb);
				if (left.getTypeCode() != 28) {
					sb.append('!');
				}
			} else {
				sb.append('!');
			}
			if (right != null) {
				right.appendTo(sb);
			}
		}
	}

	/**
	 * The six comparison operators (<>, =, <=, <, >=, >) share precedence 7, looser than & and the
	 * arithmetic operators. They differ only in symbol, type code and the node that toTree builds.
	 */
	public static final class NotEqualOperator extends Operation {

		/**
		 * Converts both operands with toTree and hangs them under the matching expression node.
		 * The inherited measure and encode produce the bytes.
		 */
		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new ComparisonExpression.NotEqual();
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return "<>";
		}

		@Override
		public final byte getTypeCode() {

			return 14;
		}

		@Override
		public final int precedence() {

			return 7;
		}
	}

	public static final class EqualOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new ComparisonExpression.Equal();
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return "=";
		}

		@Override
		public final byte getTypeCode() {

			return 11;
		}

		@Override
		public final int precedence() {

			return 7;
		}
	}

	public static final class LessEqualOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new ComparisonExpression.LessOrEqual();
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return "<=";
		}

		@Override
		public final byte getTypeCode() {

			return 10;
		}

		@Override
		public final int precedence() {

			return 7;
		}
	}

	public static final class LessOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new ComparisonExpression.Less();
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return "<";
		}

		@Override
		public final byte getTypeCode() {

			return 9;
		}

		@Override
		public final int precedence() {

			return 7;
		}
	}

	public static final class GreaterEqualOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new ComparisonExpression.GreaterOrEqual();
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return ">=";
		}

		@Override
		public final byte getTypeCode() {

			return 12;
		}

		@Override
		public final int precedence() {

			return 7;
		}
	}

	public static final class GreaterOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new ComparisonExpression.Greater();
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return ">";
		}

		@Override
		public final byte getTypeCode() {

			return 13;
		}

		@Override
		public final int precedence() {

			return 7;
		}
	}

	/**
	 * '&' has precedence 6, so it binds tighter than the comparisons and looser than + and -.
	 */
	public static final class ConcatOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new BinaryExpression.ConcatOperation();
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return "&";
		}

		@Override
		public final byte getTypeCode() {

			return 8;
		}

		@Override
		public final int precedence() {

			return 6;
		}
	}

	/**
	 * '^' has precedence 3, the tightest arithmetic operator, ahead of * and / (4) and + and -
	 * (5).
	 */
	public static final class PowerOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new BinaryExpression.PowerOperation(0);
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return "^";
		}

		@Override
		public final byte getTypeCode() {

			return 7;
		}

		@Override
		public final int precedence() {

			return 3;
		}
	}

	/**
	 * '/' and '*' share precedence 4 and differ in type code, 6 and 5.
	 */
	public static final class DivideOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new BinaryExpression.DivideOperation(0);
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return "/";
		}

		@Override
		public final byte getTypeCode() {

			return 6;
		}

		@Override
		public final int precedence() {

			return 4;
		}
	}

	public static final class MultiplyOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new BinaryExpression.MultiplyOperation(0);
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return "*";
		}

		@Override
		public final byte getTypeCode() {

			return 5;
		}

		@Override
		public final int precedence() {

			return 4;
		}
	}

	/**
	 * '-' and '+' share precedence 5 and differ in type code, 4 and 3.
	 */
	public static final class SubtractOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new BinaryExpression.SubtractOperation(0);
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return "-";
		}

		@Override
		public final byte getTypeCode() {

			return 4;
		}

		@Override
		public final int precedence() {

			return 5;
		}
	}

	public static final class AddOperator extends Operation {

		@Override
		public final TextCursor toTree(final char[] chars, final ParseContext context) {

			final BinaryExpression expr = new BinaryExpression.AddOperation(0);
			expr.left = left.toTree(chars, context);
			expr.right = right.toTree(chars, context);
			return expr;
		}

		@Override
		public final String symbol() {

			return "+";
		}

		@Override
		public final byte getTypeCode() {

			return 3;
		}

		@Override
		public final int precedence() {

			return 5;
		}
	}
}
