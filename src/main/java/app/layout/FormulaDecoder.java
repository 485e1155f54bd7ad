/*
 * Turns a cell formula's binary token stream into formula text, and reads the value of a formula
 * that is one constant. decodeFormula walks the token bytes from offset 2 up to the end given by
 * the leading length. It appends each operand's text to the renderer's shared buffer, while
 * Function_stack keeps Integer offsets of where operands begin, so operators, parentheses and
 * function names can be inserted in front of them later. Array constant values are read through
 * renderer.cursor from the bytes after the tokens. appendFunction, appendVarFunction and call do
 * the same offset splicing on this object's own output, formatCell, formatArea and reference turn
 * reference bytes into A1 text, and decodeValue reads constant-only formulas.
 */
package app.layout;

import app.util.ListUtil;
import app.text.StringUtil;
import androidx.fragment.app.a_2;
import androidx.fragment.app.o_2;
import app.bytes.LittleEndian;
import cells.ColumnNames;
import app.formula.FunctionNameTable;
import java.util.ArrayList;
import java.util.HashMap;
import app.chart3.CellAddressFormatter;
import operands.OperandIndex;
import app.chart3.CommonUtils;

/**
 * Coordinates decoding of parsed formula token sequences into textual form.
 */
public final class FormulaDecoder {
    /**
     * The workbook given to the constructor; its settings decide in decodeFormula whether the
     * token walk below runs at all.
     */
    public final Workbook2 workbook;
    /**
     * Renderer whose output buffer and cursor decodeFormula reuses on every call. Each call clears
     * and refills that one buffer, so calls on one decoder must not overlap.
     */
    public final FormulaTextRenderer cellState;
    /**
     * Renderer that produces the whole text when workbook.settings.isEnabled() is true.
     */
    public final FormulaRenderer arrayReader;

    /**
     * workbook and book end up holding the same Workbook2, and both renderers are built on it too.
     */
    public FormulaDecoder(Workbook2 workbook) {
        this.workbook = workbook;
        this.book = workbook;
        cellState = new FormulaTextRenderer(workbook);
        arrayReader = new FormulaRenderer(workbook);
    }

