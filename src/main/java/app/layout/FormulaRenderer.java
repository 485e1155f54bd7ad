/*
 * Converts a length-prefixed binary formula token stream into formula text that starts with '='.
 * render walks the tokens in stream order and builds the result in one shared StringBuilder,
 * alongside a list of offsets where each pending operand begins. Literals and references append
 * text and record their start. Operator and function tokens splice operator characters, separators
 * and function names back in at recorded offsets and shrink that list, so the finished expression
 * is left as one operand. renderFixedFunction handles fixed-argument calls on the same builder,
 * refName resolves the sheet part of cross-sheet references, and areaRef and singleCellRef format
 * reference data; array constant values are read through a second cursor, arrayPos, placed after
 * the token stream.
 */
package app.layout;

import app.chart3.CellAddressFormatter;
import app.text.StringUtil;
import app.bytes.LittleEndian;
import app.util.ListUtil;
import util.BorderApplier;
import java.util.ArrayList;
import app.formula.FunctionNameTable;
import tokens.TokenCursor;

/**
 * Turns a parsed formula token stream back into formula text.
 */
public final class FormulaRenderer {

    /**
     * Cursor into the value area that follows the token stream. render sets it to end + 4 before
     * the loop, and each array constant token advances it past the values it consumes, so several
     * array constants in one formula read consecutive value blocks in token order. Because it is
     * an instance field it keeps its last value after render returns, and the next render
     * overwrites it.
     */
    public int arrayPos;
    /**
     * Output buffer shared by render and renderFixedFunction. render empties it at the start of
     * each call and returns its contents at the end, so one instance renders one formula at a
     * time. renderFixedFunction works on whatever render has built so far and relies on the
     * offsets render recorded into the same text.
     */
    public final StringBuilder text = new StringBuilder();
    /**
     * Workbook that supplies the defined-name table, the reference table, the list of external
     * book records and the sheet count used to resolve name tokens and cross-sheet references.
     */
    public final Workbook2 book;

    public FormulaRenderer(Workbook2 book) {
        this.book = book;
    }

