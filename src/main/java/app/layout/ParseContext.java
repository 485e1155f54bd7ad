/*
 * Parses formula text into a tree of TextNode tokens and encodes that tree into formula bytes.
 * compile strips a leading '=' and passes the characters to parseAndCompile. parseAndCompile calls
 * setInput to reset the scanner, parseFormula to build the tree, and then the tree's measure, the
 * buffer's writeHeader and the tree's encode. parseFormula walks chars from pos to length:
 * pushToken gathers each operand between tokenStart and pos, and operators go onto tokenStack in
 * source order. Closing characters, array row separators and the end of text call
 * parseUntilPrecedence, which pops the stack from right to left and links operators by precedence
 * through an OperatorEntry chain. Name and sheet lookups read the workbook's link list and record
 * table and keep their results in nameTable and resolvedRefs, while the scope methods set limit,
 * which getColumnLimit reports.
 */
package app.layout;

import app.codec.ByteTextCodec;
import app.util.ListUtil;
import app.text.StringUtil;
import app.util3.CaseInsensitiveHashMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * The parse state lives in instance fields shared by the scanner, pushToken and
 * parseUntilPrecedence, so one context parses one formula at a time. setInput must run before each
 * parseFormula to clear the token stack, the quoted-name buffer and the number being read. Lookup
 * tables such as nameTable and resolvedRefs are not cleared there and carry over between formulas.
 */
public final class ParseContext extends AbstractNumberFormat {
    /**
     * Maps sheet names to sheet tokens, ignoring case, and is filled by loadNames. Once it is
     * non-null, isNameDefined and currentRowRef answer from it instead of walking the workbook's
     * sheets.
     */
    public CaseInsensitiveHashMap nameTable;
    public HashMap refCache;
    /**
     * Built on the first parseSpecifier call; it maps each structured-reference item keyword to a
     * single bit flag: 1, 2, 4, 8 or 16.
     */
    public CaseInsensitiveHashMap specialItems;
    /**
     * Memo for resolveNameInTables, keyed by the name exactly as asked and created with capacity 8
     * on the first successful lookup. Only found names are stored, so a miss scans the link list
     * again every time.
     */
    public HashMap resolvedRefs;
    /**
     * Localized error keywords read by parseTableSpecifier at indexes 0 to 6, in the order DIV0,
     * NA, NAME, NULL, NUM, REF, VALUE. parseFormula replaces null with an empty array, and while
     * the array is empty a '#' falls back to the fixed spellings in parseErrorLiteral.
     */
    public char[][] specialKeywords;
    public String formulaText;
    /**
     * Characters being parsed. Scanning stops at length, which setInput takes from its caller and
     * which need not equal chars.length.
     */
    public char[] chars;
    public int length;
    /**
     * Index of the character the scanner is handling. Handlers that consume extra characters leave
     * pos on the last one they used, because the main loop increments it after every character.
     */
    public int pos;
    /**
     * First index of the operand being gathered. pushToken moves it just past pos, so the
     * delimiter that triggered the push never becomes part of the next token.
     */
    public int tokenStart;
    /**
     * Holds a name whose text differs from its source span, such as one with doubled quotes or
     * escaped bracket characters. It is reused with setLength(0) rather than reallocated.
     */
    public StringBuilder stringBuf;
    /**
     * True while stringBuf holds the current token. pushToken then emits a NameOperand from the
     * buffer instead of a span, and most scanner cases append the character instead of acting on
     * it.
     */
    public boolean inQuotes;
    /**
     * Set once a digit or decimal point starts a literal at the token start. The fields from
     * intPart to negExponent then accumulate the literal until pushToken or resetNumber runs.
     */
    public boolean inNumber;
    /**
     * Set to 64 or 32 by the scope overrides below. getColumnLimit reports it, turning 64 into 96
     * in one case.
     */
    public int limit = 64;
    public boolean bracketed = false;
    public boolean sheetScoped = false;
    public boolean arrayMode = false;
    public boolean namePending = false;
    public boolean compact = false;
    /**
     * lookupName builds nameTable lazily only while this is true. loadNames clears it when the
     * record table yields a #REF! group.
     */
    public boolean namesComplete = true;
    // Set by Workbook when the revision log's formulas are rewritten: the context has taken the
    // whole workbook, so its sheet references are final.
    public boolean isComplete = false;
    /**
     * Holds operands and operators in source order. It is a raw Stack, so every pop is cast to
     * TextNode.
     */
    public final Stack tokenStack = new Stack<>();
    /**
     * Digits before the decimal point, built as a double so that long literals do not overflow an
     * int. -1 means no digit has been read yet.
     */
    public double intPart = -1.0;
    /**
     * Digits after the decimal point, read as a whole number, with fracDigits counting them. For
     * 12.05 this holds 5 with fracDigits 2, so pushToken divides by 10^2. -1 means no decimal
     * point has been seen yet.
     */
    public double fracValue = -1.0;
    public int fracDigits = 0;
    /**
     * Exponent digits as a whole number, with negExponent giving the sign. -1 means no 'e' has
     * been seen, and 0 means an 'e' with no digits yet.
     */
    public int exponent = -1;
    public boolean negExponent = false;
    // What writing the parsed tokens asks for: the operand class (32 reference, 64 value, 96
    // array), the flags of the formula and of the place it is written to, and what it looked up.
    public int valueType = 64;
    public boolean keepClass;
    public boolean arrayContext;
    public boolean arrayFormula;
    public boolean firstFlag = true;
    public boolean secondFlag;
    public boolean serializing;
    public boolean inlineData;
    public boolean absolute;
    public boolean allowExtended = true;
    public boolean allowRanges = true;
    public boolean extendedFunctions;
    public boolean strictCheck;
    public boolean strictMode;
    public boolean inArgument;
    public boolean nameUsed;
    public boolean refErrorPending;
    public boolean needsInit = true;
    public boolean bracketsAllowed = true;
    public boolean volatileFormula;
    public boolean skipNameLookup;
    public int scope;
    public int rangeMode;
    public String baseDirectory;
    public HashMap bookIndexes;
    public HashMap pendingNames;
    /**
     * Read by lookupUserRef; while it is null every lookup returns null.
     */
    public HashMap userRefs;
    /**
     * Created empty by initCache on the first cachedToken call.
     */
    public CaseInsensitiveHashMap cache;
    /** The sheet list (settings) under the name the reference tokens read. */
    public final Workbook2 workbook = this.settings;

    /**
     * Takes the settings from the sheet's workbook chain, with kind 0 and size 255, and passes the
     * inverse of strict mode. Storing the sheet lets currentRowRef find this sheet's own index and
     * name.
     */
    public ParseContext(Worksheet sheet) {
        super(sheet.workbook.workbook, 0, false, 255, !sheet.workbook.workbook.isStrictMode());
        this.sheet = sheet;
    }

    /**
     * Passes kind through, uses a size of 255, and sets the last flag to the inverse of the
     * settings' strict mode.
     */
    public ParseContext(Workbook settings, int kind) {
        super(settings, kind, false, 255, !settings.isStrictMode());
    }

    /**
     * Same as the two-argument form, but with a caller-chosen size.
     */
    public ParseContext(Workbook settings, int kind, int size) {
        super(settings, kind, false, size, !settings.isStrictMode());
    }

    /**
     * Passes every argument straight to the superclass.
     */
    public ParseContext(Workbook settings, int kind, boolean z, int size, boolean z1) {
        super(settings, kind, z, size, z1);
    }

    // Folds the sign into a positive numeric literal, otherwise wraps the node in a unary operator.
    public static TextNode applyNegation(TextNode node, boolean z) {
        // z selects a minus sign; a plus always wraps the node in Plus, even a literal. Only a
        // strictly positive double literal (type 31) or int literal (type 30) is negated in place
        // and returned as the same node. Zero, negative literals and all other nodes are wrapped
        // in Negate. For example, literal 3 becomes -3 in place, while literal -3 becomes
        // Negate(-3).
        Operator operator;
        if (z) {
            byte typeCode = node.getTypeCode();
            if (typeCode == 31) {
                DoubleOperand doubleOperand = (DoubleOperand) node;
                double value = doubleOperand.value;
                if (value > 0.0) {
                    doubleOperand.value = -value;
                    return node;
                }
            } else if (node.getTypeCode() == 30) {
                IntLiteral intPtg = (IntLiteral) node;
                int value = intPtg.value;
                if (value > 0) {
                    intPtg.value = -value;
                    return node;
                }
            }
            operator = new Operator.Negate();
        } else {
            operator = new Operator.Plus();
        }
        operator.operand = node;
        return operator;
    }

    // Turns the pending number, quoted name or plain name into a token on the stack.
    public final void pushToken() {
        Stack stack = tokenStack;
        // Builds the literal from the accumulated parts. Every branch yields a DoubleOperand
        // except an exponent-free integer small enough for an IntLiteral. An exponent of 0, as
        // after a bare 'e', counts as no exponent.
        if (inNumber) {
            Object token;
            if (fracValue > 0.0) {
                int exp = exponent;
                if (exp > 0) {
                    if (negExponent) {
                        // When fracDigits plus the exponent exceeds 308, a single 10^(exponent +
                        // fracDigits) would overflow a double to infinity, so the fraction is
                        // divided by the two powers one after the other. Example 1.5e-2: the sum
                        // is 1 + 2 = 3, well under the limit, so the result is 1 / 10^2 + 5 / 10^3
                        // = 0.015.
                        if (fracDigits + exp > 308) {
                            double scaledInt = intPart / Math.pow(10.0, exp);
                            token = new DoubleOperand(fracValue / Math.pow(10.0, fracDigits) / Math.pow(10.0, exponent) + scaledInt);
                        } else {
                            double scaledInt = intPart / Math.pow(10.0, exp);
                            token = new DoubleOperand(fracValue / Math.pow(10.0, exponent + fracDigits) + scaledInt);
                        }
                    } else {
                        int digits = fracDigits;
                        // The positive exponent is larger than the fraction digit count. For 1.5e3
                        // the mantissa is 10 × 1 + 5 = 15, multiplied by 10^(3 − 1), giving 1500.
                        if (exp > digits) {
                            if (intPart > 0.0) {
                                double mantissa = Math.pow(10.0, digits) * intPart + fracValue;
                                token = new DoubleOperand(Math.pow(10.0, exponent - fracDigits) * mantissa);
                            } else {
                                // With a zero integer part, as in .5e3, the integer term is 0 and
                                // the fraction is scaled up alone: 10^(3 − 1) × 5 = 500.
                                double scaledInt = Math.pow(10.0, exp) * intPart;
                                token = new DoubleOperand(Math.pow(10.0, exponent - fracDigits) * fracValue + scaledInt);
                            }
                        } else if (exp < digits) {
                            double scaledInt = Math.pow(10.0, exp) * intPart;
                            token = new DoubleOperand(fracValue / Math.pow(10.0, fracDigits - exponent) + scaledInt);
                        } else {
                            // Equal counts shift the fraction digits exactly into the integer:
                            // 1.5e1 gives 10 × 1 + 5 = 15.
                            token = new DoubleOperand(Math.pow(10.0, exp) * intPart + fracValue);
                        }
                    }
                } else {
                    // A fraction with no exponent: 12.05 gives 5 / 10^2 + 12 = 12.05.
                    token = new DoubleOperand(fracValue / Math.pow(10.0, fracDigits) + intPart);
                }
            } else {
                // Integer literal with an exponent: 3e2 becomes 3 × 10^2 = 300, and 3e-2 becomes 3
                // / 10^2 = 0.03.
                int exp = exponent;
                if (exp > 0) {
                    if (negExponent) {
                        token = new DoubleOperand(intPart / Math.pow(10.0, exp));
                    } else {
                        token = new DoubleOperand(Math.pow(10.0, exp) * intPart);
                    }
                } else {
                    double value = intPart;
                    // Without an exponent the value becomes an IntLiteral when it is at most
                    // maxIndex + 1 and a DoubleOperand otherwise, so large whole numbers keep
                    // their full value.
                    token = value <= maxIndex + 1 ? new IntLiteral((int) value) : new DoubleOperand(value);
                }
            }
            stack.push(token);
            // Clears the accumulator so that the next literal starts from the -1 sentinels.
            resetNumber();
        } else if (inQuotes) {
            // A name gathered in stringBuf is emitted as a NameOperand that remembers where the
            // token started in the source.
            int start = tokenStart;
            String text = ListUtil.builderToString(stringBuf);
            stack.push(new Operand2.NameOperand(text, start));
            inQuotes = false;
        } else {
            int start = tokenStart;
            int current = pos;
            // Otherwise the characters from tokenStart up to, but not including, pos become a
            // span. An empty span pushes nothing, so back-to-back delimiters add no operand.
            if (start < current) {
                stack.push(new Operand2.SpanOperand(start, current - start));
            }
        }
        // The character at pos is the delimiter being handled, so the next token starts just after
        // it.
        tokenStart = pos + 1;
    }