    /**
     * rowIndex and colIndex are the cell that owns the formula, used to resolve relative
     * references; useRelativeRowIndex is passed on to area formatting. The result is "=" plus the
     * text, or null when a token, function index or external link cannot be rendered. A malformed
     * string or array throws ErrorCodeException with code 5.
     */
    public final String decodeFormula(int rowIndex, int colIndex, boolean useRelativeRowIndex, byte[] formulaData) {
        if (workbook.settings.isEnabled()) {
            return arrayReader.render(rowIndex, colIndex, formulaData);
        }
        final FormulaTextRenderer renderer = cellState;
        // The first two bytes give the token stream's length, and the tokens start at offset 2, so
        // rpnLength is the offset just past them. For example, a stored length of 7 puts the
        // tokens at 2..8 and rpnLength at 9.
        int rpnLength = (LittleEndian.readUnsignedShort(0, formulaData) & 0xffff) + 2;
        // Array constant values are stored after the tokens, so the cursor starts at rpnLength.
        // Each ARRAY token consumes its values from there, which means arrays are read in the
        // order their tokens appear.
        renderer.cursor = rpnLength;
        final StringBuilder stringbuilder = renderer.output;
        // Clears the text left by the previous call, since the renderer's buffer is shared.
        stringbuilder.delete(0, stringbuilder.length() + 0);
        // Function_stack holds Integer offsets into stringbuilder where operand texts begin.
        // Operator and function cases insert text at those offsets, which is how the postfix
        // tokens become infix text.
        final ArrayList<Integer> Function_stack = new ArrayList<>();

        // pos indexes the current token byte, and each case below advances it past that token's
        // own bytes.
        int pos = 2;
        // Carries the error flag that renderReference reports for 3D references from one such
        // token to the next.
        boolean firstRef = false;

        // Stops at the end of the data or at the end of the token stream.
        while (pos < formulaData.length && (renderer.cursor == 0 || pos < rpnLength)) {
            byte op = formulaData[pos];

            // Attribute token: the byte after it selects the kind, and most kinds produce no text.
            if (op == 25) { // ATTR
                pos++;
                if (formulaData[pos] == 4) {
                    // Kind 4 reads a 16-bit count at the token's offset plus 4 and then skips that
                    // many more bytes, so none of them is read as a token.
                    pos += 3;

                    int length = LittleEndian.readUnsignedShort(pos, formulaData) & 0xffff;

                    pos += length;
                } else if (formulaData[pos] == 16) {
                    // sum
                    stringbuilder.insert(((Integer) o_2.relativeToEnd(Function_stack, -1)).intValue(), "SUM(");
                    // The SUM attribute wraps the last operand: "SUM(" goes before it and ")"
                    // after, turning "[.A1:A3]" into "SUM([.A1:A3])". Like the other kinds it
                    // occupies 4 bytes.
                    stringbuilder.append(")");
                    pos += 3;
                } else {
                    // Any other attribute kind is skipped as 4 bytes with no output.
                    pos += 3;
                }
                continue;
            }

            switch (op) {
            // Binary operators find both operands' text already adjacent, for example
            // "[.A1][.B1]". The operator goes at the start of the right operand, giving
            // "[.A1]+[.B1]".
            case 3: { // ADD
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, '+');
                // Dropping the right operand's entry leaves the left operand's start as the start
                // of the whole expression, so a later operator or function wraps all of it.
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 4: { // SUB
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, '-');
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 5: { // MUL
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, '*');
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 6: { // DIV
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, '/');
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 7: { // POW
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, '^');
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 8: { // CNC
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, '&');
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 9: { // LT
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, '<');
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 10: { // LE
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                // Two-character operators are inserted as strings, the same way as the
                // single-character ones.
                stringbuilder.insert(idx, "<=");
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 11: { // EQ
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, '=');
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 12: { // GE
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, ">=");
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 13: { // GT
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, '>');
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 14: { // NE
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, "<>");
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 15: { // ISECT
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                // Intersection is written as a single space between the two references.
                stringbuilder.insert(idx, " ");
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 16: { // UNION
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                // Union is written with ';' rather than ','.
                stringbuilder.insert(idx, ";");
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 17: { // RANGE
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                // Range joins the two references with ':', and its entry is dropped like the other
                // binary operators'.
                stringbuilder.insert(idx, ":");
                o_2.removeFromEnd(Function_stack, 1);
                pos++;
                break;
            }

            case 18: { // UP
                // Unary plus and minus go in front of their single operand; no entry is removed,
                // because the result still starts at the same offset.
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, "+");
                pos++;
                break;
            }

            case 19: { // UMN
                int idx = (Integer) a_2.fromEnd(Function_stack, 1);
                stringbuilder.insert(idx, "-");
                pos++;
                break;
            }

            case 20: // PRC
                // Percent is postfix, so it is appended after the operand.
                stringbuilder.append("%");
                pos++;
                break;

            case 21: // LP
                // Parentheses wrap the last operand in place, and its start offset stays valid for
                // the now-parenthesized text.
                stringbuilder.insert(((Integer) a_2.fromEnd(Function_stack, 1)).intValue(), "(");
                stringbuilder.append(")");
                pos++;
                break;

            case 22: // missing argument
                // No text is written for a missing argument. markOperandStart is called just as
                // for BOOL, INT and NUM, so the empty argument counts like a literal operand of
                // length zero.
                a_2.markOperandStart(stringbuilder, Function_stack);
                pos++;
                break;

            case 23: // STR
                // String layout: a character-count byte at pos, a flag byte at pos+1 (0 means one
                // byte per character), then the characters from pos+2.
                pos++;
                try {
                    byte lengthByte = formulaData[pos];
                    int length;
                    String s;
                    if (formulaData[pos + 1] == 0) {
                        // Narrow form: each byte goes into an even slot of a buffer twice as long,
                        // and the odd slots stay 0. Zero bytes are written as ','.
                        length = lengthByte & 0xff;
                        int size = length * 2;
                        byte[] compressed = new byte[size];
                        for (int i = 0; i < size; i++) {
                            if (i % 2 == 0) {
                                byte b = formulaData[i / 2 + pos + 2];
                                if (b != 0)
                                {
                                    compressed[i] = b;
                                }
                                else
                                {
                                    compressed[i] = ',';
                                }
                            }
                        }
                        s = ByteEncoder.utf16().decode(0, compressed, size);
                    } else {
                        ByteEncoder encoder = ByteEncoder.utf16();
                        // Wide form: two bytes per character, decoded straight from the token
                        // data.
                        length = (lengthByte & 0xff) * 2;
                        s = encoder.decode(pos + 2, formulaData, length);
                    }
                    // Skips the count and flag bytes and the character bytes. For example, 3
                    // narrow characters move pos from the count byte to 5 bytes later.
                    pos = length + 2 + pos;
                    // The string's start offset is recorded before the opening quote, so operators
                    // insert in front of the quote.
                    ListUtil.addInt(stringbuilder.length(), Function_stack);
                    stringbuilder.append("\"");
                    if (s != null && !"".equals(s)) {
                        // Embedded quotes are doubled, so the text a"b becomes "a""b".
                        stringbuilder.append(StringUtil.replaceAll(s, "\"", "\"\""));
                    }
                    stringbuilder.append("\"");
                } catch (Exception e) {
                    // Any failure while reading the string, such as an index past the end of
                    // formulaData, is reported as ErrorCodeException with code 5.
                    throw new ErrorCodeException("Invalid formula", 5);
                }
                break;

            case 28: { // ERR
                // The offset returned by readIndex is where this operand's bytes are read from;
                // here it is the one-byte error code.
                pos = OperandIndex.readIndex(stringbuilder, Function_stack, pos, 1);
                stringbuilder.append(ErrorValue.codeToString(formulaData[pos]));
                pos += 1;
                break;
            }

            case 29: // BOOL
                pos++;
                a_2.markOperandStart(stringbuilder, Function_stack);
                // A zero byte gives FALSE and any other value TRUE; the token is 2 bytes.
                stringbuilder.append((formulaData[pos] == 0) ? "FALSE" : "TRUE");
                pos++;
                break;

            case 30: { // INT
                // An unsigned 16-bit integer at pos+1, so the text is between 0 and 65535; the
                // token is 3 bytes.
                int num = LittleEndian.readUnsignedShort(pos + 1, formulaData);
                a_2.markOperandStart(stringbuilder, Function_stack);
                String[] functionNames = FunctionNameTable.names;
                stringbuilder.append(Integer.toString(num & 0xffff));
                pos += 3;
                break;
            }

            case 31: { // NUM
                double d = LittleEndian.readDouble(pos + 1, formulaData);
                a_2.markOperandStart(stringbuilder, Function_stack);
                String s5;
                // Values of 1e21 or more, and values whose magnitude is at most 1e-21 (zero
                // included), are written with formatExponential; the others are written as plain
                // decimals. The token is 9 bytes: the code plus an 8-byte double.
                if (d >= 1.0E21D || Math.abs(d) <= 1.0E-21D)
                    s5 = FunctionNameTable.formatExponential(d);
                else {
                    s5 = StringUtil.toPlainString(d);
                }
                stringbuilder.append(s5);
                pos += 9;
                break;
            }

            case 32:
            case 64:
            case 96: { // ARRAY
                if (renderer.cursor == 0) {
                    renderer.cursor = pos + 1;
                }

                ListUtil.addInt(stringbuilder.length(), Function_stack);
                stringbuilder.append('{');
                // Both dimensions are stored minus one. A column byte of 2 and a row short of 1
                // mean 3 columns and 2 rows, written as {a,b,c;d,e,f}.
                int columnCount = formulaData[renderer.cursor] & 0xFF;
                ++columnCount;
                int rowCount = LittleEndian.readUnsignedShort(++renderer.cursor, formulaData) & 0xFFFF;
                ++rowCount;
                renderer.cursor += 2;
                int unknownRow = -1;
                // The outer loop ends early once an unreadable value type has been met.
                for (int r = 0; r < rowCount && unknownRow < 0; ++r) {
                    for (int c = 0; c < columnCount; ++c) {
                        if (renderer.cursor >= formulaData.length) {
                            throw new ErrorCodeException("Invalid formula", 5);
                        }
                        switch (formulaData[renderer.cursor]) {
                            // Type 1 is a number: the type byte plus 8 bytes, formatted by the
                            // same rule as the NUM token.
                            case 1: {
                                renderer.cursor += 1;
                                double da = LittleEndian.readDouble(renderer.cursor, formulaData);
                                stringbuilder.append(da >= 1.0E21D || Math.abs(da) <= 1.0E-21D
                                        ? FunctionNameTable.formatExponential(da) : StringUtil.toPlainString(da));
                                renderer.cursor += 8;
                                // A comma is written only between values of the same row, never
                                // after the last column.
                                if (c == columnCount - 1) break;
                                stringbuilder.append(',');
                                break;
                            }
                            case 2: {
                                renderer.cursor += 1;
                                // Type 2 is a string: a 16-bit length, a flag byte (0 means one
                                // byte per character), then the characters. It takes 3 + sl bytes,
                                // or 3 + 2*sl in the wide form, after the type byte.
                                int sl = LittleEndian.readUnsignedShort(renderer.cursor, formulaData) & 65535;
                                stringbuilder.append("\"");
                                if (sl != 0) {
                                    String value;
                                    ByteEncoder bte;
                                    if (formulaData[renderer.cursor + 2] == 0) {
                                        bte = ByteEncoder.compressed();
                                        value = bte.decode(renderer.cursor + 3, formulaData, sl);
                                        renderer.cursor += 3 + sl;
                                    } else {
                                        bte = ByteEncoder.utf16();
                                        value = bte.decode(renderer.cursor + 3, formulaData, sl * 2);
                                        renderer.cursor += 3 + sl * 2;
                                    }
                                    if (value != null && !"".equals(value)) {
                                        value = StringUtil.replaceAll(value, "\"", "\"\"");
                                    }
                                    stringbuilder.append(value);
                                } else {
                                    // An empty string still has its length and flag bytes skipped
                                    // and is written as "".
                                    renderer.cursor += 3;
                                }
                                stringbuilder.append("\"");
                                if (c == columnCount - 1) break;
                                stringbuilder.append(',');
                                break;
                            }
                            case 4: {
                                // Type 4 is a boolean: a byte of 1 gives TRUE and anything else
                                // FALSE, and each such entry takes 9 bytes.
                                stringbuilder.append((formulaData[renderer.cursor + 1] == 1) ? "TRUE" : "FALSE");
                                if (c != columnCount - 1) {
                                    stringbuilder.append(',');
                                }
                                renderer.cursor += 9;
                                break;
                            }
                            case 16: {
                                // Type 16 is an error code and takes 9 bytes, like the boolean.
                                stringbuilder.append(ErrorValue.codeToString(formulaData[renderer.cursor + 1]));
                                if (c != columnCount - 1) {
                                    stringbuilder.append(',');
                                }
                                renderer.cursor += 9;
                                break;
                            }
                            case 0: {
                                // Type 0 is an empty value: it takes 9 bytes and writes nothing,
                                // so separators such as ",," end up adjacent.
                                renderer.cursor += 9;
                                if (c == columnCount - 1) break;
                                stringbuilder.append(',');
                                break;
                            }
                            default:
                                // unknown value type: nothing is consumed or written,
                                // and the remaining values of the array cannot be located
                                unknownRow = r;
                                break;
                        }
                        if (unknownRow >= 0) break;
                    }
                    // Rows are separated by ';', with none after the last row.
                    if (r == rowCount - 1) continue;
                    stringbuilder.append(';');
                }
                // Pads the remaining row separators so that there are rowCount - 1 in all. With 4
                // rows and an unreadable value in row 1, rows 0 and 1 each wrote one ';' and this
                // loop adds one more, for row 2, making 3.
                if (unknownRow >= 0) {
                    for (int r = unknownRow + 1; r < rowCount - 1; ++r) {
                        stringbuilder.append(';');
                    }
                }
                stringbuilder.append('}');
                // The ARRAY token itself takes 8 bytes in the stream; its values were read through
                // the cursor instead.
                pos += 8;
                break;
            }

            case 33:
            case 65:
            case 97: // FUNC
                // Fixed-argument function: its 16-bit index follows the token byte, and
                // parseFunction does the splicing. The token is 3 bytes in all.
                pos++;
                renderer.parseFunction(pos, Function_stack, formulaData);
                pos += 2;
                break;

            case 34:
            case 66:
            case 98: { // FUNCVAR
                // Layout after the increment: the argument count at pos, and the 16-bit function
                // index at pos+1.
                pos++;

                int funcId = LittleEndian.readUnsignedShort(pos + 1, formulaData);
                int funcIndex = 0xFFFF & funcId;

                // Index 0xFF means the function's name is given by an operand, not by the index.
                // Here the arguments are joined with ',', and the position of "(" is computed from
                // the count minus one.
                if (funcIndex == 0xFF) {
                    int n = (formulaData[pos] & 0xFF) - 1;
                    for (int i = 1; i < n; i = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) a_2.fromEnd(Function_stack, i), stringbuilder, ',', i, 1)) {
                    }

                    // "(" goes at the offset n entries from the end of the stack, or at the end of
                    // the text when that index is not inside the stack.
                    int b = Function_stack.size() - n;
                    int b2;
                    if (b < Function_stack.size()) {
                        b2 = Function_stack.get(b);
                    } else {
                        b2 = stringbuilder.length();
                    }
                    stringbuilder.insert(b2, "(");

                    // The range given to removeRange starts one past the first argument's entry
                    // and is count - 1 long, so only the call's own start entry is left.
                    if ((formulaData[pos] & 0xFF) - 1 > 0) {
                        int size = Function_stack.size();
                        int argCount = formulaData[pos] & 0xFF;
                        ListUtil.removeRange(Function_stack, size - argCount + 1, argCount - 1);
                    }

                    stringbuilder.append(")");
                    pos += 3;
                    break;
                }

                // The arguments of named functions are separated by ';'. insertSeparatorAndCount
                // gets the offsets from the end of the stack and gives the next i, and the loop
                // ends once i reaches the count byte.
                int i = 1;
                int size;
                while (true) {
                    int argCount = 0xFF & formulaData[pos];
                    size = Function_stack.size();
                    if (i >= argCount) {
                        break;
                    }
                    i = android.support.v4.media.a_2.insertSeparatorAndCount(Function_stack.get(size - i), stringbuilder, ';', i, 1);
                }

                // The first argument's start is count entries from the end of the stack. With a
                // count of 0 that index equals the size, so the current length is recorded
                // instead, and ROW with no arguments becomes "ROW()".
                int index = size - (formulaData[pos] & 0xFF);
                int v;
                if (index < Function_stack.size()) {
                    v = Function_stack.get(index);
                } else {
                    v = stringbuilder.length();
                    ListUtil.addInt(v, Function_stack);
                }
                String retString;
                // The listed indices map straight to their names; every other index goes through
                // FunctionInfo.lookup.
                switch (funcId) {
                case 0x0:
                    retString = "COUNT(";
                    break;
                case 0x1:
                    retString = "IF(";
                    break;
                case 0x4:
                    retString = "SUM(";
                    break;
                case 0x5:
                    retString = "AVERAGE(";
                    break;
                case 0x6:
                    retString = "MIN(";
                    break;
                case 0x7:
                    retString = "MAX(";
                    break;
                case 0x8:
                    retString = "ROW(";
                    break;
                case 0x9:
                    retString = "COLUMN(";
                    break;
                case 0x0b:
                    retString = "NPV(";
                    break;
                case 0x0c:
                    retString = "STDEV(";
                    break;
                case 0x0d:
                    retString = "DOLLAR(";
                    break;
                case 0x0e:
                    retString = "FIXED(";
                    break;
                case 0x1c:
                    retString = "LOOKUP(";
                    break;
                case 0x1d:
                    retString = "INDEX(";
                    break;
                case 0x24:
                    retString = "AND(";
                    break;
                case 0x25:
                    retString = "OR(";
                    break;
                case 0x2e:
                    retString = "VAR(";
                    break;
                case 0x31:
                    retString = "LINEST(";
                    break;
                case 0x32:
                    retString = "TREND(";
                    break;
                case 0x33:
                    retString = "LOGEST(";
                    break;
                case 0x34:
                    retString = "GROWTH(";
                    break;
                case 0x38:
                    retString = "PV(";
                    break;
                case 0x39:
                    retString = "FV(";
                    break;
                case 0x3b:
                    retString = "PMT(";
                    break;
                case 0x3e:
                    retString = "IRR(";
                    break;
                case 0x40:
                    retString = "MATCH(";
                    break;
                case 0x46:
                    retString = "WEEKDAY(";
                    break;
                case 0x4e:
                    retString = "OFFSET(";
                    break;
                case 0x52:
                    retString = "SEARCH(";
                    break;
                case 0x64:
                    retString = "CHOOSE(";
                    break;
                case 0x65:
                    retString = "HLOOKUP(";
                    break;
                case 0x66:
                    retString = "VLOOKUP(";
                    break;
                case 0x6d:
                    retString = "LOG(";
                    break;
                case 0x73:
                    retString = "LEFT(";
                    break;
                case 0x74:
                    retString = "RIGHT(";
                    break;
                case 0x78:
                    retString = "SUBSTITUTE(";
                    break;
                case 0x7c:
                    retString = "FIND(";
                    break;
                case 0x7d:
                    retString = "CELL(";
                    break;
                case 0x90:
                    retString = "DDB(";
                    break;
                case 0x94:
                    retString = "INDIRECT(";
                    break;
                case 0xa9:
                    retString = "COUNTA(";
                    break;
                case 0xb7:
                    retString = "PRODUCT(";
                    break;
                case 0xc1:
                    retString = "STDEVP(";
                    break;
                case 0xc2:
                    retString = "VARP(";
                    break;
                case 0xc5:
                    retString = "TRUNC(";
                    break;
                case 0xcc:
                    retString = "DOLLAR(";
                    break;
                case 0xd8:
                    retString = "RANK(";
                    break;
                case 0xdb:
                    retString = "ADDRESS(";
                    break;
                case 0xdc:
                    retString = "DAYS360(";
                    break;
                case 0xe3:
                    retString = "MEDIAN(";
                    break;
                case 0xe4:
                    retString = "SUMPRODUCT(";
                    break;
                case 0x10d:
                    retString = "AVEDEV(";
                    break;
                case 0x10e:
                    retString = "BETADIST(";
                    break;
                case 0x110:
                    retString = "BETAINV(";
                    break;
                case 0x13d:
                    retString = "PROB(";
                    break;
                case 0x13e:
                    retString = "DEVSQ(";
                    break;
                case 0x13f:
                    retString = "GEOMEAN(";
                    break;
                case 0x140:
                    retString = "HARMEAN(";
                    break;
                case 0x141:
                    retString = "SUMSQ(";
                    break;
                case 0x142:
                    retString = "KURT(";
                    break;
                case 0x143:
                    retString = "SKEW(";
                    break;
                case 0x144:
                    retString = "ZTEST(";
                    break;
                case 0x149:
                    retString = "PERCENTRANK(";
                    break;
                case 0x14a:
                    retString = "MODE(";
                    break;
                case 0x150:
                    retString = "CONCATENATE(";
                    break;
                case 0x158:
                    retString = "SUBTOTAL(";
                    break;
                case 0x159:
                    retString = "SUMIF(";
                    break;
                case 0x162:
                    retString = "ROMAN(";
                    break;
                case 0x166:
                    retString = "GETPIVOTDATA(";
                    break;
                case 0x167:
                    retString = "HYPERLINK(";
                    break;
                case 0x169:
                    retString = "AVERAGEA(";
                    break;
                case 0x16b:
                    retString = "MINA(";
                    break;
                case 0x16c:
                    retString = "STDEVPA(";
                    break;
                case 0x16e:
                    retString = "STDEVA(";
                    break;
                case 0x16f:
                    retString = "VARA(";
                    break;
                default: {
                    // other functions are looked up by their index
                    FunctionInfo userFunction = FunctionInfo.lookup(funcIndex);
                    // An index without an entry makes the whole formula unrenderable, and
                    // decodeFormula returns null.
                    if (userFunction != null) {
                        retString = a_2.appendAndGet(new StringBuilder(), userFunction.name, "(");
                        break;
                    }
                    return null;
                }
                }

                // The name goes before the first argument. Arguments "[.A1]" and "[.B1]", joined
                // with ';' and then closed with ")", become "SUM([.A1];[.B1])".
                stringbuilder.insert(v, retString);

                if ((formulaData[pos] & 0xFF) - 1 > 0) {
                    int size1 = Function_stack.size();
                    int argCount = formulaData[pos] & 0xFF;
                    ListUtil.removeRange(Function_stack, size1 - argCount + 1, argCount - 1);
                }

                stringbuilder.append(")");
                // The token is 4 bytes: the code, the count and the 16-bit index.
                pos += 3;
                break;
            }

            case 35:
            case 67:
            case 99: { // NAME
                // A 16-bit, 1-based index into definedNameTable; the name's definition text is
                // copied as is, and the operand takes 4 bytes.
                int shortNameCell = OperandIndex.readIndex(stringbuilder, Function_stack, pos, 1);
                int name = (LittleEndian.readUnsignedShort(shortNameCell, formulaData) & 0xffff) - 1;
                stringbuilder.append(renderer.workbook.definedNameTable.get(name).definition.text);

                pos = shortNameCell + 4;
                break;
            }

            case 36:
            case 68:
            case 100: { // REF
                int refCell = OperandIndex.readIndex(stringbuilder, Function_stack, pos, 1);
                // A single cell written as "[.", the cell text, then "]"; the operand takes 4
                // bytes. No row or column is passed, so no offset is applied.
                StringBuilder sb = new StringBuilder("[.");
                String a2 = FormulaTextRenderer.formatCellReference(refCell, formulaData);
                stringbuilder.append(a_2.appendAndGet(sb, a2, "]"));
                pos = refCell + 4;
                break;
            }

            case 37:
            case 69:
            case 101: { // AREA
                int endCell = OperandIndex.readIndex(stringbuilder, Function_stack, pos, 1);
                StringBuilder sb = new StringBuilder("[.");
                // An area written in brackets; it takes 8 bytes, and the cell's position and
                // useRelativeRowIndex decide how relative parts are shown.
                String a2 = FormulaTextRenderer.formatAreaReference(endCell, rowIndex, colIndex, useRelativeRowIndex, formulaData);
                stringbuilder.append(sb.append(a2).append("]").toString());
                pos = endCell + 8;
                break;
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
                // These tokens produce no text and take 7 bytes.
                pos += 7;
                break;

            case 41:
            case 73:
            case 105:
                // These tokens produce no text and take 3 bytes.
                pos += 3;
                break;

            case 42:
            case 74:
            case 106: // reference error
                // A deleted cell reference is written as an error reference; the token is 5 bytes.
                ListUtil.addInt(stringbuilder.length(), Function_stack);
                stringbuilder.append("[.#REF!#REF!]");
                pos += 5;
                break;

            case 43:
            case 75:
            case 107: // area error
                // A deleted area is written with the same error text; the token is 9 bytes.
                a_2.markOperandStart(stringbuilder, Function_stack);
                stringbuilder.append("[.#REF!#REF!]");
                pos += 9;
                break;

            case 44:
            case 76:
            case 108: { // reference relative to the current cell
                int refCell = OperandIndex.readIndex(stringbuilder, Function_stack, pos, 1);
                StringBuilder sb = new StringBuilder("[.");
                // Here the stored row and column are offsets added to the owning cell's position,
                // wrapping at 65536 rows and 256 columns. Row 65530 plus offset 10 gives 65540,
                // which wraps to 4 and is shown as row 5; column 250 plus 10 wraps to 4.
                int rowRaw = LittleEndian.readUnsignedShort(refCell, formulaData);
                byte colByte = formulaData[refCell + 2];
                int rowValue = rowRaw & 0xffff;
                int row = rowIndex + rowValue;
                if (row > 65535) {
                    row = row - 65535 - 1;
                }
                int colValue = colByte & 0xff;
                int col = colIndex + colValue;
                if (col > 255) {
                    col -= 255;
                    col--;
                }
                byte flagsByte = formulaData[refCell + 3];
                StringBuilder cellRef = new StringBuilder();
                int flags = 0xff & flagsByte;
                // If bit 0x40 is clear the column is absolute: it gets '$', and the stored value
                // is used without adding colIndex. The row works the same way with bit 0x80. Both
                // are shown 1-based, so flags 0xC0 with rowIndex 4, row offset 2, colIndex 1 and
                // column offset 1 give "[.C7]".
                if ((flags & 0x40) == 0) {
                    cellRef.append('$');
                    ColumnNames.appendColumnName(colValue, cellRef);
                } else {
                    ColumnNames.appendColumnName(col, cellRef);
                }
                String rowText;
                if ((flags & 0x80) == 0) {
                    cellRef.append('$');
                    rowValue++;
                    rowText = Integer.toString(rowValue);
                } else {
                    row++;
                    rowText = Integer.toString(row);
                }
                String a2 = ListUtil.asString(cellRef.append(rowText));
                stringbuilder.append(a_2.appendAndGet(sb, a2, "]"));
                pos = refCell + 4;
                break;
            }

            case 45:
            case 77:
            case 109: { // area relative to the current cell
                int endCell = OperandIndex.readIndex(stringbuilder, Function_stack, pos, 1);
                StringBuilder sb = new StringBuilder("[.");
                // Relative areas always pass true, whatever useRelativeRowIndex says.
                String a2 = FormulaTextRenderer.formatAreaReference(endCell, rowIndex, colIndex, true, formulaData);
                stringbuilder.append(sb.append(a2).append("]").toString());
                pos = endCell + 8;
                break;
            }

            case 57:
            case 89:
            case 121: { // external name
                Workbook2 book = renderer.workbook;
                int nameCell = OperandIndex.readIndex(stringbuilder, Function_stack, pos, 1);
                int externalWorkbook = LittleEndian.readUnsignedShort(nameCell, formulaData) & 0xffff;
                // The operand's first 16 bits select a book number, which refTable maps to an
                // index into colorPalette. The operand takes 6 bytes in all.
                int linkIndex = book.refTable.getRecordKey(externalWorkbook);

                ExternalLink externalLink;
                // With no list, an index out of range or a deleted record, the name is looked up
                // among the workbook's own defined names instead.
                if (book.colorPalette == null || linkIndex >= book.colorPalette.size()
                        || (externalLink = book.colorPalette.getRecord(linkIndex)).isDeleted()) {
                    externalLink = null;
                }

                nameCell += 2;

                int nameIndex = LittleEndian.readUnsignedShort(nameCell, formulaData) & 0xffff;
                String expression;
                if (externalLink == null)
                {
                  expression = book.definedNameTable.get(nameIndex - 1).definition.text;
                }
                else
                {
                  if (!externalLink.isValid()) {
                    // A link that is present but not valid makes the whole formula unrenderable.
                    return null;
                  }
                  ExternalNameRef externalRef = (ExternalNameRef) externalLink.names.get(nameIndex - 1);
                  // Names from an external link are 1-based indices into its names list and are
                  // written upper-cased.
                  expression = externalRef.header.text.toUpperCase();
                }
                stringbuilder.append(expression);
                pos = nameCell + 4;
                break;
            }

            case 58:
            case 90:
            case 122: { // 3D reference
                // The 3D reference's start is recorded before "[". renderReference reads the
                // 16-bit sheet reference at pos, and through the one-element array it can set the
                // error flag.
                ListUtil.addInt(stringbuilder.length(), Function_stack);
                pos++;
                stringbuilder.append("[");
                boolean[] refError = {firstRef};
                String identifier = renderer.renderReference(formulaData, pos, refError);
                firstRef = refError[0];
                if (firstRef)
                {
                  pos += 2;
                  stringbuilder.append(".#REF!#REF!");
                }
                else
                {
                  stringbuilder.append(identifier);
                  stringbuilder.append('.');

                  pos += 2;
                  // The cell follows the 16-bit sheet reference, and the token is 7 bytes in all.
                  stringbuilder.append(FormulaTextRenderer.formatCellReference(pos, formulaData));
                }
                stringbuilder.append(']');
                pos += 4;
                break;
            }

            case 59:
            case 91:
            case 123: { // 3D area
                // Works like the 3D reference, but with an 8-byte area, so the token takes 11
                // bytes.
                ListUtil.addInt(stringbuilder.length(), Function_stack);
                pos++;
                stringbuilder.append('[');
                boolean[] refError = {firstRef};
                String identifier = renderer.renderReference(formulaData, pos, refError);
                firstRef = refError[0];
                if (firstRef)
                {
                  pos += 2;
                  stringbuilder.append(".#REF!#REF!");
                }
                else
                {
                  stringbuilder.append(identifier);
                  stringbuilder.append('.');

                  pos += 2;
                  stringbuilder.append(FormulaTextRenderer.formatAreaReference(pos, rowIndex, colIndex, useRelativeRowIndex, formulaData));
                }
                stringbuilder.append(']');
                pos += 8;
                break;
            }

            case 60:
            case 92:
            case 124: // 3D reference error
                // The 3D reference error is written without reading its bytes and takes 7 bytes.
                ListUtil.addInt(stringbuilder.length(), Function_stack);
                stringbuilder.append('[');
                stringbuilder.append(".#REF!#REF!");
                stringbuilder.append(']');
                pos = pos + 1 + 6;
                break;

            case 61:
            case 93:
            case 125: // 3D area error
                // The 3D area error takes 11 bytes, the size of a 3D area.
                ListUtil.addInt(stringbuilder.length(), Function_stack);
                pos++;
                stringbuilder.append('[');
                stringbuilder.append(".#REF!#REF!");
                stringbuilder.append(']');
                pos += 10;
                break;

            default:
                // Any token code not handled above makes the result null, because its length and
                // the bytes after it cannot be known.
                return null;
            }
        }

        // The '=' is added only after all splicing, so it shifts none of the offsets used above.
        stringbuilder.insert(0, '=');

        return ListUtil.asString(stringbuilder);
    }

    // CellTextLayout.decompileFormula, the .xls decompiler, keeps its state here: the text it builds,
    // where the token stream ends (0: at the end of the data), the reference style (1: external books
    // by the numbers they are saved under, indexMap) and those numbers.
    public StringBuilder output = new StringBuilder();
    public int endOffset;
    public int mode;
    public HashMap indexMap;
    /**
     * Set in the constructor to the same workbook as the field above.
     */
    public final Workbook2 book;
    /** The defined name of the function the .xls format writes as a name; its text is "IFERROR". */
    public static final String functionTable = "_xlfn.IFERROR";

    /** The A1 text of a cell reference at pos: row (2 bytes), column, flags (0x80 row, 0x40 column relative). */
    public static String formatCell(int pos, byte[] data) {
        // A row and a column of 0 and relative false mean the stored numbers are shown as they
        // are; the flags only decide the '$' markers.
        return reference(LittleEndian.readUnsignedShort(pos, data), data[pos + 2], data[pos + 3], 0, 0, false);
    }

    /** A cell reference whose relative parts are offsets from the cell at row and col. */
    public static String formatRelativeCell(int pos, int row, int col, byte[] data) {
        // With relative true, a row of 10 and a stored relative row of 0xFFFF give (0xFFFF + 10) &
        // 0xffff = 9, one row above the cell.
        return reference(LittleEndian.readUnsignedShort(pos, data), data[pos + 2], data[pos + 3], row, col, true);
    }

    /** An area reference at pos: first and last row, then first and last column each with its flags. */
    public static String formatArea(int pos, int row, int col, boolean relative, byte[] data) {
        // Area layout: the first row at pos, the last row at pos+2, then the first column and its
        // flags at pos+4 and pos+5, and the last column and its flags at pos+6 and pos+7.
        return reference(LittleEndian.readUnsignedShort(pos, data), data[pos + 4], data[pos + 5], row, col, relative)
                + ":" + reference(LittleEndian.readUnsignedShort(pos + 2, data), data[pos + 6], data[pos + 7], row, col, relative);
    }

    private static String reference(int r, byte c, byte flags, int row, int col, boolean relative) {
        // Bit 0x80 marks a relative row and bit 0x40 a relative column. Offsets are only added
        // when relative is true, and they wrap to 16 bits for rows and 8 bits for columns, so
        // column 0xFF plus 5 gives 4.
        boolean relativeRow = (flags & 0x80) != 0;
        boolean relativeColumn = (flags & 0x40) != 0;
        int column = c & 0xff;
        if (relative && relativeRow) {
            r = (r + row) & 0xffff;
        }
        if (relative && relativeColumn) {
            column = (column + col) & 0xff;
        }
        // The negated flags are passed as the last two arguments, the parts that are not relative.
        return CellAddressFormatter.format(r, column, !relativeRow, !relativeColumn);
    }

    /** A function with a fixed argument count, its index at pos: wraps its operands in "NAME(...)". */
    public final void appendFunction(int pos, ArrayList starts, byte[] data) {
        // The argument count comes from function.info.minArgs rather than from the token. An index
        // that FunctionCatalog does not know throws ErrorCodeException with code 5.
        FunctionCatalog function = FunctionCatalog.get(LittleEndian.readUnsignedShort(pos, data) & 0xffff);
        if (function == null) {
            throw new ErrorCodeException("Invalid formula", 5);
        }
        call(function.name, function.info.minArgs, starts);
    }

    /** A function with its argument count at pos and its index after it; index 255 calls the name its first operand holds. */
    public final void appendVarFunction(int pos, ArrayList starts, byte[] data) {
        // Only the low 7 bits of the count and the low 15 bits of the index are used.
        int count = data[pos] & 0x7f;
        int index = LittleEndian.readUnsignedShort(pos + 1, data) & 0x7fff;
        if (index != FunctionCatalog.USER_DEFINED) {
            FunctionCatalog function = FunctionCatalog.get(index);
            if (function == null) {
                throw new ErrorCodeException("Invalid formula", 5);
            }
            call(function.name, count, starts);
            return;
        }
        // The first of the count operands holds the function's name. For starts ending [10,16,20]
        // with a count of 3, the name is the text at 10..16. It is deleted, the later starts shift
        // down by 6 to [10,14], and call gets that name with 2 arguments.
        int first = starts.size() - count;
        int nameStart = (Integer) starts.get(first);
        int nameEnd = count > 1 ? (Integer) starts.get(first + 1) : output.length();
        String name = output.substring(nameStart, nameEnd);
        output.delete(nameStart, nameEnd);
        for (int i = first + 1; i < starts.size(); i++) {
            starts.set(i, (Integer) starts.get(i) - (nameEnd - nameStart));
        }
        starts.remove(first);
        call(name, count - 1, starts);
    }

    /** Joins the last count operands with commas into one call; the call's start stays on the stack. */
    private void call(String name, int count, ArrayList starts) {
        int first = starts.size() - count;
        // Commas are inserted from the last operand backwards, so each insertion shifts only text
        // whose offsets are not read again. For starts [0,3,7] and a count of 2, one comma goes at
        // 7 and "F(" goes at 3.
        for (int i = starts.size() - 1; i > first; i--) {
            output.insert((int) (Integer) starts.get(i), ',');
        }
        int start;
        // With no arguments there is no start on the stack, so the current end is recorded and the
        // call becomes "F()" there.
        if (count == 0) {
            start = output.length();
            starts.add(start);
        } else {
            start = (Integer) starts.get(first);
        }
        output.insert(start, name + "(");
        output.append(')');
        // Trims the stack so that the call's own start is the last entry. In the example above
        // [0,3,7] becomes [0,3], and any enclosing operator treats the call as one operand.
        while (starts.size() > first + 1) {
            starts.remove(starts.size() - 1);
        }
    }

    /**
     * The value of a formula that is one constant: a number (ptgInt 0x1E, ptgNum 0x1F) as a Double,
     * ptgBool 0x1D as a Boolean, ptgStr 0x17 as a String; null for any other formula. The tokens
     * follow a two-byte length, or a four-byte one in the newer files' form.
     */
    public static Object decodeValue(Workbook workbook, byte[] data) {
        // null data, or data too short to hold a token after the length, gives null.
        if (data == null) {
            return null;
        }
        int start = workbook.usesSecondaryDecoder() ? 4 : 2;
        if (data.length <= start) {
            return null;
        }
        // The end is clamped to the data's length. Each case then requires the token to fill the
        // formula exactly, so a constant followed by any other token gives null.
        int length = start == 4 ? LittleEndian.readInt(0, data) : LittleEndian.readUnsignedShort(0, data) & 0xffff;
        int end = Math.min(data.length, start + length);
        switch (data[start]) {
            case 0x1E:
                // Integer constant: with a 2-byte length field, a stored length of 3 and bytes 1E
                // 2A 00 give Double 42.0.
                return end == start + 3 ? Double.valueOf(LittleEndian.readUnsignedShort(start + 1, data) & 0xffff) : null;
            case 0x1F:
                return end == start + 9 ? Double.valueOf(LittleEndian.readDouble(start + 1, data)) : null;
            case 0x1D:
                return end == start + 2 ? Boolean.valueOf(data[start + 1] != 0) : null;
            case 0x17: {
                // String constant: a character count, then a flag byte whose bit 1 selects two
                // bytes per character. Three narrow characters need an end of start + 6.
                int count = data[start + 1] & 0xff;
                boolean wide = (data[start + 2] & 1) != 0;
                int size = wide ? count * 2 : count;
                if (end != start + 3 + size) {
                    return null;
                }
                StringBuilder text = new StringBuilder(count);
                for (int i = 0; i < count; i++) {
                    // Narrow bytes become the chars 0..255 one for one; wide characters are read
                    // as little-endian 16-bit units.
                    text.append(wide ? (char) LittleEndian.readUnsignedShort(start + 3 + i * 2, data) : (char) (data[start + 3 + i] & 0xff));
                }
                return text.toString();
            }
            default:
                return null;
        }
    }
}