    /**
     * Renders a formula token stream. Returns null on an unsupported token.
     *
     * @param rowOffset row added to relative references
     * @param colOffset column added to relative references
     * @param data the token stream, prefixed by its length
     */
    public final String render(int rowOffset, int colOffset, byte[] data) {
        int length = data.length;
        // The first four bytes hold the byte length of the token stream, so tokens occupy offsets
        // 4 up to end. For a stored length of 10, tokens lie at offsets 4 to 13 and end is 14; the
        // loop stops once pos reaches 14.
        int end = LittleEndian.readInt(0, data) + 4;
        // Array constant values start four bytes past the end of the token stream: with end at 14
        // they are read from offset 18, and that offset is kept in the field so later array tokens
        // continue where earlier ones stopped.
        this.arrayPos = end + 4;
        StringBuilder text = this.text;
        // Clears the text left by the previous call. The builder is reused rather than
        // reallocated, so a second render on the same instance while one is still running would
        // wipe the first one's output.
        text.delete(0, text.length());
        // start positions of the operands rendered so far
        ArrayList parenPos = new ArrayList<>();
        // Parsing starts after the 4-byte length prefix. parenPos works as a stack of Integer
        // offsets into text: each operand pushes the offset where its text begins, and operators
        // and functions drop the entries of the operands they consume, leaving one entry for their
        // result.
        int pos = 4;
        String tempString = null;
        // Carries the out-flag from refName for cross-sheet references. refName resets it on every
        // call, so a bad sheet in one reference token does not mark the next one as bad.
        boolean refError = false;
        // Each pass consumes exactly one token and moves pos past it. The loop ends when pos
        // reaches end; a token whose size carries pos beyond end also ends it.
        while (pos < end) {
            byte ptg = data[pos];
            // Token 25 takes the else branch at the bottom of the loop; every other token byte
            // goes through this switch.
            if (ptg != 25) {
                switch (ptg) {
                    // Binary operators arrive after both operands are already in text, so the
                    // operator is inserted at the start offset of the right operand, the latest
                    // entry in parenPos. For the constants 1 then 2, text is "12" with starts [0,
                    // 1]; inserting '+' at 1 gives "1+2", and dropping the last entry leaves [0],
                    // the start of the whole expression.
                    case 3: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, '+');
                        // Removing the right operand's entry is what turns two operands into one;
                        // without it a later operator would splice in between the two sides
                        // instead of in front of the combined expression.
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 4: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, '-');
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 5: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, '*');
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 6: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, '/');
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 7: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, '^');
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 8: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, '&');
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 9: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, '<');
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    // Two-character comparison operators are inserted as a single string in one
                    // step. Offsets before the insertion point stay valid, and the only entry that
                    // would have shifted is the one dropped right after.
                    case 10: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, "<=");
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 11: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, '=');
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 12: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, ">=");
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 13: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, '>');
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 14: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, "<>");
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    // Token 15 joins its operands with a single space, token 16 with ';' and token
                    // 17 with ':', using the same insert-then-drop steps as the arithmetic
                    // operators above.
                    case 15: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, " ");
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 16: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, ";");
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    case 17: {
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, ":");
                        androidx.fragment.app.o_2.removeFromEnd(parenPos, 1);
                        break;
                    }
                    // Unary plus and minus take one operand, so the sign goes in front of it and
                    // no entry is dropped: the operand's entry now marks the start of the signed
                    // text. For tokens 1, 5, unary minus, add: "15" with starts [0, 1] becomes
                    // "1-5", then '+' at 1 gives "1+-5".
                    case 18: {
                        // "+"
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, "+");
                        // These tokens are one byte long and end with continue, so they advance
                        // pos themselves instead of reaching the shared increment after the
                        // switch.
                        pos++;
                        continue;
                    }
                    case 19: {
                        // "-"
                        int at = (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1);
                        text.insert(at, "-");
                        pos++;
                        continue;
                    }
                    // Percent is postfix: it is appended straight after the operand, which is the
                    // last text written, and the operand's start entry is left unchanged so "50"
                    // becomes "50%" as one operand.
                    case 20: {
                        // "%"
                        text.append("%");
                        pos++;
                        continue;
                    }
                    // Parentheses wrap the latest operand: '(' goes in at its start and ')' at the
                    // end, and the entry still points at the '(' so the grouped text counts as one
                    // operand. "1+2" with starts [0] becomes "(1+2)" with starts [0].
                    case 21: {
                        text.insert(((Integer) androidx.fragment.app.a_2.fromEnd(parenPos, 1)).intValue(), "(");
                        text.append(")");
                        pos++;
                        continue;
                    }
                    case 22:
                        // A missing argument adds no text. markOperandStart is called with text
                        // and parenPos, as it is just before a boolean or number is appended
                        // below, so the empty operand takes part in later separator insertion like
                        // any other argument.
                        androidx.fragment.app.a_2.markOperandStart(text, parenPos);
                        pos++;
                        continue;
                    case 23: {
                        // string literal, quotes doubled
                        pos++;
                        // The literal's 16-bit character count follows the token byte, and the
                        // characters take two bytes each, which is why strLen * 2 bytes are
                        // decoded from pos + 2.
                        int strLen = LittleEndian.readUnsignedShort(pos, data) & 0xffff;
                        if (strLen != 0) {
                            // Embedded quotes are doubled so the literal can sit inside the
                            // surrounding double quotes: He said "hi" is written as He said
                            // ""hi"".
                            tempString = StringUtil.replace(
                                    ByteEncoder.getInstance().decode(pos + 2, data, strLen * 2), "\"", "\"\"");
                        }
                        // With the count at offset 20 and 3 characters, the character bytes end at
                        // 20 + 2 + 6 = 28, the offset where the next token must start; productPlus
                        // is called with strLen, 2, 2 and pos to reach it.
                        pos = androidx.fragment.app.y0_2.productPlus(strLen, 2, 2, pos);
                        // The start is recorded before the opening quote, so operators and
                        // functions later splice in front of the quote and never inside the
                        // literal.
                        ListUtil.push(text.length(), parenPos);
                        text.append("\"");
                        // An empty literal skips decoding and renders as two quote characters.
                        // tempString is only read when strLen is nonzero, and in that case it was
                        // set in the same pass, so text from an earlier literal is never appended.
                        if (strLen != 0) {
                            text.append(tempString);
                        }
                        text.append("\"");
                        continue;
                    }
                    // Operand, function and reference tokens. Many token values are grouped three
                    // to a case, for example 36, 68 and 100, and every value in a group is
                    // rendered the same way here.
                    default: {
                        Workbook2 book = this.book;
                        switch (ptg) {
                            case 28: {
                                // error constant
                                int p = TokenCursor.skipRef(text, parenPos, pos, 1);
                                // skipRef receives text and parenPos along with pos, and the
                                // one-byte error code is read at the offset it returns; pos then
                                // moves just past that byte. ErrorValue.codeToString gives the
                                // code's display text.
                                text.append(ErrorValue.codeToString(data[p]));
                                pos = p + 1;
                                continue;
                            }
                            // Booleans take two bytes, the token and one value byte; zero renders
                            // as FALSE and any other value as TRUE.
                            case 29: {
                                pos++;
                                androidx.fragment.app.a_2.markOperandStart(text, parenPos);
                                text.append(data[pos] == 0 ? "FALSE" : "TRUE");
                                pos++;
                                continue;
                            }
                            case 30: {
                                // Integer constant: an unsigned 16-bit value right after the token
                                // byte, masked to 0 to 65535 and written in decimal, so the token
                                // spans 3 bytes in all.
                                int value = LittleEndian.readUnsignedShort(pos + 1, data);
                                androidx.fragment.app.a_2.markOperandStart(text, parenPos);
                                String[] names = FunctionNameTable.names;
                                text.append(Integer.toString(value & 0xffff));
                                pos += 3;
                                continue;
                            }
                            case 31: {
                                // An 8-byte double follows the token byte, so the token spans 9
                                // bytes.
                                double number = LittleEndian.readDouble(pos + 1, data);
                                androidx.fragment.app.a_2.markOperandStart(text, parenPos);
                                // Values below 1E21 whose magnitude is above 1e-21 go through
                                // toPlainString. Values of 1E21 or more, and magnitudes up to
                                // 1e-21 including zero, go through formatSpecial. So 2.5 takes the
                                // plain path while 0.0 and 5E21 take formatSpecial.
                                text.append(!(number >= 1E21) && !(Math.abs(number) <= 1e-21)
                                        ? StringUtil.toPlainString(number) : FunctionNameTable.formatSpecial(number));
                                pos += 9;
                                continue;
                            }
                            case 32:
                            case 64:
                            case 96: {
                                // array constant; its values follow the token stream
                                if (this.arrayPos == 0) {
                                    this.arrayPos = pos + 4;
                                }
                                // The '{' opening the constant is recorded as the operand's start,
                                // so a following operator splices in front of the brace.
                                ListUtil.push(text.length(), parenPos);
                                text.append('{');
                                // The value block opens with the column count and then the row
                                // count, four bytes each; after the second read arrayPos is moved
                                // 4 more bytes, to the first value.
                                int numCol = LittleEndian.readInt(this.arrayPos, data);
                                int numRow = LittleEndian.readInt(this.arrayPos += 4, data);
                                this.arrayPos += 4;
                                // Values are stored row by row. ',' separates columns and ';'
                                // separates rows, and neither is written after the last item, so a
                                // 2 by 2 block holding the numbers 1, 2, 3, 4 renders as
                                // {1.0,2.0;3.0,4.0}.
                                for (int tRow = 0; tRow < numRow; tRow++) {
                                    for (int tCol = 0; tCol < numCol; tCol++) {
                                        int p = this.arrayPos;
                                        // The first byte of each value is its type: 0 for a
                                        // number, 1 for a string, 2 for a boolean and 4 for an
                                        // error code. p starts at this type byte and arrayPos is
                                        // moved past the value by each branch.
                                        byte type = data[p];
                                        if (type != 0) {
                                            if (type != 1) {
                                                int next;
                                                if (type != 2) {
                                                    if (type != 4) {
                                                        // A type byte other than 0, 1, 2 or 4 writes nothing
                                                        // and leaves arrayPos where it was, so the next
                                                        // column reads from the same byte.
                                                        continue;
                                                    }
                                                    p++;
                                                    // The error code is read from the byte after the
                                                    // type byte and written as display text; arrayPos
                                                    // then moves 5 bytes, the type byte plus four more.
                                                    text.append(ErrorValue.codeToString(data[p]));
                                                    if (tCol != numCol - 1) {
                                                        text.append(',');
                                                    }
                                                    next = this.arrayPos + 5;
                                                } else {
                                                    p++;
                                                    // StringBuilder.append(boolean) writes lowercase
                                                    // true or false; a value byte of 1 is true and
                                                    // anything else false. The entry spans 2 bytes, type
                                                    // and value.
                                                    text.append(data[p] == 1);
                                                    if (tCol != numCol - 1) {
                                                        text.append(',');
                                                    }
                                                    next = this.arrayPos + 2;
                                                }
                                                // Error and boolean entries write their own
                                                // separator and continue from here, so they skip the
                                                // shared ',' at the bottom of the column loop.
                                                this.arrayPos = next;
                                                continue;
                                            }
                                            p++;
                                            this.arrayPos = p;
                                            // String entries carry a 16-bit character count after
                                            // the type byte, with two bytes per character. For a
                                            // 3-character string whose type byte is at 40, the
                                            // count sits at 41, the characters at 43 to 48, and
                                            // the next entry starts at 49.
                                            int tempLen = LittleEndian.readUnsignedShort(p, data) & 0xffff;
                                            // A nonempty string is written in quotes exactly as
                                            // decoded, with embedded quotes left as they are. An
                                            // empty string writes nothing at all and only skips
                                            // its 2-byte count.
                                            if (tempLen != 0) {
                                                text.append("\"");
                                                ByteEncoder encoder = ByteEncoder.getInstance();
                                                int start = this.arrayPos + 2;
                                                int byteCount = tempLen * 2;
                                                String value = encoder.decode(start, data, byteCount);
                                                this.arrayPos = byteCount + 2 + this.arrayPos;
                                                text.append(value);
                                                text.append("\"");
                                            } else {
                                                this.arrayPos += 2;
                                            }
                                            // On the last column no separator follows; otherwise
                                            // control falls through to the shared ',' below the
                                            // type checks.
                                            if (tCol == numCol - 1) {
                                                continue;
                                            }
                                        } else {
                                            p++;
                                            this.arrayPos = p;
                                            // Numbers take 9 bytes, type plus an 8-byte double.
                                            // StringBuilder.append(double) uses Double.toString,
                                            // so 1 is written as 1.0 and 1E22 as 1.0E22.
                                            text.append(LittleEndian.readDouble(p, data));
                                            this.arrayPos += 8;
                                            if (tCol == numCol - 1) {
                                                continue;
                                            }
                                        }
                                        text.append(',');
                                    }
                                    // Rows are separated by ';' except after the last row, so a
                                    // single-row array contains no ';'.
                                    if (tRow != numRow - 1) {
                                        text.append(';');
                                    }
                                }
                                text.append('}');
                                // The array token itself spans 8 bytes in the token stream; its
                                // values were read from the separate area through arrayPos, which
                                // does not count towards pos.
                                pos += 8;
                                continue;
                            }
                            case 33:
                            case 65:
                            case 97:
                                // function with a fixed argument count
                                pos++;
                                // pos now points at the 2-byte function id, which
                                // renderFixedFunction reads; the arguments are taken from the
                                // offsets already in parenPos and are rewritten in place.
                                renderFixedFunction(pos, parenPos, data);
                                // Skips the 2-byte id, so the token spans 3 bytes. If
                                // renderFixedFunction returns early because too few operands are
                                // recorded, the call is left out of the text but parsing still
                                // continues with the next token.
                                pos += 2;
                                continue;
                            case 34:
                            case 66:
                            case 98: {
                                // function with a variable argument count
                                pos++;
                                // After the token byte comes one byte holding the argument count,
                                // then the 2-byte function id at pos + 1, so the whole token spans
                                // 4 bytes.
                                int funcId = LittleEndian.readUnsignedShort(pos + 1, data);
                                int funcIndex = 0xffff & funcId;
                                // Id 255 takes the else branch below, which adds no name of its
                                // own; every other id gets a name from the switch or from
                                // FunctionInfo.
                                if (funcIndex != 255) {
                                    int arg = 1;
                                    int size;
                                    // Inserts ';' before each argument but the first, working back
                                    // from the last one: arg 1 uses entry size - 1, arg 2 entry
                                    // size - 2, and so on, and the call's return value becomes the
                                    // next arg. Going backwards matters because each insertion
                                    // only shifts text after it, so offsets still to be used stay
                                    // correct. Three arguments "abc" with starts [0, 1, 2] become
                                    // "a;b;c".
                                    while (true) {
                                        int argCount = 0xff & data[pos];
                                        size = parenPos.size();
                                        if (arg >= argCount) {
                                            break;
                                        }
                                        arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) parenPos.get(size - arg),
                                                text, ';', arg, 1);
                                    }
                                    // startIndex is the entry of the first argument: with 5
                                    // entries and 3 arguments it is 2, so the name goes in front
                                    // of the first of the last three operands.
                                    int startIndex = size - (data[pos] & 0xff);
                                    int start;
                                    if (startIndex < parenPos.size()) {
                                        start = (Integer) parenPos.get(startIndex);
                                    } else {
                                        start = text.length();
                                        ListUtil.push(start, parenPos);
                                    }
                                    String name;
                                    // Ids with a fixed spelling are mapped directly; any other id
                                    // is looked up in FunctionInfo. Each name string already ends
                                    // in '(' so one insert places both the name and the opening
                                    // parenthesis.
                                    switch (funcId) {
                                        case 0: name = "COUNT("; break;
                                        case 1: name = "IF("; break;
                                        case 4: name = "SUM("; break;
                                        case 5: name = "AVERAGE("; break;
                                        case 6: name = "MIN("; break;
                                        case 7: name = "MAX("; break;
                                        case 8: name = "ROW("; break;
                                        case 9: name = "COLUMN("; break;
                                        case 11: name = "NPV("; break;
                                        case 12: name = "STDEV("; break;
                                        case 13: name = "DOLLAR("; break;
                                        case 14: name = "FIXED("; break;
                                        case 28: name = "LOOKUP("; break;
                                        case 29: name = "INDEX("; break;
                                        case 36: name = "AND("; break;
                                        case 37: name = "OR("; break;
                                        case 46: name = "VAR("; break;
                                        case 49: name = "LINEST("; break;
                                        case 50: name = "TREND("; break;
                                        case 51: name = "LOGEST("; break;
                                        case 52: name = "GROWTH("; break;
                                        case 56: name = "PV("; break;
                                        case 57: name = "FV("; break;
                                        case 59: name = "PMT("; break;
                                        case 62: name = "IRR("; break;
                                        case 64: name = "MATCH("; break;
                                        case 70: name = "WEEKDAY("; break;
                                        case 78: name = "OFFSET("; break;
                                        case 82: name = "SEARCH("; break;
                                        case 100: name = "CHOOSE("; break;
                                        case 101: name = "HLOOKUP("; break;
                                        case 102: name = "VLOOKUP("; break;
                                        case 109: name = "LOG("; break;
                                        case 115: name = "LEFT("; break;
                                        case 116: name = "RIGHT("; break;
                                        case 120: name = "SUBSTITUTE("; break;
                                        case 124: name = "FIND("; break;
                                        case 125: name = "CELL("; break;
                                        case 144: name = "DDB("; break;
                                        case 148: name = "INDIRECT("; break;
                                        case 169: name = "COUNTA("; break;
                                        case 183: name = "PRODUCT("; break;
                                        case 193: name = "STDEVP("; break;
                                        case 194: name = "VARP("; break;
                                        case 197: name = "TRUNC("; break;
                                        case 204: name = "DOLLAR("; break;
                                        case 216: name = "RANK("; break;
                                        case 219: name = "ADDRESS("; break;
                                        case 220: name = "DAYS360("; break;
                                        case 227: name = "MEDIAN("; break;
                                        case 228: name = "SUMPRODUCT("; break;
                                        case 269: name = "AVEDEV("; break;
                                        case 270: name = "BETADIST("; break;
                                        case 272: name = "BETAINV("; break;
                                        case 317: name = "PROB("; break;
                                        case 318: name = "DEVSQ("; break;
                                        case 319: name = "GEOMEAN("; break;
                                        case 320: name = "HARMEAN("; break;
                                        case 321: name = "SUMSQ("; break;
                                        case 322: name = "KURT("; break;
                                        case 323: name = "SKEW("; break;
                                        case 324: name = "ZTEST("; break;
                                        case 329: name = "PERCENTRANK("; break;
                                        case 330: name = "MODE("; break;
                                        case 336: name = "CONCATENATE("; break;
                                        case 344: name = "SUBTOTAL("; break;
                                        case 345: name = "SUMIF("; break;
                                        case 354: name = "ROMAN("; break;
                                        case 358: name = "GETPIVOTDATA("; break;
                                        case 359: name = "HYPERLINK("; break;
                                        case 361: name = "AVERAGEA("; break;
                                        case 363: name = "MINA("; break;
                                        case 364: name = "STDEVPA("; break;
                                        case 366: name = "STDEVA("; break;
                                        case 367: name = "VARA("; break;
                                        default: {
                                            FunctionInfo info = FunctionInfo.lookup(funcIndex);
                                            // An id unknown to FunctionInfo leaves the text with
                                            // any separators already inserted but without a name
                                            // or closing parenthesis, and moves pos past the count
                                            // byte and 2-byte id.
                                            if (info == null) {
                                                pos += 3;
                                                continue;
                                            }
                                            name = androidx.fragment.app.a_2.appendAndGet(new StringBuilder(), info.name, "(");
                                        }
                                    }
                                    // Inserting at the first argument's start puts the name
                                    // straight before the arguments, so "a;b;c" at offset 0
                                    // becomes "SUM(a;b;c" before the closing parenthesis is added.
                                    text.insert(start, name);
                                    // With more than one argument, every argument entry after the
                                    // first is removed, so the first argument's entry, which now
                                    // points at the inserted name, stands for the whole call.
                                    // Three arguments with starts [0, 2, 4] leave [0].
                                    if ((data[pos] & 0xff) - 1 > 0) {
                                        int listSize = parenPos.size();
                                        int argCount = data[pos] & 0xff;
                                        ListUtil.removeRange(parenPos, listSize - argCount + 1, argCount - 1);
                                    }
                                    text.append(")");
                                } else {
                                    // add-in or macro function: arguments joined with ','
                                    int argCount = (data[pos] & 0xff) - 1;
                                    // Walks back from the last argument inserting ',' before each
                                    // one but the first, in the same backward order as the
                                    // named-function loop so the offsets still to be used stay
                                    // valid.
                                    for (int arg = 1; arg < argCount; arg = android.support.v4.media.a_2.insertSeparatorAndCount(
                                            (Integer) androidx.fragment.app.a_2.fromEnd(parenPos, arg), text, ',', arg, 1)) {
                                    }
                                    // start is the first real argument, so '(' lands between the
                                    // name operand and its arguments: "MYFNxy" with starts [0, 4,
                                    // 5] gets ',' at 5 and then '(' at 4, giving "MYFN(x,y".
                                    int startIndex = parenPos.size() - argCount;
                                    int start;
                                    if (startIndex < parenPos.size()) {
                                        start = (Integer) parenPos.get(startIndex);
                                    } else {
                                        // With no arguments besides the name, startIndex equals
                                        // the list size; the current end of text is used and
                                        // pushed, so the output reads name().
                                        start = text.length();
                                        ListUtil.push(start, parenPos);
                                    }
                                    text.insert(start, "(");
                                    // Removal here uses the full count including the name, so
                                    // every entry after the name's is dropped and the name's entry
                                    // spans the whole call: [0, 4, 5] with a count of 3 shrinks to
                                    // [0].
                                    if ((data[pos] & 0xff) - 1 > 0) {
                                        int listSize = parenPos.size();
                                        int count = data[pos] & 0xff;
                                        ListUtil.removeRange(parenPos, listSize - count + 1, count - 1);
                                    }
                                    text.append(")");
                                }
                                // Both branches skip the count byte and the 2-byte id; with the
                                // token byte skipped before them, the token spans 4 bytes.
                                pos += 3;
                                continue;
                            }
                            case 35:
                            case 67:
                            case 99: {
                                // defined name
                                int p = TokenCursor.skipRef(text, parenPos, pos, 1);
                                // The stored name index is one-based; subtracting 1 gives the
                                // position in the defined-name table, so a stored 1 selects the
                                // first entry.
                                int nameIndex = (LittleEndian.readUnsignedShort(p, data) & 0xffff) - 1;
                                // Local defined names are written as "$$" followed by the name's
                                // definition text.
                                text.append("$$");
                                text.append(book.definedNameTable.getName(nameIndex).definition.text);
                                // The name data occupies 4 bytes after p, though only its first
                                // two are read.
                                pos = p + 4;
                                continue;
                            }
                            case 36:
                            case 68:
                            case 100: {
                                // cell reference
                                int p = TokenCursor.skipRef(text, parenPos, pos, 1);
                                StringBuilder refB = new StringBuilder("[.");
                                // Cell references are written as "[." plus the formatted cell plus
                                // "]".
                                String cell = singleCellRef(p, data);
                                text.append(refB.append(cell).append("]").toString());
                                // The cell data is a 4-byte row and a 2-byte column, 6 bytes after
                                // p.
                                pos = p + 6;
                                continue;
                            }
                            case 37:
                            case 69:
                            case 101: {
                                // area reference
                                pos = TokenCursor.skipRef(text, parenPos, pos, 1);
                                StringBuilder refB = new StringBuilder("[.");
                                // Area data is 12 bytes: first and last row as 4-byte values, then
                                // first and last column as 2-byte values, the layout areaRef
                                // reads.
                                String area = areaRef(pos, data);
                                text.append(refB.append(area).append("]").toString());
                                pos += 12;
                                continue;
                            }
                            case 38:
                            case 39:
                            case 40:
                            case 70:
                            case 71:
                            case 72:
                            case 102:
                            case 103:
                            case 104:
                                // These tokens are skipped by size without adding text or a
                                // parenPos entry: 7 bytes for each value in this group and 3 bytes
                                // for each value in the next.
                                pos += 7;
                                continue;
                            case 41:
                            case 73:
                            case 105:
                                pos += 3;
                                continue;
                            case 42:
                            case 74:
                            case 106:
                                // An invalid cell reference still becomes an operand with a start
                                // entry, written as [.#REF!#REF!], and the token is skipped as 7
                                // bytes.
                                ListUtil.push(text.length(), parenPos);
                                text.append("[.#REF!#REF!]");
                                pos += 7;
                                continue;
                            case 43:
                            case 75:
                            case 107:
                                ListUtil.push(text.length(), parenPos);
                                text.append("[.#REF!#REF!]");
                                // The area form of the invalid reference spans 13 bytes, the token
                                // byte plus 12 bytes of area data.
                                pos += 13;
                                continue;
                            case 44:
                            case 76:
                            case 108: {
                                // cell reference relative to the formula's cell
                                int p = TokenCursor.skipRef(text, parenPos, pos, 1);
                                StringBuilder refB = new StringBuilder("[.");
                                // The flags byte at p + 5 is the high byte of the 2-byte column at
                                // p + 4. Below, a clear 0x40 bit puts '$' before the column and a
                                // clear 0x80 bit puts '$' before the row.
                                int flagsPos = p + 5;
                                // resolveRow and resolveColumn receive the stored position, the
                                // offset passed to render and the flags byte; render's rowOffset
                                // and colOffset reach cell references only through these two calls
                                // and the area case below.
                                int row = ListUtil.resolveRow(data, p, rowOffset, data[flagsPos]);
                                int col = ListUtil.resolveColumn(data, p + 4, colOffset, data[flagsPos]);
                                byte flagsByte = data[flagsPos];
                                StringBuilder cell = new StringBuilder();
                                int flags = flagsByte & 0xff;
                                if ((flags & 0x40) == 0) {
                                    cell.append('$');
                                }
                                CellAddressFormatter.appendColumnLetters(col, cell);
                                if ((flags & 0x80) == 0) {
                                    cell.append('$');
                                }
                                // Rows are stored zero-based and shown one-based, so a resolved
                                // row of 4 is written as 5, after the column letters and any '$'.
                                row++;
                                String cellText = ListUtil.asString(cell.append(Integer.toString(row)));
                                text.append(refB.append(cellText).append("]").toString());
                                pos = p + 6;
                                continue;
                            }
                            case 45:
                            case 77:
                            case 109: {
                                // area relative to the formula's cell; offsets apply to the non-absolute parts
                                pos = TokenCursor.skipRef(text, parenPos, pos, 1);
                                StringBuilder refB = new StringBuilder("[.");
                                // Stored layout at pos: first row at +0, last row at +4, first
                                // column at +8 and last column at +10; the flag bits sit in the
                                // high bytes of the column fields, at +9 and +11.
                                int firstRow = LittleEndian.readInt(pos, data);
                                int firstCol = ListUtil.readShort(pos + 8, data);
                                int lastRow = LittleEndian.readInt(pos + 4, data);
                                int lastCol = ListUtil.readShort(pos + 10, data);
                                StringBuilder area = new StringBuilder();
                                int firstFlags = data[pos + 9] & 0xff;
                                boolean firstRowAbs = (firstFlags & 0x80) == 0;
                                boolean firstColAbs = (firstFlags & 0x40) == 0;
                                int lastFlags = data[pos + 11] & 0xff;
                                boolean lastRowAbs = (lastFlags & 0x80) == 0;
                                boolean lastColAbs = (lastFlags & 0x40) == 0;
                                // Rows 0 through 1048575 cover every row, so only the two columns
                                // are written, separated by ":."; rowOffset and colOffset are not
                                // applied in this form.
                                if (firstRow == 0 && lastRow == 1048575) {
                                    // whole column ref
                                    if (firstColAbs) {
                                        area.append("$");
                                    }
                                    CellAddressFormatter.appendColumnLetters(firstCol, area);
                                    area.append(':');
                                    area.append('.');
                                    if (lastColAbs) {
                                        area.append("$");
                                    }
                                    CellAddressFormatter.appendColumnLetters(lastCol, area);
                                } else {
                                    // Columns 0 through 16383 cover every column, so only the row
                                    // numbers are written, one-based: rows 4 and 6 with both flags
                                    // clear give "$5:.$7". No offsets are applied.
                                    if (firstCol == 0 && lastCol == 16383) {
                                        // whole row ref
                                        if (firstRowAbs) {
                                            area.append("$");
                                        }
                                        firstRow++;
                                        area.append(firstRow);
                                        area.append(":.");
                                        if (lastRowAbs) {
                                            area.append("$");
                                        }
                                    } else {
                                        // A relative column is shifted by colOffset and wraps past
                                        // the last column: 16380 + 10 = 16390 exceeds 16383, so
                                        // 16383 and then 1 are subtracted, leaving column index 6.
                                        if (firstColAbs) {
                                            area.append('$');
                                        } else {
                                            firstCol += colOffset;
                                            if (firstCol > 16383) {
                                                firstCol -= 16383;
                                                firstCol--;
                                            }
                                        }
                                        CellAddressFormatter.appendColumnLetters(firstCol, area);
                                        if (firstRowAbs) {
                                            area.append('$');
                                        } else {
                                            // A relative row wraps the same way: 1048570 + 10 =
                                            // 1048580 becomes 1048580 - 1048575 - 1 = 4, printed
                                            // as row 5.
                                            firstRow += rowOffset;
                                            if (firstRow > 1048575) {
                                                firstRow = firstRow - 1048575 - 1;
                                            }
                                        }
                                        area.append(firstRow + 1);
                                        area.append(':');
                                        area.append('.');
                                        if (lastColAbs) {
                                            area.append('$');
                                        } else {
                                            // The last corner follows the same shift and wrap
                                            // rules on its own flags, so an area whose first
                                            // corner is absolute and last corner relative moves
                                            // only its end.
                                            lastCol += colOffset;
                                            if (lastCol > 16383) {
                                                lastCol -= 16383;
                                                lastCol--;
                                            }
                                        }
                                        CellAddressFormatter.appendColumnLetters(lastCol, area);
                                        if (lastRowAbs) {
                                            area.append('$');
                                        } else {
                                            lastRow += rowOffset;
                                            if (lastRow > 1048575) {
                                                lastRow = lastRow - 1048575 - 1;
                                            }
                                        }
                                    }
                                    // This append serves both the whole-row branch, where lastRow
                                    // is unshifted, and the general branch, where it may have been
                                    // shifted; the +1 turns the zero-based row into the displayed
                                    // number.
                                    area.append(lastRow + 1);
                                }
                                String areaText = ListUtil.asString(area);
                                // The result is wrapped as "[." plus the area plus "]", the same
                                // form plain areas get.
                                text.append(refB.append(areaText).append("]").toString());
                                pos += 12;
                                continue;
                            }
                            case 57:
                            case 89:
                            case 121: {
                                // name from this or an external workbook
                                int p = TokenCursor.skipRef(text, parenPos, pos, 1);
                                // refIndex selects an entry in the workbook's reference table,
                                // whose record key gives the index of the book the name comes
                                // from.
                                int refIndex = LittleEndian.readUnsignedShort(p, data) & 0xffff;
                                int bookIndex = book.refTable.getRecordKey(refIndex);
                                ValueList books = book.colorPalette;
                                ExternalLink externalBook;
                                // book.colorPalette is the list of ExternalLink records checked
                                // here. The local defined-name table is used when that list is
                                // null, the index is past its end, or the record refers to this
                                // workbook itself.
                                if (books == null || bookIndex >= books.size()
                                        || (externalBook = book.colorPalette.getRecord(bookIndex)).isSelfRef()) {
                                    externalBook = null;
                                }
                                // The 2-byte name index follows the reference index; as in the
                                // defined-name token it is one-based, so both branches subtract 1.
                                p += 2;
                                int nameIndex = LittleEndian.readUnsignedShort(p, data) & 0xffff;
                                String name;
                                if (externalBook == null) {
                                    nameIndex--;
                                    name = book.definedNameTable.getName(nameIndex).definition.text;
                                } else {
                                    if (!externalBook.isLoaded()) {
                                        // A name in an external book that has not been loaded
                                        // cannot be resolved, so the whole render call returns
                                        // null rather than partial text.
                                        return null;
                                    }
                                    ArrayList names = externalBook.names;
                                    nameIndex--;
                                    // External names are written in upper case; local names in
                                    // this case are written as stored, without the "$$" prefix the
                                    // defined-name token adds.
                                    name = ((ExternalNameRef) names.get(nameIndex)).header.text.toUpperCase();
                                }
                                text.append(name);
                                // p was already moved past the 2-byte reference index; 4 more
                                // bytes remain in this token.
                                pos = p + 4;
                                continue;
                            }
                            case 58:
                            case 90:
                            case 122: {
                                // cell reference on another sheet
                                ListUtil.push(text.length(), parenPos);
                                pos++;
                                text.append("[");
                                // refName reports failure through a one-element array; its value
                                // is copied back into refError for the check below.
                                boolean[] rappRef1 = {refError};
                                String sheet = refName(data, pos, rappRef1);
                                refError = rappRef1[0];
                                String cell = ".#REF!#REF!";
                                // When the sheet is out of range the sheet text is dropped and
                                // .#REF!#REF! replaces the cell, giving [.#REF!#REF!]; the cell
                                // data is still skipped so the next token is read from the right
                                // offset.
                                if (refError) {
                                    pos += 2;
                                } else {
                                    text.append(sheet);
                                    text.append('.');
                                    pos += 2;
                                    // With a valid sheet the text is "[" plus the sheet text, ".",
                                    // the formatted cell and "]".
                                    cell = singleCellRef(pos, data);
                                }
                                text.append(cell);
                                text.append(']');
                                // Skips the 6 bytes of cell data; with the token byte and the
                                // 2-byte index the token spans 9 bytes.
                                pos += 6;
                                continue;
                            }
                            case 59:
                            case 91:
                            case 123: {
                                // area on another sheet
                                ListUtil.push(text.length(), parenPos);
                                pos++;
                                text.append('[');
                                boolean[] rappRef1 = {refError};
                                String sheet = refName(data, pos, rappRef1);
                                refError = rappRef1[0];
                                String area = ".#REF!#REF!";
                                if (refError) {
                                    pos += 2;
                                } else {
                                    text.append(sheet);
                                    text.append('.');
                                    pos += 2;
                                    area = areaRef(pos, data);
                                }
                                text.append(area);
                                text.append(']');
                                pos += 12;
                                continue;
                            }
                            case 60:
                            case 92:
                            case 124:
                                // An invalid cross-sheet cell reference is always written as
                                // [.#REF!#REF!] and skipped as the token byte plus 8 bytes, index
                                // and cell data.
                                ListUtil.push(text.length(), parenPos);
                                pos++;
                                text.append('[');
                                text.append(".#REF!#REF!");
                                text.append(']');
                                pos += 8;
                                continue;
                            case 61:
                            case 93:
                            case 125:
                                // The invalid cross-sheet area is written the same way and skipped
                                // as the token byte plus 14 bytes.
                                ListUtil.push(text.length(), parenPos);
                                pos++;
                                text.append('[');
                                text.append(".#REF!#REF!");
                                text.append(']');
                                pos += 14;
                                continue;
                            default:
                                // An unknown token byte has no known size, so parsing stops and
                                // render returns null rather than reading the following bytes from
                                // a wrong offset.
                                return null;
                        }
                    }
                }
                // Only the binary operator cases, which end with break, reach this step; it skips
                // their single token byte.
                pos++;
            } else {
                // attribute token
                pos++;
                // pos now points at the attribute type byte; tmpArrayFnc holds the offset of the
                // next token, set by each branch and copied into pos below.
                int[] tmpArrayFnc = {pos};
                byte attr = data[pos];
                if (attr != 4) {
                    if (attr != 16) {
                        // Most attributes span 4 bytes, the token byte, the type byte and two data
                        // bytes, and add no text.
                        pos += 3;
                        tmpArrayFnc[0] = pos;
                    } else {
                        // Attribute 16 wraps an operand in "SUM(" and ")" with no separate
                        // function token: the name goes in at the offset relativeToEnd returns for
                        // parenPos and -1, and ")" at the end of text. The attribute itself spans
                        // 4 bytes.
                        text.insert(((Integer) androidx.fragment.app.o_2.relativeToEnd(parenPos, -1)).intValue(), "SUM(");
                        text.append(")");
                        tmpArrayFnc[0] += 3;
                    }
                } else {
                    pos += 3;
                    tmpArrayFnc[0] = pos;
                    // Attribute 4 carries a 16-bit byte count three bytes after the type byte, and
                    // that many bytes are skipped from there: with a count of 6, the next token
                    // starts 9 bytes after the type byte.
                    int skip = LittleEndian.readUnsignedShort(pos, data) & 0xffff;
                    tmpArrayFnc[0] += skip;
                }
                pos = tmpArrayFnc[0];
            }
        }
        // The '=' goes in only after all tokens are processed, because every offset in parenPos is
        // measured in text without it; "1+2" is returned as "=1+2".
        text.insert(0, '=');
        return ListUtil.asString(text);
    }

    public final String refName(byte[] rpn, int pos, boolean[] touchedRefFlag) {
        // The flag is cleared first so a true value from an earlier call does not carry over.
        touchedRefFlag[0] = false;
        int iLink = LittleEndian.readUnsignedShort(pos, rpn) & 0xFFFF;
        Workbook2 book = this.book;
        // Reads the 2-byte reference index at pos; the sheet index comes from that reference
        // record's firstSheet.
        int iSheet = book.refTable.getRecord(iLink).firstSheet;
        // The file is corrupted or invalid if the sheet count is less than the index
        if (iSheet >= 0 && iSheet < book.getSheetCount()) {
            return SheetRefFormatter.format(iLink, book, 0, null);
        }
        touchedRefFlag[0] = true;
        return "#REF!";
    }

    /**
     * Renders a function with a fixed argument count around its already rendered arguments.
     */
    public final void renderFixedFunction(int prPos, ArrayList prPosArr, byte[] prBuf) {
        // The 2-byte id is read at prPos, which render has already moved past the token byte.
        // Every argument is already in text, and prPosArr holds their start offsets with the last
        // argument last.
        int funcId = LittleEndian.readUnsignedShort(prPos, prBuf);
        StringBuilder text = this.text;
        // arg counts arguments in the while-loop cases below, starting at 1 so the first separator
        // goes before the last argument.
        int arg = 1;
        // Three exits share one ending: "break prefix" inserts name at start and then closes,
        // "break resetLast" points the last prPosArr entry at length and then closes, and "break
        // close" only appends ")". Early returns skip all three and leave text unchanged.
        close: {
            int start;
            String name;
            prefix: {
                int length;
                resetLast: {
                    switch (funcId) {
                        // One-argument functions: the name goes in front of the argument and its
                        // entry is kept, since it now marks the call's start; "x" at offset 0
                        // becomes "ISNA(x)".
                        case 2:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ISNA(";
                            break prefix;
                        case 3:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ISERROR(";
                            break prefix;
                        case 47: {
                            // Three-argument functions return without changing text when fewer
                            // than three starts are recorded, so render drops the call and carries
                            // on with the next token.
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            // Inserts ';' before the last and then the second-to-last argument,
                            // the backward order keeping the remaining offsets valid; "abc" with
                            // starts [0, 1, 2] becomes "a;b;c".
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            // length is the start of the first of the three arguments, where the
                            // name is placed.
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            // appendCall is given text, that start, the name and prPosArr; its
                            // result is the index from which two entries are removed, leaving one
                            // entry for the whole call.
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DVAR(", prPosArr, 3), 2);
                            // When entries remain, the last one is set to the call's start so the
                            // call counts as one operand; when none remain, only ")" is added.
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        // Two-argument functions need two recorded starts; insertSeparator puts
                        // ';' at the second argument's start, and its result is used as the call's
                        // start.
                        case 48: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            // insertFunctionName places the name; a positive result routes through
                            // resetLast so the last entry points at the call's start, turning
                            // "x;2" into "TEXT(x;2)" as a single operand.
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "TEXT(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 189: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DPRODUCT(", prPosArr, 3), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 190:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ISNONTEXT(";
                            break prefix;
                        case 195: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DSTDEVP(", prPosArr, 3), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 196: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DVARP(", prPosArr, 3), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 198:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ISLOGICAL(";
                            break prefix;
                        case 199: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DCOUNTA(", prPosArr, 3), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 10:
                            // Zero-argument functions consume nothing: after markOperandStart the
                            // name and "(" are appended and the shared ")" completes "NA()".
                            androidx.fragment.app.a_2.markOperandStart(text, prPosArr);
                            text.append("NA(");
                            break close;
                        case 63:
                            androidx.fragment.app.a_2.markOperandStart(text, prPosArr);
                            text.append("RAND(");
                            break close;
                        case 83:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "TRANSPOSE(";
                            break prefix;
                        case 105:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ISREF(";
                            break prefix;
                        case 121:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "CODE(";
                            break prefix;
                        case 184:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "FACT(";
                            break prefix;
                        case 221: {
                            // TODAY pushes the current end of text as its start before appending
                            // its name, so "TODAY()" becomes a new operand.
                            int at = text.length();
                            text.append("TODAY(");
                            ListUtil.push(at, prPosArr);
                            break close;
                        }
                        case 252: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            // For this form the separator step returns the call start directly;
                            // after the name is inserted, the second argument's entry is removed
                            // so the first, now pointing at the name, stands for the call.
                            start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            text.insert(start, "FREQUENCY(");
                            prPosArr.remove(prPosArr.size() - 1);
                            break close;
                        }
                        case 273: {
                            // Four-argument functions follow the three-argument pattern with three
                            // separators, the first argument found four entries from the end, and
                            // three entries removed.
                            if (prPosArr.size() < 4) {
                                return;
                            }
                            for (int k = 1; k < 4; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 4);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "BINOMDIST(", prPosArr, 3), 3);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 274: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "CHIDIST(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 275: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "CHIINV(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 276: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "COMBIN(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 277: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "CONFIDENCE(", prPosArr, 2), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 278: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "CRITBINOM(", prPosArr, 2), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 279:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "EVEN(";
                            break prefix;
                        case 280: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                // This variant counts with arg and reads prPosArr.get(size - arg)
                                // directly, the offsets the for-loop variant reaches through
                                // fromEnd(prPosArr, k).
                                if (arg >= 3) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            // start is the first of the three arguments; after the call is built,
                            // two entries are removed and control goes straight to close, with no
                            // resetLast step.
                            start = (Integer) prPosArr.get(size - 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "EXPONDIST(", prPosArr, 2), 2);
                            break close;
                        }
                        case 281: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 3) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "FDIST(", prPosArr, 2), 2);
                            break close;
                        }
                        case 282: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 3) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "FINV(", prPosArr, 2), 2);
                            break close;
                        }
                        case 283:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "FISHER(";
                            break prefix;
                        case 284:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "FISHERINV(";
                            break prefix;
                        case 285: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            // FLOOR: "x;y" becomes "FLOOR(x;y" and the shared ")" finishes it,
                            // while the removed entry leaves the first argument's start as the
                            // call's start.
                            text.insert(start, "FLOOR(");
                            prPosArr.remove(prPosArr.size() - 1);
                            break close;
                        }
                        case 286: {
                            if (prPosArr.size() < 4) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 4) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 4);
                            // Four-argument version of the counting loop: three separators, the
                            // first argument at size - 4, and three entries removed after the name
                            // is placed.
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "GAMMADIST(", prPosArr, 3), 3);
                            break close;
                        }
                        case 287: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 3) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "GAMMAINV(", prPosArr, 2), 2);
                            break close;
                        }
                        case 288: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            text.insert(start, "CEILING(");
                            prPosArr.remove(prPosArr.size() - 1);
                            break close;
                        }
                        case 289: {
                            if (prPosArr.size() < 4) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 4) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 4);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "HYPGEOMDIST(", prPosArr, 3), 3);
                            break close;
                        }
                        case 290: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 3) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "LOGNORMDIST(", prPosArr, 2), 2);
                            break close;
                        }
                        case 291: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 3) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "LOGINV(", prPosArr, 2), 2);
                            break close;
                        }
                        case 292: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 3) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "NEGBINOMDIST(", prPosArr, 2), 2);
                            break close;
                        }
                        case 293: {
                            if (prPosArr.size() < 4) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 4) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 4);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "NORMDIST(", prPosArr, 3), 3);
                            break close;
                        }
                        case 294:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "NORMSDIST(";
                            break prefix;
                        case 295: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "NORMINV(", prPosArr, 2), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 296:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "NORMSINV(";
                            break prefix;
                        case 297: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "STANDARDIZE(", prPosArr, 2), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 298:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ODD(";
                            break prefix;
                        case 299: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "PERMUT(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 300: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "POISSON(", prPosArr, 2), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 301: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "TDIST(", prPosArr, 2), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 302: {
                            if (prPosArr.size() < 4) {
                                return;
                            }
                            for (int k = 1; k < 4; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 4);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "WEIBULL(", prPosArr, 3), 3);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 303: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "SUMXMY2(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 304: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "SUMX2MY2(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 305: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "SUMX2PY2(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 306: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "CHITEST(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 307: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "CORREL(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 308: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "COVAR(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 309: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "FORECAST(", prPosArr, 2), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 310: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            text.insert(start, "FTEST(");
                            prPosArr.remove(prPosArr.size() - 1);
                            break close;
                        }
                        case 311: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            text.insert(start, "INTERCEPT(");
                            prPosArr.remove(prPosArr.size() - 1);
                            break close;
                        }
                        case 312: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "PEARSON(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 313: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "RSQ(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 314: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "STEYX(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 315: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "SLOPE(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 316: {
                            if (prPosArr.size() < 4) {
                                return;
                            }
                            for (int k = 1; k < 4; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 4);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "TTEST(", prPosArr, 3), 3);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 325: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            text.insert(start, "LARGE(");
                            prPosArr.remove(prPosArr.size() - 1);
                            break close;
                        }
                        case 326: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "SMALL(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 327: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "QUARTILE(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 328: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "PERCENTILE(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 331: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "TRIMMEAN(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 332: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "TINV(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 337: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            text.insert(start, "POWER(");
                            prPosArr.remove(prPosArr.size() - 1);
                            break close;
                        }
                        case 342:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "RADIANS(";
                            break prefix;
                        case 343:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "DEGREES(";
                            break prefix;
                        case 346: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "COUNTIF(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 347:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "COUNTBLANK(";
                            break prefix;
                        case 15:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "SIN(";
                            break prefix;
                        case 16:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "COS(";
                            break prefix;
                        case 17:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "TAN(";
                            break prefix;
                        case 18:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ATAN(";
                            break prefix;
                        case 19:
                            androidx.fragment.app.a_2.markOperandStart(text, prPosArr);
                            text.append("PI(");
                            break close;
                        case 20:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "SQRT(";
                            break prefix;
                        case 21:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "EXP(";
                            break prefix;
                        case 22:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "LN(";
                            break prefix;
                        case 23:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "LOG10(";
                            break prefix;
                        case 24:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ABS(";
                            break prefix;
                        case 25:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "INT(";
                            break prefix;
                        case 26:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "SIGN(";
                            break prefix;
                        case 27: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            // ROUND with operands "x" and "2" at starts [0, 1]: ';' goes in at 1
                            // and the name at 0, so the text ends as "ROUND(x;2)" once the shared
                            // ")" is added.
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "ROUND(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 127:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ISTEXT(";
                            break prefix;
                        case 128:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ISNUMBER(";
                            break prefix;
                        case 129:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ISBLANK(";
                            break prefix;
                        case 130:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "T(";
                            break prefix;
                        case 131:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "N(";
                            break prefix;
                        case 140:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "DATEVALUE(";
                            break prefix;
                        case 141:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "TIMEVALUE(";
                            break prefix;
                        case 142: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "SLN(", prPosArr, 2), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 143: {
                            if (prPosArr.size() < 4) {
                                return;
                            }
                            for (int k = 1; k < 4; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 4);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "SYD(", prPosArr, 3), 3);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 163:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "MDETERM(";
                            break prefix;
                        case 164:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "MINVERSE(";
                            break prefix;
                        case 165: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "MMULT(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 212: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "ROUNDUP(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 213: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "ROUNDDOWN(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 214:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ASC(";
                            break prefix;
                        case 215:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "WIDECHAR(";
                            break prefix;
                        case 229:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "SINH(";
                            break prefix;
                        case 230:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "COSH(";
                            break prefix;
                        case 231:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "TANH(";
                            break prefix;
                        case 232:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ASINH(";
                            break prefix;
                        case 233:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ACOSH(";
                            break prefix;
                        case 234:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ATANH(";
                            break prefix;
                        case 235: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DGET(", prPosArr, 3), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 30: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "REPT(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 31: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 3) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 3);
                            // MID with operands "s", "1", "3" at starts [0, 1, 2] gets ';' at 2
                            // and then 1, the name at 0, and ends as "MID(s;1;3)".
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "MID(", prPosArr, 2), 2);
                            break close;
                        }
                        case 32:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "LEN(";
                            break prefix;
                        case 33:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "VALUE(";
                            break prefix;
                        case 34:
                            androidx.fragment.app.a_2.markOperandStart(text, prPosArr);
                            text.append("TRUE(");
                            break close;
                        case 35:
                            androidx.fragment.app.a_2.markOperandStart(text, prPosArr);
                            text.append("FALSE(");
                            break close;
                        case 38:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "NOT(";
                            break prefix;
                        case 39: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            // MOD removes a single entry after building the call, so its two
                            // argument entries shrink to one before resetLast runs.
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "MOD(", prPosArr, 2), 1);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 40: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DCOUNT(", prPosArr, 3), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 41: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DSUM(", prPosArr, 3), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 42: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DAVERAGE(", prPosArr, 3), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 43: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            int size;
                            while (true) {
                                size = prPosArr.size();
                                if (arg >= 3) {
                                    break;
                                }
                                arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) prPosArr.get(size - arg), text, ';', arg, 1);
                            }
                            start = (Integer) prPosArr.get(size - 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, start, "DMIN(", prPosArr, 2), 2);
                            break close;
                        }
                        case 44: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DMAX(", prPosArr, 2), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            // When the removals leave the list empty, the call's start is pushed
                            // back so a following operator still finds an entry for this operand.
                            ListUtil.push(length, prPosArr);
                            break close;
                        }
                        case 45: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DSTDEV(", prPosArr, 3), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 65: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "DATE(", prPosArr, 2), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            // DATE handles an emptied list the same way as DMAX: the call's start
                            // is pushed so the date call remains an operand.
                            ListUtil.push(length, prPosArr);
                            break close;
                        }
                        case 66: {
                            if (prPosArr.size() < 3) {
                                return;
                            }
                            for (int k = 1; k < 3; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 3);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "TIME(", prPosArr, 3), 2);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 67:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "DAY(";
                            break prefix;
                        case 68:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "MONTH(";
                            break prefix;
                        case 69:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "YEAR(";
                            break prefix;
                        case 71:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "HOUR(";
                            break prefix;
                        case 72:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "MINUTE(";
                            break prefix;
                        case 73:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "SECOND(";
                            break prefix;
                        case 74:
                            androidx.fragment.app.a_2.markOperandStart(text, prPosArr);
                            text.append("NOW(");
                            break close;
                        case 75:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "AREAS(";
                            break prefix;
                        case 76:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ROWS(";
                            break prefix;
                        case 77:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "COLUMNS(";
                            break prefix;
                        case 97: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "ATAN2(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 98:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ASIN(";
                            break prefix;
                        case 99:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "ACOS(";
                            break prefix;
                        case 111:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "CHAR(";
                            break prefix;
                        case 112:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "LOWER(";
                            break prefix;
                        case 113:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "UPPER(";
                            break prefix;
                        case 114:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "PROPER(";
                            break prefix;
                        case 117: {
                            if (prPosArr.size() < 2) {
                                return;
                            }
                            length = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1), text, ';', prPosArr, 2);
                            if (androidx.fragment.app.y0_2.insertFunctionName(text, length, "EXACT(", prPosArr, 1) > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        case 118:
                            start = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 1);
                            name = "TRIM(";
                            break prefix;
                        case 119: {
                            if (prPosArr.size() < 4) {
                                return;
                            }
                            for (int k = 1; k < 4; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            length = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, 4);
                            ListUtil.removeRange(prPosArr, BorderApplier.appendCall(text, length, "REPLACE(", prPosArr, 3), 3);
                            if (prPosArr.size() > 0) {
                                break resetLast;
                            }
                            break close;
                        }
                        default: {
                            // other functions come from the function table
                            FunctionInfo info = FunctionInfo.lookup(funcId & 0xffff);
                            if (info == null) {
                                return;
                            }
                            int size = prPosArr.size();
                            // The table's argument count decides how many recorded operands the
                            // call takes; fewer recorded starts than that also returns with no
                            // change.
                            int argCount = info.argCount & 0xff;
                            if (size < argCount) {
                                return;
                            }
                            // Same backward separator insertion as the fixed cases, run argCount -
                            // 1 times, so a one-argument function gets no separator.
                            for (int k = 1; k < argCount; k = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, k), text, ';', k, 1)) {
                            }
                            int argStart = (Integer) androidx.fragment.app.a_2.fromEnd(prPosArr, argCount);
                            // The table name plus "(" goes in at the first argument's start; with
                            // argCount 3 and starts [0, 2, 4], "a;b;c" becomes the name, "(", then
                            // "a;b;c" before the closing parenthesis.
                            text.insert(argStart, info.name + "(");
                            if (argCount > 1) {
                                // Drops every argument entry after the first, so [0, 2, 4] becomes
                                // [0].
                                ListUtil.removeRange(prPosArr, prPosArr.size() - argCount + 1, argCount - 1);
                            }
                            if (prPosArr.size() > 0) {
                                // The last entry is then pointed at the call's start so the call
                                // counts as one operand.
                                prPosArr.set(prPosArr.size() - 1, argStart);
                            }
                            break close;
                        }
                    }
                }
                // Reached through break resetLast: length is the call's start computed by the
                // case, and the last entry is overwritten with it.
                prPosArr.set(prPosArr.size() - 1, length);
                break close;
            }
            // Reached through break prefix: one-argument names go in at the argument's start,
            // whose entry stays as the call's start.
            text.insert(start, name);
        }
        // Every path that does not return early ends here, so each rendered call gets exactly one
        // ")".
        text.append(")");
    }

    public static String areaRef(int pos, byte[] tListRef1) {
        // Reads the same 12-byte area layout as the relative area case in render: first and last
        // row as 4-byte values at pos and pos + 4, first and last column at pos + 8 and pos + 10.
        // No offsets are applied.
        int rUpperLeftRow = LittleEndian.readInt(pos, tListRef1);
        int rLowerRightRow = LittleEndian.readInt(pos + 4, tListRef1);
        int rUpperLeftCol = ListUtil.readShort(pos + 8, tListRef1);
        int rLowerRightCol = ListUtil.readShort(pos + 10, tListRef1);
        StringBuilder refBuf = new StringBuilder();
        // Flag bits live in the high byte of each column field; a clear 0x80 makes a row absolute
        // and a clear 0x40 a column, each shown with '$'.
        int firstFlags = tListRef1[pos + 9] & 0xff;
        boolean firstRowAbs = (firstFlags & 0x80) == 0;
        boolean firstColAbs = (firstFlags & 0x40) == 0;
        int lastFlags = tListRef1[pos + 11] & 0xff;
        boolean lastRowAbs = (lastFlags & 0x80) == 0;
        boolean lastColAbs = (lastFlags & 0x40) == 0;
        // A full-height area, rows 0 to 1048575, prints only the two columns joined by ":." with
        // '$' before each absolute one.
        if (rUpperLeftRow == 0 && rLowerRightRow == 1048575) {
            // whole column ref
            if (firstColAbs) {
                refBuf.append("$");
            }
            CellAddressFormatter.appendColumnLetters(rUpperLeftCol, refBuf);
            refBuf.append(':');
            refBuf.append('.');
            if (lastColAbs) {
                refBuf.append("$");
            }
            CellAddressFormatter.appendColumnLetters(rLowerRightCol, refBuf);
        } else {
            // A full-width area, columns 0 to 16383, prints only row numbers: rows 4 to 6 with
            // both flags clear give "$5:.$7".
            if (rUpperLeftCol == 0 && rLowerRightCol == 16383) {
                // whole row ref
                if (firstRowAbs) {
                    refBuf.append("$");
                }
                refBuf.append(rUpperLeftRow + 1);
                refBuf.append(":.");
                if (lastRowAbs) {
                    refBuf.append("$");
                }
            } else {
                // Otherwise both corners are written in full: with all flags set, rows 0 to 9 and
                // columns 1 to 3 give the letters for column 1, "1:.", the letters for column 3,
                // then "10".
                if (firstColAbs) {
                    refBuf.append('$');
                }
                CellAddressFormatter.appendColumnLetters(rUpperLeftCol, refBuf);
                if (firstRowAbs) {
                    refBuf.append('$');
                }
                refBuf.append(rUpperLeftRow + 1);
                refBuf.append(':');
                refBuf.append('.');
                if (lastColAbs) {
                    refBuf.append('$');
                }
                CellAddressFormatter.appendColumnLetters(rLowerRightCol, refBuf);
                if (lastRowAbs) {
                    refBuf.append('$');
                }
            }
            // Shared by the whole-row and general branches; adds the one-based last row.
            refBuf.append(rLowerRightRow + 1);
        }
        return ListUtil.asString(refBuf);
    }

    public static String singleCellRef(int pos, byte[] tCoordsFnc) {
        // Reads a 4-byte zero-based row and then a 2-byte column; the flags byte at pos + 5 is the
        // high byte of that column field.
        int rRw = LittleEndian.readInt(pos, tCoordsFnc);
        int rCl = ListUtil.readShort(pos + 4, tCoordsFnc);
        int rRwAbs = tCoordsFnc[pos + 5] & 0xff;
        // Passes the row, the column and two booleans, true when bit 0x80 or bit 0x40 is clear, to
        // CellAddressFormatter.formatRef; render wraps the result in "[." and "]" or places it
        // after a sheet name.
        return CellAddressFormatter.formatRef(
                rRw,
                rCl,
                (rRwAbs & 0x80) == 0,
                (rRwAbs & 0x40) == 0);
    }
}