    public final OperatorEntry mergeOperator(Operation operation, OperatorEntry operatorEntry) {
        // Inserts operation, which stands to the left of everything already linked, into the chain
        // whose entries run from the innermost operator outward through next. A smaller precedence
        // number binds tighter here: operation takes the entry's left operand as its right and
        // becomes that entry's left. A larger number climbs outward. The result is the entry made
        // for operation, or null when a setLeft or setRight call refuses.
        while (true) {
            int precedence = operation.precedence();
            int entryPrecedence = operatorEntry.operator.precedence();
            Operation entryOperator = operatorEntry.operator;
            // Example for 1 p 2 q 3, where p has the smaller number: the chain first holds q with
            // left 2 and right 3. p arrives with left 1, takes 2 as its right and becomes q's
            // left, giving (1 p 2) q 3, and p's entry points to q's entry.
            if (precedence < entryPrecedence) {
                if (!operation.setRight(entryOperator.left, this)) {
                    return null;
                }
                if (!entryOperator.setLeft(operation, this)) {
                    return null;
                }
                return new OperatorEntry(operatorEntry, operation);
            }
            // Equal precedence also groups to the left, so a − b − c becomes (a − b) − c. A pair
            // of type-16 operators instead makes the new operator the parent of the existing one.
            // The new operator is spliced in below the existing entry's next, giving a T (b T c).
            if (operation.precedence() == entryOperator.precedence()) {
                if (operation.getTypeCode() == entryOperator.getTypeCode() && operation.getTypeCode() == 16) {
                    if (!operation.setRight(entryOperator, this)) {
                        return null;
                    }
                    OperatorEntry next = operatorEntry.next;
                    OperatorEntry added = new OperatorEntry(next, operation);
                    if (next != null && !next.operator.setLeft(operation, this)) {
                        return null;
                    }
                    operatorEntry.next = added;
                    return added;
                }
                if (!operation.setRight(entryOperator.left, this)) {
                    return null;
                }
                if (!entryOperator.setLeft(operation, this)) {
                    return null;
                }
                return new OperatorEntry(operatorEntry, operation);
            }
            // Operation binds looser than this entry, so the search moves outward. Past the
            // outermost entry, operation takes the whole tree as its right operand and becomes the
            // new outermost entry.
            OperatorEntry next = operatorEntry.next;
            if (next == null) {
                if (!operation.setRight(entryOperator, this)) {
                    return null;
                }
                return operatorEntry.next = new OperatorEntry(null, operation);
            }
            operatorEntry = next;
        }
    }

    public final FormulaToken resolveName(String str, boolean z) {
        // Searches the workbook's link list from the last entry back for a type 3 or 4 link whose
        // name matches by StringUtil.namesEqual. On a match it returns a token holding that link's
        // record-table index, truncated to short. If none matches and z is set, it appends a new
        // type 3 link with the name and registers it with 65534 for both range ends. Otherwise it
        // falls back to a TextToken holding the unchanged name, so the caller gets a token in all
        // three cases.
        Workbook2 workbook2 = this.settings;
        ValueList nameTable = workbook2.colorPalette;
        for (int i = nameTable.size() - 1; i > -1; i--) {
            ExternalLink entry = nameTable.getRecord(i);
            int type = entry.type;
            if ((type == 3 || type == 4) && StringUtil.namesEqual(entry.name, str)) {
                short index = (short) workbook2.recordTable.getOrAddRange(i);
                return new FormulaToken.ExternIndexToken(index);
            }
        }
        if (z) {
            ExternalLink entry = new ExternalLink(3);
            entry.name = str;
            nameTable.addEntry(entry);
            short index = (short) workbook2.recordTable.addRecord(nameTable.size() - 1, 65534, 65534);
            return new FormulaToken.ExternIndexToken(index);
        }
        return new FormulaToken.TextToken(str);
    }

    public final FormulaToken resolveSelfLink(boolean z) {
        // Follows the same search-or-create pattern as resolveName, but for a type 5 link matched
        // by type alone, with no name comparison. A created entry gets an empty name, and with z
        // false the result is a SameToken.
        Workbook2 workbook2 = this.settings;
        ValueList nameTable = workbook2.colorPalette;
        for (int i = nameTable.size() - 1; i > -1; i--) {
            if (nameTable.getRecord(i).type == 5) {
                short index = (short) workbook2.recordTable.getOrAddRange(i);
                return new FormulaToken.ExternIndexToken(index);
            }
        }
        if (z) {
            ExternalLink entry = new ExternalLink(5);
            entry.name = "";
            nameTable.addEntry(entry);
            short index = (short) workbook2.recordTable.addRecord(nameTable.size() - 1, 65534, 65534);
            return new FormulaToken.ExternIndexToken(index);
        }
        return new FormulaToken.SameToken();
    }

    // Pops tokens until an operator of higher precedence than i and builds the expression tree.
    public final TextNode parseUntilPrecedence(int i) {
        // The stop level i is 3 for '%', 100 for ')', ']', '}' and array rows, and 111 at the end
        // of the text. The result is the root of the tree built at this level, or null after an
        // error has been reported through errorWrap.
        Stack stack = tokenStack;
        // An empty stack means a closing character had nothing before it, and the error names that
        // character. At the end-of-text level (i above 100) it means the formula is empty.
        if (stack.size() < 1) {
            StringBuilder sb = new StringBuilder();
            if (i <= 100) {
                sb.append(ByteTextCodec.unpack(new byte[]{}));
                sb.append(chars[pos]);
                sb.append('\'');
            } else {
                sb.append("Formula is empty");
            }
            errorWrap(sb);
            return null;
        }
        TextNode textNode = (TextNode) stack.pop();
        // The last pushed node becomes the rightmost operand. A type-15 node on top is dropped and
        // the node below it used instead; with nothing below, an operand is absent.
        if (textNode.getTypeCode() == 15) {
            if (stack.size() < 1) {
                errorWrapString("Absent operand");
                return null;
            }
            textNode = (TextNode) stack.pop();
        }
        boolean isOperand = textNode.isOperand();
        MissOperand missing = MissOperand.INSTANCE;
        // The rightmost node is not an operand. At level 100 or above, a node of another type is
        // returned only if validateChild accepts a null child. A type-16 operator is put back on
        // the stack; when it belongs to this level it is given a MissOperand as the right side it
        // lacks.
        if (!isOperand) {
            if (textNode.getTypeCode() != 16) {
                if (i >= 100 && textNode.validateChild(null, this)) {
                    return textNode;
                }
                return null;
            }
            stack.push(textNode);
            if (((Operation) textNode).precedence() > i) {
                return null;
            }
            textNode = missing;
        }
        // A lone operand is left. At level 100 there is no opening node for the closing character,
        // which is an error; at other levels the operand is the whole result.
        if (stack.size() < 1) {
            if (i == 100) {
                errorWrap(new StringBuilder()
                        .append(ByteTextCodec.unpack(new byte[]{}))
                        .append(chars[pos]).append('\''));
                return null;
            }
            return textNode;
        }
        TextNode textNode2 = (TextNode) stack.pop();
        // textNode2 is the next node to the left. operatorEntry holds the operators linked so far,
        // and textNode stays the rightmost operand until a chain exists.
        OperatorEntry operatorEntry = null;
        outer:
        while (true) {
            if (textNode2.isOperator()) {
                Operation operation = (Operation) textNode2;
                // An operator looser than this level belongs to an enclosing reduction. It is
                // pushed back, and the tree built so far is returned, with its root found by
                // getBottomOperator.
                if (operation.precedence() > i) {
                    stack.push(textNode2);
                    if (operatorEntry != null) {
                        return operatorEntry.getBottomOperator();
                    }
                    return textNode;
                }
                // An operator at the very start of the stack has no left operand. textNode2
                // becomes null, and the operator falls through to the prefix handling below.
                if (stack.size() < 1) {
                    textNode2 = null;
                } else {
                    textNode2 = (TextNode) stack.pop();
                    // A binary operator with an operand on its left. The left side is set first;
                    // the operator then either starts the chain, with textNode as its right side,
                    // or is linked in through mergeOperator.
                    if (textNode2.isOperand()) {
                        if (!operation.setLeft(textNode2, this)) {
                            return null;
                        }
                        if (operatorEntry == null) {
                            if (!operation.setRight(textNode, this)) {
                                return null;
                            }
                            operatorEntry = new OperatorEntry(null, operation);
                        } else {
                            operatorEntry = mergeOperator(operation, operatorEntry);
                            if (operatorEntry == null) {
                                return null;
                            }
                        }
                        if (stack.size() < 1) {
                            return operatorEntry.getBottomOperator();
                        }
                        textNode2 = (TextNode) stack.pop();
                        continue;
                    }
                    // A type-15 node to the left of the operator is discarded, and the operator is
                    // examined again against the node beyond it.
                    if (textNode2.getTypeCode() == 15) {
                        textNode2 = operation;
                        continue;
                    }
                }
                // The operator has no operand on its left. Type -4 is accepted only in context
                // type 2. Types 3 and 4 are prefix signs, and type 15 is passed over. Type 16 gets
                // a MissOperand as its left side. Any other operator is an error naming its
                // symbol.
                byte typeCode = operation.getTypeCode();
                OperatorEntry resolved;
                resolve:
                {
                    if (typeCode != -4) {
                        if (typeCode != 3 && typeCode != 4) {
                            if (typeCode != 15) {
                                if (typeCode != 16) {
                                    errorWrapString(ByteTextCodec.unpack(new byte[]{}) + operation.symbol() + "'");
                                    return null;
                                }
                                if (!operation.setLeft(missing, this)) {
                                    return null;
                                }
                                if (operatorEntry == null) {
                                    if (!operation.setRight(textNode, this)) {
                                        return null;
                                    }
                                    if (textNode2 == null) {
                                        return operation;
                                    }
                                    operatorEntry = new OperatorEntry(null, operation);
                                } else {
                                    operatorEntry = mergeOperator(operation, operatorEntry);
                                    if (operatorEntry == null) {
                                        return null;
                                    }
                                    if (textNode2 == null) {
                                        return operatorEntry.getBottomOperator();
                                    }
                                }
                                // After linking, the loop continues with textNode2 unchanged, so
                                // the node to the left is handled on the next pass, or the result
                                // is returned if there is none.
                                continue;
                            }
                            // A type-15 operator links nothing; at the start of the stack the
                            // result so far is returned.
                            if (textNode2 == null) {
                                if (operatorEntry != null) {
                                    return operatorEntry.getBottomOperator();
                                }
                                return textNode;
                            }
                            continue;
                        }
                        // Unary plus or minus
                        if (operatorEntry != null) {
                            // With an operator chain, a sign binds tighter than operators of
                            // precedence 3 or more and looser than those below 3. If the innermost
                            // operator is below 3, the walk moves outward to the first operator
                            // above 2 and signs that operator's left operand. If every operator is
                            // below 3, the sign wraps the whole tree.
                            Operation last = operatorEntry.operator;
                            if (last.precedence() < 3) {
                                while (true) {
                                    resolved = operatorEntry.next;
                                    if (resolved == null) {
                                        Operator unary;
                                        // Type codes 3 and 4 become 18 and 19 here, selecting Plus
                                        // and Negate. Codes outside 3 to 6 throw
                                        // ErrorCodeException with code 7.
                                        switch ((byte) ((operation.getTypeCode() & 0xff) + 15)) {
                                            case 18:
                                                unary = new Operator.Plus();
                                                textNode = unary;
                                                break;
                                            case 19:
                                                unary = new Operator.Negate();
                                                textNode = unary;
                                                break;
                                            case 20:
                                                unary = new Operator.Percent();
                                                textNode = unary;
                                                break;
                                            case 21:
                                                unary = new Operator.Group();
                                                textNode = unary;
                                                break;
                                            default:
                                                throw new ErrorCodeException("Invalid formula token for unary operator", 7);
                                        }
                                        unary.operand = operatorEntry.operator;
                                        // With a node further left, the finished tree now sits
                                        // inside the unary node. The chain is therefore reset, and
                                        // the unary node becomes the rightmost operand for the
                                        // next pass.
                                        if (textNode2 == null) {
                                            return textNode;
                                        }
                                        operatorEntry = null;
                                        continue outer;
                                    }
                                    Operation nextOperator = resolved.operator;
                                    if (nextOperator.precedence() > 2) {
                                        // A type-4 sign is a minus, so applyNegation folds it into
                                        // a positive literal or wraps the operand.
                                        if (!nextOperator.setLeft(applyNegation(nextOperator.left, operation.getTypeCode() == 4), this)) {
                                            return null;
                                        }
                                        if (textNode2 == null) {
                                            return resolved.getBottomOperator();
                                        }
                                        break resolve;
                                    }
                                    operatorEntry = resolved;
                                }
                            }
                            // The innermost operator is at precedence 3 or more, so the sign
                            // applies directly to its left operand.
                            if (!last.setLeft(applyNegation(last.left, operation.getTypeCode() == 4), this)) {
                                return null;
                            }
                            if (textNode2 == null) {
                                return operatorEntry.getBottomOperator();
                            }
                            continue;
                        }
                        // With no operators yet, the sign applies to the lone operand, folding a
                        // positive literal such as -5 into the literal itself.
                        textNode = applyNegation(textNode, operation.getTypeCode() == 4);
                        if (textNode2 == null) {
                            return textNode;
                        }
                        continue;
                    }
                    // A -4 operator with nothing before it is allowed only in context type 2,
                    // where it gets a MissOperand on its left. In any other type its formula text
                    // is reported as an invalid reference.
                    if (type != 2) {
                        StringBuilder sb2 = android.support.v4.media.a_2.newBuilder("Invalid reference: ");
                        operation.appendFormula(chars, this, sb2);
                        errorWrap(sb2);
                        return null;
                    }
                    if (!operation.setLeft(missing, this)) {
                        return null;
                    }
                    if (operatorEntry == null) {
                        if (!operation.setRight(textNode, this)) {
                            return null;
                        }
                        if (textNode2 == null) {
                            return operation;
                        }
                        resolved = new OperatorEntry(null, operation);
                    } else {
                        resolved = mergeOperator(operation, operatorEntry);
                        if (resolved == null) {
                            return null;
                        }
                        if (textNode2 == null) {
                            return resolved.getBottomOperator();
                        }
                    }
                }
                operatorEntry = resolved;
                continue;
            }
            // The node to the left is neither operand nor operator. Below level 100 it stays on
            // the stack for a later reduction. At level 100 it is the node matched by the closing
            // character: it receives the built tree through validateChild and is returned. At the
            // end-of-text level it was never closed, which is an error.
            if (!textNode2.isOperand()) {
                if (i < 100) {
                    stack.push(textNode2);
                    if (operatorEntry != null) {
                        return operatorEntry.getBottomOperator();
                    }
                    return textNode;
                }
                if (i == 100) {
                    if (textNode2.validateChild(operatorEntry != null ? operatorEntry.getBottomOperator() : textNode, this)) {
                        return textNode2;
                    }
                    return null;
                }
                StringBuilder sb3 = android.support.v4.media.a_2.newBuilder("Unclosed: ");
                textNode2.appendFormula(chars, this, sb3);
                errorWrap(sb3);
                return null;
            }
            // Two operands stand with no operator between them. A structured reference (type -3)
            // without an item takes the operand to its right as its item, or the chain's leftmost
            // left operand, and then stands in its place. One that already has an item ends the
            // loop with an error.
            if (textNode2.getTypeCode() == -3) {
                StructuredRef structuredRef = (StructuredRef) textNode2;
                if (structuredRef.item != null) {
                    break;
                }
                if (operatorEntry != null) {
                    Operation operation2 = operatorEntry.operator;
                    structuredRef.item = operation2.left;
                    if (!operation2.setLeft(structuredRef, this)) {
                        return null;
                    }
                    if (stack.size() < 1) {
                        return operatorEntry.getBottomOperator();
                    }
                } else {
                    structuredRef.item = textNode;
                    if (stack.size() < 1) {
                        return structuredRef;
                    }
                    textNode = structuredRef;
                }
            } else {
                // The #REF! literal read by parseErrorLiteral includes its '!'. An operand
                // directly after it, as in #REF!A1, is therefore joined to it with a
                // ReferenceOperator, as if the '!' had been separate.
                if (textNode2 != ErrorValue.REF) {
                    break;
                }
                Operation.ReferenceOperator operation3 = new Operation.ReferenceOperator();
                if (!operation3.setLeft(textNode2, this)) {
                    return null;
                }
                if (operatorEntry != null) {
                    Operation operation4 = operatorEntry.operator;
                    if (!operation3.setRight(operation4.left, this)) {
                        return null;
                    }
                    if (!operation4.setLeft(operation3, this)) {
                        return null;
                    }
                    if (stack.size() < 1) {
                        return operatorEntry.getBottomOperator();
                    }
                } else {
                    if (!operation3.setRight(textNode, this)) {
                        return null;
                    }
                    if (stack.size() < 1) {
                        return operation3;
                    }
                    textNode = operation3;
                }
            }
            textNode2 = (TextNode) stack.pop();
        }
        // Any other pair of adjacent operands is an error naming the right-hand operand's text.
        StringBuilder sb4 = new StringBuilder();
        sb4.append(ByteTextCodec.unpack(new byte[]{}));
        textNode.appendFormula(chars, this, sb4);
        errorWrap(sb4);
        return null;
    }

    public final boolean isNameDefined(String str) {
        // Reports whether str is a sheet name, ignoring case. It uses nameTable when loaded, which
        // can also hold the "#REF!" key added by loadNames; otherwise it scans the sheets from
        // last to first.
        CaseInsensitiveHashMap names = nameTable;
        if (names != null) {
            return names.containsKey(str);
        }
        Workbook2 workbook2 = this.settings;
        for (int sheetCount = workbook2.sheetCount() - 1; sheetCount > -1; sheetCount--) {
            if (StringUtil.equalsIgnoreCase(workbook2.getSheet(sheetCount).name, str)) {
                return true;
            }
        }
        return false;
    }

    public final TextNode resolveNameInTables(String str) {
        // Finds a defined or external name matching str, comparing the FunctionCatalog canonical
        // form of each name's header text while ignoring case. Link entries and their name lists
        // are both scanned from the end. The hit becomes a DefinedNamePtg built from the link's
        // record index, found with 65534 range ends, and the name's position in its list. The
        // result is memoized in resolvedRefs; the method returns null when nothing matches.
        HashMap map = resolvedRefs;
        if (map != null) {
            TextNode textNode = (TextNode) map.get(str);
            if (textNode != null) {
                return textNode;
            }
        }
        Workbook2 workbook2 = this.settings;
        ValueList nameTable = workbook2.colorPalette;
        for (int i = nameTable.size() - 1; i > -1; i--) {
            ExternalLink entry = nameTable.getRecord(i);
            if (entry.isDefinedName() || entry.isExternalName()) {
                ArrayList refs = entry.names;
                if (refs.size() >= 1) {
                    for (int i2 = refs.size() - 1; i2 > -1; i2--) {
                        if (StringUtil.equalsIgnoreCase(FunctionCatalog.canonicalName(((ExternalNameRef) refs.get(i2)).header.text), str)) {
                            short index = (short) workbook2.recordTable.findRecord(i, 65534, 65534, true);
                            FormulaToken.ExternIndexToken externIndexToken = new FormulaToken.ExternIndexToken(index);
                            FormulaPtgs.DefinedNamePtg externalNameRef = new FormulaPtgs.DefinedNamePtg(externIndexToken, i2);
                            if (resolvedRefs == null) {
                                resolvedRefs = new HashMap<>(8);
                            }
                            resolvedRefs.put(str, externalNameRef);
                            return externalNameRef;
                        }
                    }
                }
            }
        }
        return null;
    }

    public final byte parseSpecifier(String str) {
        // Maps a structured-reference item keyword to its flag through the lazily built table,
        // ignoring case, so "#data" gives 4. An unknown keyword is reported through errorWrap, and
        // 17 is returned.
        if (specialItems == null) {
            CaseInsensitiveHashMap items = specialItems = new CaseInsensitiveHashMap();
            items.put("#All", (byte) 1);
            specialItems.put("#Headers", (byte) 2);
            specialItems.put("#Data", (byte) 4);
            specialItems.put("#Totals", (byte) 8);
            specialItems.put("#This Row", (byte) 16);
        }
        Object obj = specialItems.get(str);
        if (obj == null) {
            errorWrap(new StringBuilder()
                    .append(ByteTextCodec.unpack(new byte[]{})).append(str));
            return 17;
        }
        return (Byte) obj;
    }

    public final FormulaToken currentRowRef() {
        // Returns the token for this context's own sheet. Once nameTable is loaded it looks the
        // token up by sheet name; before that it asks the record table for the entry spanning only
        // this sheet's index. The Worksheet constructor is the one here that sets sheet.
        CaseInsensitiveHashMap names = nameTable;
        if (names != null) {
            return (FormulaToken) names.get(sheet.name);
        }
        Workbook2 workbook2 = this.settings;
        RecordTable recordTable = workbook2.recordTable;
        int firstSheetIndex = workbook2.firstSheetIndex;
        int sheetIndex = sheet.sheetIndex;
        short s = (short) recordTable.findRecord(firstSheetIndex, sheetIndex, sheetIndex, true);
        return new FormulaToken.ExternIndexToken(s);
    }

    public final void loadNames() {
        // Rebuilds nameTable with one token per sheet, each from the record-table entry for that
        // single sheet index. Sheets are visited from last to first, so when two names match
        // ignoring case, the earlier sheet's token is the one kept. A group index other than -1
        // from findOrAddGroup is stored under "#REF!" and clears namesComplete.
        nameTable = new CaseInsensitiveHashMap();
        Workbook2 workbook2 = this.settings;
        for (int sheetCount = workbook2.sheetCount() - 1; sheetCount > -1; sheetCount--) {
            CaseInsensitiveHashMap names = nameTable;
            String name = workbook2.getSheet(sheetCount).name;
            short s = (short) workbook2.recordTable.findRecord(workbook2.firstSheetIndex, sheetCount, sheetCount, true);
            names.put(name, new FormulaToken.ExternIndexToken(s));
        }
        int findOrAddGroup = workbook2.recordTable.findOrAddGroup(workbook2.firstSheetIndex, false);
        if (findOrAddGroup != -1) {
            namesComplete = false;
            nameTable.put("#REF!", new FormulaToken.ExternIndexToken((short) findOrAddGroup));
        }
    }

    // Scans the formula text character by character and builds the token stack.
    public final TextNode parseFormula() {
        // Types 8, 9 and 11 select name mode, in which a closing quote simply ends the quoted
        // token. In other modes the quoted text must be followed by '!' or sit after a pending -4
        // operator.
        int kind = type;
        boolean nameMode = kind == 9 || kind == 11 || kind == 8;
        // inString tracks "..." text, quoted tracks '...' names, inBrackets tracks [...] content
        // and inArray tracks {...}. While any of the first three is set, most operator characters
        // are passed over as token text.
        boolean inString = false;
        boolean quoted = false;
        boolean inBrackets = false;
        boolean inArray = false;
        Stack stack = tokenStack;
        // Each case ends by breaking to the shared pos++ at the bottom of the loop. break literal
        // appends the character to stringBuf. break endNumber abandons a number in progress, so
        // its characters stay plain token text, as with 1A.
        while (true) {
            int p = pos;
            int end = length;
            if (p >= end) {
                break;
            }
            char[] cs = chars;
            int ch = cs[p];
            next:
            {
                // Outside quotes, strings and brackets, a line break separates tokens but, unlike
                // a space, never creates an intersection.
                if (ch != '\n' && ch != '\r') {
                    endNumber:
                    {
                        literal:
                        {
                            if (ch != 'E') {
                                // Outside quotes and strings, '[' starts a structured reference. A
                                // type -1 operand on top becomes its source and is attached to an
                                // enclosing reference that still lacks an item. An operand
                                // reference already on top is wrapped instead; otherwise the
                                // reference starts empty. Until ']' the bracket content is only
                                // skipped, so it ends up as one span.
                                if (ch == '[') {
                                    if (!quoted && !inString) {
                                        pushToken();
                                        structured:
                                        {
                                            StructuredRef structuredRef;
                                            newRef:
                                            {
                                                if (stack.size() > 0) {
                                                    TextNode top = (TextNode) stack.peek();
                                                    if (top.getTypeCode() == -1) {
                                                        stack.pop();
                                                        if (stack.size() > 0 && ((TextNode) stack.peek()).getTypeCode() == -3) {
                                                            StructuredRef outerRef = (StructuredRef) stack.peek();
                                                            if (outerRef.isOperand() && outerRef.item == null) {
                                                                outerRef.item = top;
                                                                structuredRef = new StructuredRef((TextNode) stack.pop());
                                                                break newRef;
                                                            }
                                                        }
                                                        stack.push(new StructuredRef(top));
                                                        break structured;
                                                    }
                                                    if (top.isOperand() && top.getTypeCode() == -3) {
                                                        structuredRef = new StructuredRef((TextNode) stack.pop());
                                                        break newRef;
                                                    }
                                                }
                                                structuredRef = new StructuredRef(null);
                                            }
                                            stack.push(structuredRef);
                                        }
                                        inBrackets = true;
                                        break next;
                                    }
                                    // Inside a quoted name or string, '[' is ordinary text,
                                    // appended only while the buffer is in use.
                                    if (inQuotes) {
                                        break literal;
                                    }
                                    break next;
                                }
                                if (ch != 'e') {
                                    if (ch != '{') {
                                        if (ch != '}') {
                                            MissOperand missing = MissOperand.INSTANCE;
                                            if (ch != ']') {
                                                TextNode node;
                                                push:
                                                {
                                                    if (ch != '^') {
                                                        append:
                                                        switch (ch) {
                                                            // A space pushes the pending token. If the stack is
                                                            // then non-empty and its top is not type 15, the
                                                            // space also adds an intersection operator; leading
                                                            // spaces add nothing.
                                                            case ' ':
                                                                if (inQuotes) {
                                                                    break literal;
                                                                }
                                                                if (!quoted && !inString && !inBrackets) {
                                                                    pushToken();
                                                                    if (stack.size() > 0
                                                                            && ((TextNode) stack.peek()).getTypeCode() != 15) {
                                                                        node = new Operation.IntersectionOperator(0);
                                                                        break push;
                                                                    }
                                                                }
                                                                break next;
                                                            // The sheet separator pushes the pending token and
                                                            // then a reference operator. With nothing before it,
                                                            // only context type 2 is allowed, and a MissOperand
                                                            // is pushed as the missing left side.
                                                            case '!':
                                                                if (inQuotes) {
                                                                    break literal;
                                                                }
                                                                if (!quoted && !inString && !inBrackets) {
                                                                    pushToken();
                                                                    if (stack.size() < 1) {
                                                                        if (type != 2) {
                                                                            errorWrapString(ByteTextCodec.unpack(new byte[]{}) + "!'");
                                                                            return null;
                                                                        }
                                                                        stack.push(missing);
                                                                    }
                                                                    node = new Operation.ReferenceOperator();
                                                                    break push;
                                                                }
                                                                break next;
                                                            case '"':
                                                                // A closing quote of a string literal. A doubled
                                                                // quote is an escaped quote, and the unlabeled break
                                                                // sends it to appendStringLiteral, which keeps one
                                                                // quote. For "a""b" the buffer gets a, then the
                                                                // quote, then b, and the final quote emits a"b.
                                                                if (inString) {
                                                                    p++;
                                                                    pos = p;
                                                                    if (p < end && cs[p] == '"') {
                                                                        break;
                                                                    }
                                                                    TextNode2 stringLiteral;
                                                                    // Strings longer than 255 characters are rejected.
                                                                    // For a span, p is one past the closing quote, so p
                                                                    // − tokenStart is the content length plus one: "ab"
                                                                    // starting at index 1 has p 4, span 3 and content
                                                                    // length 2.
                                                                    if (inQuotes) {
                                                                        if (stringBuf.length() > 255) {
                                                                            errorWrapString(ByteTextCodec.unpack(new byte[]{}));
                                                                            return null;
                                                                        }
                                                                        stringLiteral = TextNode2.fromString(ListUtil.builderToString(stringBuf));
                                                                        inQuotes = false;
                                                                    } else {
                                                                        int start = tokenStart;
                                                                        int span = p - start;
                                                                        if (span > 256) {
                                                                            errorWrapString(ByteTextCodec.unpack(new byte[]{}));
                                                                            return null;
                                                                        }
                                                                        span--;
                                                                        stringLiteral = TextNode2.fromRange(start, span);
                                                                    }
                                                                    stack.push(stringLiteral);
                                                                    // tokenStart moves past the closing quote, and pos
                                                                    // steps back one so that the loop's increment lands
                                                                    // on the next character.
                                                                    tokenStart = pos;
                                                                    pos = pos - 1;
                                                                    inString = false;
                                                                    break next;
                                                                }
                                                                if (inQuotes) {
                                                                    break literal;
                                                                }
                                                                // An opening quote is accepted only at a token
                                                                // start, and the string content begins after it.
                                                                if (!quoted && !inBrackets) {
                                                                    int start = tokenStart;
                                                                    if (start != p) {
                                                                        errorWrapString(ByteTextCodec.unpack(new byte[]{}) + "\"'");
                                                                        return null;
                                                                    }
                                                                    tokenStart = start + 1;
                                                                    inString = true;
                                                                }
                                                                break next;
                                                            // At a token start, '#' begins an error literal:
                                                            // localized keywords are used when available,
                                                            // otherwise the fixed spellings, which need at least
                                                            // four characters counting the '#'. Anywhere else
                                                            // outside quotes, strings and brackets, a '#' is an
                                                            // error.
                                                            case '#':
                                                                if (inQuotes) {
                                                                    break literal;
                                                                }
                                                                if (!quoted && !inString && !inBrackets) {
                                                                    if (tokenStart == p) {
                                                                        if (localized) {
                                                                            if (specialKeywords == null) {
                                                                                specialKeywords = new char[0][];
                                                                            }
                                                                            if (specialKeywords.length > 0) {
                                                                                if (!parseTableSpecifier()) {
                                                                                    return null;
                                                                                }
                                                                                tokenStart = pos;
                                                                                pos = pos - 1;
                                                                                break next;
                                                                            }
                                                                        }
                                                                        if (pos + 4 <= length) {
                                                                            if (!parseErrorLiteral()) {
                                                                                return null;
                                                                            }
                                                                            // parseErrorLiteral leaves pos just past the
                                                                            // literal. tokenStart takes that index, and pos
                                                                            // steps back one for the loop's increment.
                                                                            tokenStart = pos;
                                                                            pos = pos - 1;
                                                                            break next;
                                                                        }
                                                                    }
                                                                    errorWrapString(ByteTextCodec.unpack(new byte[]{}) + "#'");
                                                                    return null;
                                                                }
                                                                break next;
                                                            default: {
                                                                Operation operation;
                                                                switch (ch) {
                                                                    // Postfix percent: the nodes to its left are reduced
                                                                    // down to level 3, wrapped in a Percent node, and
                                                                    // pushed back as one operand.
                                                                    case '%':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            TextNode operand = parseUntilPrecedence(3);
                                                                            if (operand == null) {
                                                                                errorWrapString(ByteTextCodec.unpack(new byte[]{}) + "%'");
                                                                                return null;
                                                                            }
                                                                            Operator percent = new Operator.Percent();
                                                                            percent.operand = operand;
                                                                            stack.push(percent);
                                                                        }
                                                                        break next;
                                                                    case '&':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            node = new Operation.ConcatOperator();
                                                                            break push;
                                                                        }
                                                                        break next;
                                                                    case '\'':
                                                                        // A closing quote of a quoted name; a doubled quote
                                                                        // escapes a quote. At the end of the text, or before
                                                                        // anything but '!', the name is accepted only in
                                                                        // name mode or after a pending -4 operator. Followed
                                                                        // by '!', as in 'My Sheet'!A1, the name is pushed,
                                                                        // the '!' consumed and a reference operator pushed.
                                                                        if (quoted) {
                                                                            p++;
                                                                            pos = p;
                                                                            if (p == end) {
                                                                                if (!nameMode && (stack.size() <= 0
                                                                                        || ((TextNode) stack.peek()).getTypeCode() != -4)) {
                                                                                    errorWrapString(ByteTextCodec.unpack(new byte[]{}));
                                                                                    return null;
                                                                                }
                                                                                // pos steps back onto the closing quote so that
                                                                                // pushToken's span ends just before it.
                                                                                pos--;
                                                                                pushToken();
                                                                            } else {
                                                                                char following = cs[p];
                                                                                if (following == '\'') {
                                                                                    break append;
                                                                                }
                                                                                if (nameMode) {
                                                                                    p--;
                                                                                    pos = p;
                                                                                    pushToken();
                                                                                } else if (following == '!') {
                                                                                    p--;
                                                                                    pos = p;
                                                                                    pushToken();
                                                                                    // pushToken has set tokenStart just past the closing
                                                                                    // quote, onto the '!'. Both indexes now advance past
                                                                                    // it, so the '!' is not read again.
                                                                                    pos++;
                                                                                    tokenStart++;
                                                                                    stack.push(new Operation.ReferenceOperator());
                                                                                } else {
                                                                                    if (stack.size() <= 0
                                                                                            || ((TextNode) stack.peek()).getTypeCode() != -4) {
                                                                                        errorWrapString(ByteTextCodec.unpack(new byte[]{}));
                                                                                        return null;
                                                                                    }
                                                                                    pos--;
                                                                                    pushToken();
                                                                                }
                                                                            }
                                                                            quoted = false;
                                                                            break next;
                                                                        }
                                                                        // Inside brackets, outside name mode, a quote
                                                                        // escapes the next character when that character is
                                                                        // # ' @ [ or ]; appendStringLiteral keeps it and
                                                                        // drops the quote. After any other character, both
                                                                        // are passed over as bracket text. A quote as the
                                                                        // last character is an error.
                                                                        if (inBrackets && !nameMode) {
                                                                            p++;
                                                                            pos = p;
                                                                            if (p == end) {
                                                                                errorWrapString(ByteTextCodec.unpack(new byte[]{}) + "['");
                                                                                return null;
                                                                            }
                                                                            char escaped = cs[p];
                                                                            if (escaped != '#' && escaped != '\'' && escaped != '@'
                                                                                    && escaped != '[' && escaped != ']') {
                                                                                break next;
                                                                            }
                                                                            break append;
                                                                        }
                                                                        // In a buffered name, a quote is ordinary text.
                                                                        if (inQuotes) {
                                                                            stringBuf.append('\'');
                                                                            break next;
                                                                        }
                                                                        // An opening quote at a token start makes the name
                                                                        // begin after it. Directly after a '|', the text so
                                                                        // far starts the buffer, which ends in '|' instead
                                                                        // of the quote: for x|'y the buffer holds x| when
                                                                        // the quote is reached.
                                                                        if (!inString) {
                                                                            int start = tokenStart;
                                                                            if (start != p) {
                                                                                if (cs[p - 1] != '|') {
                                                                                    errorWrapString(ByteTextCodec.unpack(new byte[]{}));
                                                                                    return null;
                                                                                }
                                                                                appendStringLiteral();
                                                                                StringBuilder buffer = stringBuf;
                                                                                buffer.setCharAt(buffer.length() - 1, '|');
                                                                            } else {
                                                                                tokenStart = start + 1;
                                                                            }
                                                                            quoted = true;
                                                                        }
                                                                        break next;
                                                                    // An operand on top makes this a function call named
                                                                    // by that operand; anything else opens a Group. If
                                                                    // nothing has been gathered yet, tokenStart simply
                                                                    // moves past the '('.
                                                                    case '(':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            int start = tokenStart;
                                                                            if (start < p) {
                                                                                pushToken();
                                                                            } else {
                                                                                tokenStart = start + 1;
                                                                            }
                                                                            if (stack.size() > 0) {
                                                                                TextNode top = (TextNode) stack.peek();
                                                                                if (top.isOperand()) {
                                                                                    stack.pop();
                                                                                    function:
                                                                                    {
                                                                                        if (stack.size() >= 1) {
                                                                                            if (top.getTypeCode() == -1) {
                                                                                                Operand2 nameToken = (Operand2) top;
                                                                                                // A name whose computed code equals this constant
                                                                                                // first takes a pending sheet prefix through
                                                                                                // applyPendingPrefix. A name that FunctionCatalog
                                                                                                // knows is used as it stands.
                                                                                                if (nameToken.computeCode(chars, this) == 13510798882111488L) {
                                                                                                    top = applyPendingPrefix(top);
                                                                                                    if (top == null) {
                                                                                                        return null;
                                                                                                    }
                                                                                                    break function;
                                                                                                }
                                                                                                if (FunctionCatalog.lookup(nameToken.getText(chars)) != null) {
                                                                                                    break function;
                                                                                                }
                                                                                            } else if (!ready && top.getTypeCode() == -3 && ((StructuredRef) top)
                                                                                                    .evaluateItem(chars, this) == 13510798882111488L) {
                                                                                                break function;
                                                                                            }
                                                                                            // An operator of precedence 1 or less just below the
                                                                                            // name is folded into the function's name. It takes
                                                                                            // the name as its right side and the operand under
                                                                                            // it as its left. When its precedence is above 0, a
                                                                                            // pending prefix is applied to that left operand
                                                                                            // first.
                                                                                            TextNode below = (TextNode) stack.peek();
                                                                                            if (below.isOperator()) {
                                                                                                Operation prefix = (Operation) below;
                                                                                                if (prefix.precedence() <= 1) {
                                                                                                    stack.pop();
                                                                                                    if (!prefix.setRight(top, this)) {
                                                                                                        return null;
                                                                                                    }
                                                                                                    if (stack.size() < 1) {
                                                                                                        errorWrap(new StringBuilder()
                                                                                                                .append(ByteTextCodec.unpack(new byte[]{})).append(prefix.symbol())
                                                                                                                .append('\''));
                                                                                                        return null;
                                                                                                    }
                                                                                                    TextNode left = (TextNode) stack.pop();
                                                                                                    if (!left.isOperand()) {
                                                                                                        errorWrap(new StringBuilder()
                                                                                                                .append(ByteTextCodec.unpack(new byte[]{})).append(prefix.symbol())
                                                                                                                .append('\''));
                                                                                                        return null;
                                                                                                    }
                                                                                                    if (prefix.precedence() > 0) {
                                                                                                        left = applyPendingPrefix(left);
                                                                                                        if (left == null) {
                                                                                                            return null;
                                                                                                        }
                                                                                                    }
                                                                                                    if (!prefix.setLeft(left, this)) {
                                                                                                        return null;
                                                                                                    }
                                                                                                    node = new FunctionNode.UnresolvedFunction(prefix);
                                                                                                    break push;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    node = new FunctionNode.UnresolvedFunction(top);
                                                                                    break push;
                                                                                }
                                                                            }
                                                                            node = new Operator.Group();
                                                                            break push;
                                                                        }
                                                                        break next;
                                                                    // Reduces back to the node the ')' closes, which
                                                                    // must come back as type 21 or -7, and pushes it as
                                                                    // an operand.
                                                                    case ')':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            node = parseUntilPrecedence(100);
                                                                            if (node == null) {
                                                                                return null;
                                                                            }
                                                                            if (node.getTypeCode() != 21 && node.getTypeCode() != -7) {
                                                                                errorWrapString(ByteTextCodec.unpack(new byte[]{}) + ")'");
                                                                                return null;
                                                                            }
                                                                            break push;
                                                                        }
                                                                        break next;
                                                                    case '*':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            node = new Operation.MultiplyOperator();
                                                                            break push;
                                                                        }
                                                                        break next;
                                                                    case '+':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            node = new Operation.AddOperator();
                                                                            break push;
                                                                        }
                                                                        break next;
                                                                    // ',' is a list operator unless localized with other
                                                                    // list and array separators. In that case it may be
                                                                    // the decimal separator or the array row separator,
                                                                    // and it otherwise ends a number in progress.
                                                                    case ',':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            if (!localized || listSeparator == ',' || arraySeparator == ',') {
                                                                                pushToken();
                                                                                node = Operation.newList();
                                                                                break push;
                                                                            }
                                                                            if (decimalSeparator == ',') {
                                                                                handleDecimalPoint();
                                                                            } else {
                                                                                if (rowSeparator == ',' && !startArrayRow()) {
                                                                                    return null;
                                                                                }
                                                                                if (inNumber) {
                                                                                    break endNumber;
                                                                                }
                                                                            }
                                                                        }
                                                                        break next;
                                                                    case '-':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            node = new Operation.SubtractOperator();
                                                                            break push;
                                                                        }
                                                                        break next;
                                                                    // '.' is a decimal point unless localized with a
                                                                    // different decimal separator. In that case it may
                                                                    // be the list or array separator, pushing a list
                                                                    // operator, or the row separator; otherwise it is
                                                                    // passed over.
                                                                    case '.':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            if (localized && decimalSeparator != '.') {
                                                                                if (listSeparator != '.' && arraySeparator != '.') {
                                                                                    if (rowSeparator == '.' && !startArrayRow()) {
                                                                                        return null;
                                                                                    }
                                                                                    break next;
                                                                                }
                                                                                pushToken();
                                                                                node = Operation.newList();
                                                                                break push;
                                                                            }
                                                                            handleDecimalPoint();
                                                                        }
                                                                        break next;
                                                                    case '/':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            node = new Operation.DivideOperator();
                                                                            break push;
                                                                        }
                                                                        break next;
                                                                    // A digit starts a number only at a token start, so
                                                                    // digits after letters, as in A1, stay in the span.
                                                                    // Inside a number, a digit extends the exponent, the
                                                                    // fraction or the integer part in that order of
                                                                    // priority. For example, 42.5 builds intPart 4 then
                                                                    // 42, then fracValue 5 with fracDigits 1.
                                                                    case '0':
                                                                    case '1':
                                                                    case '2':
                                                                    case '3':
                                                                    case '4':
                                                                    case '5':
                                                                    case '6':
                                                                    case '7':
                                                                    case '8':
                                                                    case '9':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            if (!inNumber) {
                                                                                if (tokenStart < p) {
                                                                                    break next;
                                                                                }
                                                                                inNumber = true;
                                                                            }
                                                                            int digit = ch - '0';
                                                                            int exp = exponent;
                                                                            if (exp > -1) {
                                                                                exponent = digit + exp * 10;
                                                                            } else {
                                                                                double fraction = fracValue;
                                                                                if (fraction > -1.0) {
                                                                                    fracValue = fraction * 10.0 + digit;
                                                                                    fracDigits++;
                                                                                } else {
                                                                                    double whole = intPart;
                                                                                    if (whole > -1.0) {
                                                                                        intPart = whole * 10.0 + digit;
                                                                                    } else {
                                                                                        intPart = digit;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        break next;
                                                                    case ':':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            node = new Operation.RangeOperator();
                                                                            break push;
                                                                        }
                                                                        break next;
                                                                    // Localized, and outside an array or with a row
                                                                    // separator other than ';', a ';' is the list
                                                                    // separator when configured as such, or else
                                                                    // possibly the decimal separator. When not
                                                                    // localized, or inside an array with ';' as the row
                                                                    // separator, it closes an array row through
                                                                    // startArrayRow.
                                                                    case ';':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            if (localized && (!inArray || rowSeparator != ';')) {
                                                                                if (listSeparator != ';' && arraySeparator != ';') {
                                                                                    if (decimalSeparator == ';') {
                                                                                        handleDecimalPoint();
                                                                                        break next;
                                                                                    }
                                                                                } else {
                                                                                    pushToken();
                                                                                    stack.push(Operation.newList());
                                                                                }
                                                                                if (inNumber) {
                                                                                    break endNumber;
                                                                                }
                                                                            } else if (!startArrayRow()) {
                                                                                return null;
                                                                            }
                                                                        }
                                                                        break next;
                                                                    // pushToken leaves tokenStart on the next character,
                                                                    // which is checked for '=' or '>'. The two-character
                                                                    // operators leave the switch to be pushed, with both
                                                                    // indexes advanced past the second character. A '<'
                                                                    // as the last character is an error.
                                                                    case '<':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            int following = tokenStart;
                                                                            if (following < length) {
                                                                                char c = chars[following];
                                                                                if (c == '=') {
                                                                                    operation = new Operation.LessEqualOperator();
                                                                                    break;
                                                                                }
                                                                                if (c == '>') {
                                                                                    operation = new Operation.NotEqualOperator();
                                                                                    break;
                                                                                }
                                                                                node = new Operation.LessOperator();
                                                                                break push;
                                                                            }
                                                                            errorWrapString(ByteTextCodec.unpack(new byte[]{}) + "<'");
                                                                            return null;
                                                                        }
                                                                        break next;
                                                                    case '=':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            node = new Operation.EqualOperator();
                                                                            break push;
                                                                        }
                                                                        break next;
                                                                    // Works like '<', but only '>=' forms a
                                                                    // two-character operator, and a '>' at the end of
                                                                    // the text is an error.
                                                                    case '>':
                                                                        if (inQuotes) {
                                                                            break literal;
                                                                        }
                                                                        if (!quoted && !inString && !inBrackets) {
                                                                            pushToken();
                                                                            int following = tokenStart;
                                                                            if (following < length) {
                                                                                if (chars[following] == '=') {
                                                                                    operation = new Operation.GreaterEqualOperator();
                                                                                    break;
                                                                                }
                                                                                node = new Operation.GreaterOperator();
                                                                                break push;
                                                                            }
                                                                            errorWrapString(ByteTextCodec.unpack(new byte[]{}) + ">'");
                                                                            return null;
                                                                        }
                                                                        break next;
                                                                    // Other characters are buffered text in a quoted
                                                                    // name. When localized they may be the list, array,
                                                                    // row or decimal separator. They also end any number
                                                                    // in progress.
                                                                    default:
                                                                        if (inQuotes) {
                                                                            stringBuf.append((char) ch);
                                                                        } else if (localized) {
                                                                            if (listSeparator == ch || arraySeparator == ch) {
                                                                                pushToken();
                                                                                node = Operation.newList();
                                                                                break push;
                                                                            }
                                                                            if (rowSeparator == ch) {
                                                                                if (!startArrayRow()) {
                                                                                    return null;
                                                                                }
                                                                                break next;
                                                                            }
                                                                            if (decimalSeparator == ch) {
                                                                                handleDecimalPoint();
                                                                                break next;
                                                                            }
                                                                        }
                                                                        if (inNumber) {
                                                                            break endNumber;
                                                                        }
                                                                        break next;
                                                                }
                                                                // Two-character comparison operator
                                                                stack.push(operation);
                                                                tokenStart++;
                                                                pos = pos + 1;
                                                                break next;
                                                            }
                                                        }
                                                        // Reached by the unlabeled breaks for a doubled
                                                        // quote in a string or quoted name and for an
                                                        // escaped bracket character. The escaped character
                                                        // is kept in the buffer, and the escape before it is
                                                        // dropped.
                                                        appendStringLiteral();
                                                        break next;
                                                    }
                                                    if (inQuotes) {
                                                        break literal;
                                                    }
                                                    if (quoted || inString || inBrackets) {
                                                        break next;
                                                    }
                                                    pushToken();
                                                    node = new Operation.PowerOperator();
                                                }
                                                stack.push(node);
                                                break next;
                                            }
                                            // ']' reduces back to the structured reference opened
                                            // by '['; anything else there is an error. A reference
                                            // that is not yet an operand gets a MissOperand item
                                            // before it is pushed back.
                                            if (!quoted && !inString) {
                                                pushToken();
                                                TextNode structuredRef = parseUntilPrecedence(100);
                                                if (structuredRef == null) {
                                                    return null;
                                                }
                                                if (structuredRef.getTypeCode() != -3) {
                                                    errorWrapString(ByteTextCodec.unpack(new byte[]{}) + "]'");
                                                    return null;
                                                }
                                                if (!structuredRef.isOperand()) {
                                                    ((StructuredRef) structuredRef).item = missing;
                                                }
                                                stack.push(structuredRef);
                                                inBrackets = false;
                                                break next;
                                            }
                                            if (inQuotes) {
                                                break literal;
                                            }
                                            break next;
                                        }
                                        if (inQuotes) {
                                            break literal;
                                        }
                                        // Closing an array, the reduction must yield an ArrayNode
                                        // (type 32). Row arrays that startArrayRow already left on
                                        // the stack are gathered, skipping type-15 nodes. Each
                                        // must have the same width as the last row, and all are
                                        // joined in source order into one multi-row ArrayNode.
                                        if (!quoted && !inString && !inBrackets) {
                                            pushToken();
                                            TextNode array = parseUntilPrecedence(100);
                                            if (array == null) {
                                                return null;
                                            }
                                            if (array.getTypeCode() != 32) {
                                                errorWrapString(ByteTextCodec.unpack(new byte[]{}) + "}'");
                                                return null;
                                            }
                                            merge:
                                            {
                                                if (stack.size() >= 1) {
                                                    if (((TextNode) stack.peek()).getTypeCode() == 15) {
                                                        stack.pop();
                                                        if (stack.size() < 0) {
                                                            break merge;
                                                        }
                                                    }
                                                    if (((TextNode) stack.peek()).getTypeCode() == 32) {
                                                        // Join the preceding one-row arrays into a single array
                                                        ArrayList rows = new ArrayList<>(Math.min(16, stack.size()));
                                                        ListUtil.addToList(array, rows);
                                                        int width = ((ArrayNode) array).rows[0].length;
                                                        TextNode previous = (TextNode) stack.pop();
                                                        while (true) {
                                                            if (((ArrayNode) previous).rows[0].length != width) {
                                                                errorWrapString(ByteTextCodec.unpack(new byte[]{}));
                                                                return null;
                                                            }
                                                            ListUtil.addToList(previous, rows);
                                                            if (stack.size() < 1) {
                                                                break;
                                                            }
                                                            previous = (TextNode) stack.pop();
                                                            if (previous.getTypeCode() == 15) {
                                                                if (stack.size() < 1) {
                                                                    break;
                                                                }
                                                                previous = (TextNode) stack.pop();
                                                            }
                                                            if (previous.getTypeCode() != 32) {
                                                                stack.push(previous);
                                                                break;
                                                            }
                                                        }
                                                        // Rows were collected last first, so they are copied
                                                        // back in reverse. For {1,2;3,4} the list holds the
                                                        // 3,4 row and then the 1,2 row, and the new node has
                                                        // 1,2 first.
                                                        int size = rows.size();
                                                        TextNode[][] textNodeArr = new TextNode[size][];
                                                        for (int row = 0; row < size; row++) {
                                                            textNodeArr[row] = ((ArrayNode) rows.get(size - row - 1)).rows[0];
                                                        }
                                                        array = new ArrayNode(textNodeArr);
                                                    }
                                                }
                                            }
                                            stack.push(array);
                                            inArray = false;
                                        }
                                        break next;
                                    }
                                    if (inQuotes) {
                                        break literal;
                                    }
                                    // '{' pushes an empty ArrayNode, which '}' and startArrayRow
                                    // later reduce back to.
                                    if (!quoted && !inString && !inBrackets) {
                                        pushToken();
                                        stack.push(new ArrayNode());
                                        inArray = true;
                                    }
                                    break next;
                                }
                            }
                            // Exponent marker of a number literal
                            if (!inQuotes) {
                                // An 'e' counts only inside a number, and a second 'e' abandons
                                // the literal. The character after it is consumed when it is a
                                // sign; otherwise pos steps back so that it is read as an exponent
                                // digit. So 1e-5 sets negExponent and exponent 5, giving 1 / 10^5.
                                // An 'e' at the end of the text also abandons the literal.
                                if (!quoted && !inString && !inBrackets && inNumber) {
                                    if (exponent > -1) {
                                        break endNumber;
                                    }
                                    exponent = 0;
                                    p++;
                                    pos = p;
                                    if (p == end) {
                                        break endNumber;
                                    }
                                    char sign = cs[p];
                                    if (sign == '-') {
                                        negExponent = true;
                                    } else {
                                        negExponent = false;
                                        if (sign != '+') {
                                            p--;
                                            pos = p;
                                        }
                                    }
                                }
                                break next;
                            }
                        }
                        // Characters inside a buffered quoted name are appended as text.
                        stringBuf.append((char) ch);
                        break next;
                    }
                    // Abandoning the number makes pushToken treat its characters as a plain span.
                    resetNumber();
                } else if (inQuotes) {
                    stringBuf.append((char) ch);
                } else if (!quoted && !inString && !inBrackets) {
                    pushToken();
                }
            }
            pos++;
        }
        // An unterminated string or quoted name, or an unclosed bracket, is an error. Otherwise
        // the last token is pushed and everything is reduced at level 111. More than one node left
        // on the stack afterwards means the parts were not joined into a single tree.
        if (!inString && !quoted) {
            if (inBrackets) {
                errorWrapString(ByteTextCodec.unpack(new byte[]{})
                        + "['");
                return null;
            }
            pushToken();
            TextNode result = parseUntilPrecedence(111);
            if (stack.size() > 1) {
                errorWrapString(ByteTextCodec.unpack(new byte[]{}));
                return null;
            }
            return result;
        }
        errorWrapString(ByteTextCodec.unpack(new byte[]{}));
        return null;
    }

    public static byte[] buildFormulaRecord(int i, int i2, boolean z, byte b) {
        // When z is set, the result is 7 bytes: byte 0 is 5, byte 2 is b, bytes 3 to 4 hold i as a
        // short, and byte 5 holds the low byte of i2. Otherwise it is 15 bytes: byte 0 is 7, byte
        // 4 is b, bytes 5 to 8 hold i, and bytes 9 to 10 hold i2 as a short. Unwritten bytes stay
        // zero, since new Java arrays are zero-filled.
        if (z) {
            byte[] bArr = new byte[7];
            bArr[0] = (byte) 5;
            bArr[2] = b;
            ListUtil.writeShort(3, (short) i, bArr);
            bArr[5] = (byte) i2;
            return bArr;
        }
        byte[] bArr2 = new byte[15];
        bArr2[0] = (byte) 7;
        bArr2[4] = b;
        ListUtil.writeInt(bArr2, 5, i);
        ListUtil.writeShort(9, (short) i2, bArr2);
        return bArr2;
    }

    /**
     * Each scope override runs the superclass version and then sets limit. It is 64 for the cell,
     * shared-formula and array scopes and 32 for the rest, and getColumnLimit reads it.
     */
    @Override
    public final void setBool() {
        super.setBool();
        limit = 32;
    }

    // Starts or continues a name with escaped characters, copying the plain part seen so far.
    public final void appendStringLiteral() {
        // Expects pos on the character to keep. When the buffer is started, pos − 1 must be the
        // escape or quote to drop, and the text from tokenStart up to pos − 2 is copied before the
        // kept character. For x|'y, with pos on the quote, the buffer becomes x' before the caller
        // turns the quote into '|'.
        if (this.inQuotes) {
            this.stringBuf.append(this.chars[this.pos]);
        } else {
            if (this.stringBuf == null) {
                // Capacity is at most 16; the buffer grows as needed.
                this.stringBuf = new StringBuilder(Math.min(16, (this.length - this.tokenStart) - 2));
            } else {
                this.stringBuf.setLength(0);
            }
            this.inQuotes = true;
            this.stringBuf.append(this.chars, this.tokenStart, (this.pos - this.tokenStart) - 1);
            this.stringBuf.append(this.chars[this.pos]);
        }
    }

    // Reads an error literal such as #DIV/0!, #N/A or #VALUE!.
    public final boolean parseErrorLiteral() {
        // pos is on the '#', and the caller has checked that three more characters exist. The
        // first letter is matched in upper or lower case, and later letters by OR-ing with 0x20,
        // which folds ASCII capitals to lower case. '/', '0', '!' and '?' must match exactly. Each
        // longer form checks its last index against length before reading it, and on a match pos
        // moves just past the literal.
        char[] cs = chars;
        int p = pos;
        char first = cs[p + 1];
        Stack stack = tokenStack;
        invalid:
        {
            ErrorValue value;
            found:
            {
                divide:
                {
                    if (first != 'D') {
                        startsWithN:
                        {
                            if (first != 'N') {
                                reference:
                                {
                                    if (first != 'R') {
                                        if (first != 'V') {
                                            if (first == 'd') {
                                                break divide;
                                            }
                                            if (first == 'n') {
                                                break startsWithN;
                                            }
                                            if (first == 'r') {
                                                break reference;
                                            }
                                            if (first != 'v') {
                                                break invalid;
                                            }
                                        }
                                        // #VALUE! spans seven characters, so its last index is p +
                                        // 6.
                                        int last = p + 6;
                                        if (last < length && (cs[p + 2] | 0x20) == 'a' && (cs[p + 3] | 0x20) == 'l'
                                                && (cs[p + 4] | 0x20) == 'u' && (cs[p + 5] | 0x20) == 'e'
                                                && cs[last] == '!') {
                                            pos = p + 7;
                                            value = ErrorValue.VALUE;
                                            break found;
                                        }
                                        break invalid;
                                    }
                                }
                                int last = p + 4;
                                if (last < length && (cs[p + 2] | 0x20) == 'e' && (cs[p + 3] | 0x20) == 'f' && cs[last] == '!') {
                                    pos = p + 5;
                                    value = ErrorValue.REF;
                                    break found;
                                }
                                break invalid;
                            }
                        }
                        // After N, the second character selects #N/A, #NAME? for A, or #NULL! and
                        // #NUM! for U, with the longer #NULL! tried first.
                        char second = cs[p + 2];
                        if (second != '/') {
                            name:
                            {
                                if (second != 'A') {
                                    if (second != 'U') {
                                        if (second == 'a') {
                                            break name;
                                        }
                                        if (second != 'u') {
                                            break invalid;
                                        }
                                    }
                                    int last = p + 5;
                                    int end = length;
                                    if (last < end && (cs[p + 3] | 0x20) == 'l' && (cs[p + 4] | 0x20) == 'l'
                                            && cs[last] == '!') {
                                        pos = p + 6;
                                        value = ErrorValue.NULL;
                                        break found;
                                    }
                                    int numEnd = p + 4;
                                    if (numEnd < end) {
                                        if ((cs[p + 3] | 0x20) == 'm' && cs[numEnd] == '!') {
                                            pos = last;
                                            value = ErrorValue.NUM;
                                            break found;
                                        }
                                    }
                                    break invalid;
                                }
                            }
                            int last = p + 5;
                            if (last < length && (cs[p + 3] | 0x20) == 'm' && (cs[p + 4] | 0x20) == 'e' && cs[last] == '?') {
                                pos = p + 6;
                                value = ErrorValue.NAME;
                                break found;
                            }
                            break invalid;
                        }
                        // #N/A fits within the four characters the caller has already checked, so
                        // no length test is needed.
                        if ((cs[p + 3] | 0x20) == 'a') {
                            pos = p + 4;
                            value = ErrorValue.NA;
                            break found;
                        }
                        break invalid;
                    }
                }
                int last = p + 6;
                if (last >= length || (cs[p + 2] | 0x20) != 'i' || (cs[p + 3] | 0x20) != 'v' || cs[p + 4] != '/'
                        || cs[p + 5] != '0' || cs[last] != '!') {
                    break invalid;
                }
                pos = p + 7;
                value = ErrorValue.DIV0;
            }
            stack.push(value);
            return true;
        }
        // No spelling matched, so the '#' is reported as an error.
        errorWrapString(ByteTextCodec.unpack(new byte[]{}) + "#'");
        return false;
    }

    // Reads an error literal by its localized keyword.
    public final boolean parseTableSpecifier() {
        // Keywords are tried in a fixed order and the first match wins, so a keyword that is a
        // prefix of a later one hides it. The matched ErrorValue is pushed, and matchKeyword
        // leaves pos past the keyword.
        boolean matched = matchKeyword(this.specialKeywords[0]);
        Stack stack = tokenStack;
        ErrorValue value;
        if (matched) {
            value = ErrorValue.DIV0;
        } else if (matchKeyword(this.specialKeywords[1])) {
            value = ErrorValue.NA;
        } else if (matchKeyword(this.specialKeywords[2])) {
            value = ErrorValue.NAME;
        } else if (matchKeyword(this.specialKeywords[3])) {
            value = ErrorValue.NULL;
        } else if (matchKeyword(this.specialKeywords[4])) {
            value = ErrorValue.NUM;
        } else if (matchKeyword(this.specialKeywords[5])) {
            value = ErrorValue.REF;
        } else {
            if (!matchKeyword(this.specialKeywords[6])) {
                errorWrapString(ByteTextCodec.unpack(new byte[]{}) + "#'");
                return false;
            }
            value = ErrorValue.VALUE;
        }
        stack.push(value);
        return true;
    }

    // Binds a pending sheet prefix ("Sheet!") on the stack to the given node.
    public final TextNode applyPendingPrefix(TextNode node) {
        // Needs a -4 operator on top with an operand below it; with fewer than two nodes, or a
        // different top, node comes back unchanged. Otherwise both are popped, node becomes the
        // right side and the operand the left, and the operator is returned in place of node. The
        // result is null after a refused link or a non-operand left side.
        Stack stack = tokenStack;
        if (stack.size() < 2) {
            return node;
        }
        TextNode top = (TextNode) stack.peek();
        if (top.getTypeCode() != -4) {
            return node;
        }
        stack.pop();
        Operation operation = (Operation) top;
        if (!operation.setRight(node, this)) {
            return null;
        }
        TextNode left = (TextNode) stack.pop();
        if (!left.isOperand()) {
            errorWrapString(ByteTextCodec.unpack(new byte[]{})
                    + "!'");
            return null;
        }
        if (!operation.setLeft(left, this)) {
            return null;
        }
        return operation;
    }

    public final boolean matchKeyword(char[] cArr) {
        // Tests whether the text at pos spells cArr, first checking that enough characters remain.
        // Index 0 lines up with the '#' at pos, which the caller has already matched, so
        // comparison starts at 1. Each keyword character is upper-cased before comparing, while
        // the input character is compared as it stands. On a match pos advances by the keyword
        // length, ending just past it.
        if (this.length - this.pos < cArr.length) {
            return false;
        }
        for (int i = 1; i < cArr.length; i++) {
            if (Character.toUpperCase(cArr[i]) != this.chars[this.pos + i]) {
                return false;
            }
        }
        this.pos += cArr.length;
        return true;
    }

    public final byte[] compileFormula(TextNode textNode, char[] cArr) {
        // Encodes an already parsed tree. measure runs first and may return a different node,
        // which is the one encoded after writeHeader runs with its flag false.
        GrowableBuffer growableRecord = new GrowableBuffer(0);
        TextNode measured = textNode.measure(cArr, this, growableRecord);
        growableRecord.writeHeader(this, false);
        measured.encode(cArr, this, growableRecord);
        return (byte[]) growableRecord.values;
    }

    public final byte[] parseAndCompile(char[] cArr, int i, int i2, boolean z) {
        // The full pipeline from characters to bytes: setInput, parseFormula, measure, writeHeader
        // with z, then encode, where the node that measure returns is the one encoded. A null from
        // any step ends the call with null; parseFormula reports its own errors through errorWrap
        // before returning null.
        setInput(cArr, i, i2);
        TextNode textNode = parseFormula();
        if (textNode == null) {
            return null;
        }
        GrowableBuffer growableRecord = new GrowableBuffer(0);
        TextNode measured = textNode.measure(cArr, this, growableRecord);
        if (measured == null) {
            return null;
        }
        growableRecord.writeHeader(this, z);
        if (measured.encode(cArr, this, growableRecord) == null) {
            return null;
        }
        return (byte[]) growableRecord.values;
    }

    public final void setInput(char[] cArr, int i, int i2) {
        // Parsing runs from i up to, but not including, i2. The token stack, the name buffer, the
        // number accumulator and three mode flags are cleared, while lookup tables and scope
        // settings keep their values.
        this.bracketed = false;
        this.arrayMode = false;
        this.namePending = false;
        this.tokenStack.clear();
        this.stringBuf = null;
        this.inQuotes = false;
        this.chars = cArr;
        this.length = i2;
        this.pos = i;
        this.tokenStart = i;
        resetNumber();
    }

    public final byte[] compile(String str, boolean z) {
        // Null or empty text is reported as an error and gives null. A leading '=' is skipped, so
        // "=A1+1" is parsed from index 1.
        if (StringUtil.isNullOrEmpty(str)) {
            errorWrapString(ByteTextCodec.unpack(new byte[]{}));
            return null;
        }
        char[] cArr = str.toCharArray();
        return parseAndCompile(cArr, cArr[0] == '=' ? 1 : 0, cArr.length, z);
    }

    /** resolveName: a quoted name is a DDE or OLE link's (made when create is set). */
    public final FormulaToken lookupName(String str, boolean create) {
        return resolveName(str, create);
    }

    public final FormulaToken lookupName(String str) {
        // Returns the sheet token for str, building nameTable on first use; loadNames runs only
        // while namesComplete is true.
        if (this.namesComplete && this.nameTable == null) {
            loadNames();
        }
        return (FormulaToken) this.nameTable.get(str);
    }

    public final void initCache() {
        this.cache = new CaseInsensitiveHashMap();
    }

    public final FormulaToken cachedToken(String name) {
        // The cache is created empty on first use, so the first lookup always misses.
        if (this.cache == null) {
            initCache();
        }
        return (FormulaToken) this.cache.get(name);
    }

    public final TextNode lookupUserRef(String name) {
        return this.userRefs == null ? null : (TextNode) this.userRefs.get(name);
    }

    public final int getColumnLimit() {
        // Returns 96 only when sheetScoped and bracketed are both set and limit is still 64. A
        // limit of 32 stays 32 in every case.
        return sheetScoped && bracketed && limit == 64 ? 96 : limit;
    }

    public final void resetNumber() {
        // Returns the number fields to their sentinels: -1 for the integer part, the fraction and
        // the exponent, 0 fraction digits, and a positive exponent sign.
        this.inNumber = false;
        this.intPart = -1.0;
        this.fracValue = -1.0;
        this.fracDigits = 0;
        this.exponent = -1;
        this.negExponent = false;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    public final void handleDecimalPoint() {
        // A second decimal point inside a number abandons it, so 1.2.3 is kept as text. A point at
        // a token start begins a number with integer part 0, so .5 reads as 0.5. A point after
        // other token text is left as part of that text. In the remaining cases the fraction
        // starts empty.
        if (this.inNumber) {
            if (this.fracValue > -1.0) {
                resetNumber();
                return;
            }
        } else if (this.tokenStart < this.pos) {
            return;
        } else {
            this.inNumber = true;
            this.intPart = 0.0;
        }
        this.fracValue = 0.0;
        this.fracDigits = 0;
    }

    // Closes the current array row and opens a new one.
    public final boolean startArrayRow() {
        // The row read so far must reduce to an ArrayNode at level 100. The finished row is pushed
        // back, and a fresh ArrayNode is opened for the next row, which '}' later joins with it.
        pushToken();
        TextNode row = parseUntilPrecedence(100);
        if (row == null) {
            return false;
        }
        if (row.getTypeCode() != 32) {
            errorWrap(new StringBuilder()
                    .append(ByteTextCodec.unpack(new byte[]{})).append(rowSeparator)
                    .append(ByteTextCodec.unpack(new byte[]{})));
            return false;
        }
        Stack stack = tokenStack;
        stack.push(row);
        stack.push(new ArrayNode());
        return true;
    }

    @Override
    public final void markCell() {
        super.markCell();
        limit = 64;
    }

    public final void setupSharedFormula() {
        // Calls the superclass markCell directly and sets limit to 64, the same end state as this
        // class's markCell.
        super.markCell();
        limit = 64;
    }

    @Override
    public final void markArea() {
        super.markArea();
        limit = 32;
    }

    @Override
    public final void markArray() {
        super.markArray();
        limit = 64;
    }

    @Override
    public final void setRef() {
        super.setRef();
        limit = 32;
    }

    @Override
    public final void setName() {
        super.setName();
        limit = 32;
    }

    @Override
    public final void setExtra() {
        super.setExtra();
        limit = 32;
    }

    @Override
    public final void setPredicate() {
        super.setPredicate();
        limit = 32;
    }

    @Override
    public final void setFunction() {
        super.setFunction();
        limit = 32;
    }

    @Override
    public final void setNamedFunction() {
        super.setNamedFunction();
        limit = 32;
    }

    /**
     * One link in parseUntilPrecedence's operator chain. next points to the entry whose operator
     * encloses this one, so the chain runs from the innermost operator outward. getBottomOperator
     * follows next to the outermost operator, the root of the tree built so far; an entry with no
     * next is itself the root.
     */
    public final class OperatorEntry {
        public OperatorEntry next;
        public final Operation operator;

        public OperatorEntry(OperatorEntry next, Operation operator2) {
            this.next = next;
            this.operator = operator2;
        }

        public final Operation getBottomOperator() {
            OperatorEntry operatorEntry = this.next;
            if (operatorEntry == null) {
                return this.operator;
            }
            while (operatorEntry.next != null) {
                operatorEntry = operatorEntry.next;
            }
            return operatorEntry.operator;
        }
    }

    /**
     * A stored formula that is only a shared formula (kind 1) or data table (kind 2) token for the
     * cell at row and column: with the legacy limits a 2-byte length, the token, a 2-byte row and
     * column; otherwise a 4-byte length, the token, a 4-byte row, a 2-byte column and an empty
     * 4-byte data length.
     */
    public static byte[] create(int row, int column, boolean legacy, byte kind) {
        if (legacy) {
            byte[] bytes = new byte[7];
            // The length 5 counts what follows it: the kind byte plus the 2-byte row and 2-byte
            // column.
            ListUtil.writeShort(0, (short) 5, bytes);
            bytes[2] = kind;
            ListUtil.writeShort(3, (short) row, bytes);
            ListUtil.writeShort(5, (short) column, bytes);
            return bytes;
        }
        byte[] bytes = new byte[15];
        // Here the length 7 counts the kind byte, the 4-byte row and the 2-byte column; the
        // trailing 4-byte zero lies outside that count.
        ListUtil.writeInt(bytes, 0, 7);
        bytes[4] = kind;
        ListUtil.writeInt(bytes, 5, row);
        ListUtil.writeShort(9, (short) column, bytes);
        ListUtil.writeInt(bytes, 11, 0);
        return bytes;
    }

    /** The shape whose formula is read (WorkbookReader2.loadPart). */
    public DrawingShape2 part;

    /** compile, as the package reader calls it for a shape's formula. */
    public final byte[] readBytes(String formula, boolean z) {
        return compile(formula, z);
    }

    /** compile, under the name the formula-cell handler calls it by. */
    public final byte[] lookupBytes(String formula, boolean z) {
        return compile(formula, z);
    }

    /** The bytes of the fallback formula text for the object holding the formula. */
    public final byte[] encodeDefault(String formula, Object source) {
        // source is stored in the inherited value field before compiling, and compile runs with
        // the flag false.
        this.value = source;
        return compile(formula, false);
    }

    /** The scope the formula-cell handler enters last; applyMode takes it as the type after a reset. */
    public int mode;

    public final void applyMode() {
        // mode is read before reset() runs, and type is assigned after it, so type ends up as the
        // entered scope whatever reset() sets.
        int scope = this.mode;
        reset();
        this.type = scope;
    }

    // The holder kinds (Workbook.Visitor's operations) under the names the formula-cell handler uses.
    public final void enterFirstScope() { markCell(); }
    /**
     * Each entry point runs the matching scope override, so limit ends at 64 after the first and
     * seventh scopes and at 32 after the others.
     */
    public final void enterSecondScope() { setName(); }
    public final void enterThirdScope() { setBool(); }
    public final void enterFourthScope() { setRef(); }
    public final void enterSixthScope() { markArea(); }
    public final void enterSeventhScope() { markArray(); }
    public final void enterEighthScope() { setFunction(); }
    public final void enterNinthScope() { setPredicate(); }
    public final void enterEleventhScope() { setNamedFunction(); }
    public final void enterTwelfthScope() { setExtra(); }
}
