/*
 * Turns the token bytes of a spreadsheet formula into formula text, one piece at a time. Function
 * tokens go through appendFunctionCall, which works on the shared output builder together with a
 * caller-owned list of Integer offsets. Each operand's text must already be in output, with its
 * start offset on that list, before the function token is handled. The call then inserts the
 * function name and ';' separators in front of and between those operands and appends the closing
 * parenthesis. Cell and area references are formatted by static methods straight from their token
 * bytes, and extern references are checked against the sheet count of the workbook the renderer
 * holds.
 */
package app.layout;

import app.chart3.CellAddressFormatter;
import app.util.ListUtil;
import app.bytes.LittleEndian;
import formula.FunctionText;
import java.util.ArrayList;

/**
 * Builds the text of BIFF8 formula parts: function calls, cell references and area references.
 */
public final class FormulaTextRenderer {

    /**
     * Source of the extern sheet table and the sheet count that formatExternReference checks
     * against; set once in the constructor and never reassigned.
     */
    public final Workbook2 workbook;
    /**
     * Formula text under construction. appendFunctionCall inserts into earlier positions of it, so
     * the offsets kept on the evaluation stack refer to this builder, and any insertion moves all
     * text after the insertion point right by the inserted length.
     */
    public final StringBuilder output = new StringBuilder();
    public int cursor;

    /**
     * Keeps the workbook reference only; output starts empty, so each renderer builds its own text
     * from scratch.
     */
    public FormulaTextRenderer(Workbook2 workbook) {
        this.workbook = workbook;
    }

    /**
     * Formats a reference through the extern sheet table; sets refError[0] and returns "#REF!"
     * when the referenced sheet does not exist.
     */
    public final String formatExternReference(byte[] tokens, int pos, boolean[] refError) {
        // Cleared first so that a caller reusing the same one-element array does not see a flag
        // left over from an earlier reference.
        refError[0] = false;
        // The masked value is an index into the extern sheet table and is always in 0..65535, so a
        // stored value whose top bit is set, such as 0xFFFF, gives 65535 rather than -1.
        int index = LittleEndian.readShort(pos, tokens) & 0xffff;
        // Local copy of the field; the same object supplies both the extern table entry and the
        // sheet count below.
        Workbook2 workbook = this.workbook;
        // Only the first sheet of the extern entry decides whether the reference is valid; the
        // rest of the entry is not looked at here.
        int sheetIndex = workbook.externSheets.get(index).firstSheet;
        // With a sheet count of 3, firstSheet values 0, 1 and 2 pass, while 3 or any negative
        // value falls through to the error text.
        if (sheetIndex >= 0 && sheetIndex < workbook.getSheetCount()) {
            // The extern table index, not the resolved sheet index, is what gets handed to
            // SheetRefFormatter together with the workbook.
            return SheetRefFormatter.format(index, workbook, 0, null);
        }
        // The error is reported through the out-array because the return value already carries the
        // text that is shown in place of the reference.
        refError[0] = true;
        return "#REF!";
    }

    /** The names the decoder calls: renderReference is formatExternReference, parseFunction appendFunctionCall. */
    public final String renderReference(byte[] tokens, int pos, boolean[] refError) {
        return formatExternReference(tokens, pos, refError);
    }

    public final void parseFunction(int pos, ArrayList evalStack, byte[] tokens) {
        appendFunctionCall(pos, evalStack, tokens);
    }

    /**
     * Wraps the operand texts on the stack into a call of the function whose id is stored at pos.
     * The stack holds the start offsets of the pending operands in output.
     */
    public final void appendFunctionCall(int pos, ArrayList evalStack, byte[] tokens) {
        // The switch compares the id as read. Only the default branch masks it to 0..65535 before
        // the table lookup, so a value read as negative can match nothing but the default branch.
        int functionId = LittleEndian.readShort(pos, tokens);
        // Local alias of the shared builder; every case writes through it, so the offsets on the
        // stack stay in terms of this.output.
        StringBuilder output = this.output;
        // Running argument counter used only by the cases that index the stack directly (MID, DMIN
        // and the distribution functions); the other cases keep their own loop variable.
        int argIndex = 1;
        int start;
        // set only by the one-argument functions
        String name = null;
        // Each case leaves output in a state where the final append of ')' closes the call. Cases
        // that return early leave both output and the stack untouched, because their size test
        // runs before any change and also skips that closing append.
        switch (functionId) {
            // One-argument functions only choose the name here. The insertion happens after the
            // switch at the offset returned by fromEnd(evalStack, 1), and the stack is not touched
            // because the call text begins where the operand text began.
            case 2: name = "ISNA("; break;
            case 3: name = "ISERROR("; break;
            case 15: name = "SIN("; break;
            case 16: name = "COS("; break;
            case 17: name = "TAN("; break;
            case 18: name = "ATAN("; break;
            case 20: name = "SQRT("; break;
            case 21: name = "EXP("; break;
            case 22: name = "LN("; break;
            case 23: name = "LOG10("; break;
            case 24: name = "ABS("; break;
            case 25: name = "INT("; break;
            case 26: name = "SIGN("; break;
            case 32: name = "LEN("; break;
            case 33: name = "VALUE("; break;
            case 38: name = "NOT("; break;
            case 67: name = "DAY("; break;
            case 68: name = "MONTH("; break;
            case 69: name = "YEAR("; break;
            case 71: name = "HOUR("; break;
            case 72: name = "MINUTE("; break;
            case 73: name = "SECOND("; break;
            case 75: name = "AREAS("; break;
            case 76: name = "ROWS("; break;
            case 77: name = "COLUMNS("; break;
            case 83: name = "TRANSPOSE("; break;
            case 98: name = "ASIN("; break;
            case 99: name = "ACOS("; break;
            case 105: name = "ISREF("; break;
            case 111: name = "CHAR("; break;
            case 112: name = "LOWER("; break;
            case 113: name = "UPPER("; break;
            case 114: name = "PROPER("; break;
            case 118: name = "TRIM("; break;
            case 121: name = "CODE("; break;
            case 127: name = "ISTEXT("; break;
            case 128: name = "ISNUMBER("; break;
            case 129: name = "ISBLANK("; break;
            case 130: name = "T("; break;
            case 131: name = "N("; break;
            case 140: name = "DATEVALUE("; break;
            case 141: name = "TIMEVALUE("; break;
            case 163: name = "MDETERM("; break;
            case 164: name = "MINVERSE("; break;
            case 184: name = "FACT("; break;
            case 190: name = "ISNONTEXT("; break;
            case 198: name = "ISLOGICAL("; break;
            case 214: name = "ASC("; break;
            case 215: name = "WIDECHAR("; break;
            case 229: name = "SINH("; break;
            case 230: name = "COSH("; break;
            case 231: name = "TANH("; break;
            case 232: name = "ASINH("; break;
            case 233: name = "ACOSH("; break;
            case 234: name = "ATANH("; break;
            case 279: name = "EVEN("; break;
            case 283: name = "FISHER("; break;
            case 284: name = "FISHERINV("; break;
            case 294: name = "NORMSDIST("; break;
            case 296: name = "NORMSINV("; break;
            case 298: name = "ODD("; break;
            case 342: name = "RADIANS("; break;
            case 343: name = "DEGREES("; break;
            case 347: name = "COUNTBLANK("; break;

            // functions without arguments
            case 10:
                // Zero-argument functions: markOperandStart is given output and the stack while
                // output.length() still equals the offset where the name will begin, and the
                // closing append after the switch turns 'NA(' into 'NA()'.
                androidx.fragment.app.a_2.markOperandStart(output, evalStack);
                output.append("NA(");
                break;
            case 19:
                // Same steps as NA; only the appended name differs, giving 'PI()' once the closing
                // parenthesis is added after the switch.
                androidx.fragment.app.a_2.markOperandStart(output, evalStack);
                output.append("PI(");
                break;
            case 34:
                androidx.fragment.app.a_2.markOperandStart(output, evalStack);
                output.append("TRUE(");
                break;
            case 35:
                androidx.fragment.app.a_2.markOperandStart(output, evalStack);
                output.append("FALSE(");
                break;
            case 63:
                androidx.fragment.app.a_2.markOperandStart(output, evalStack);
                output.append("RAND(");
                break;
            case 74:
                androidx.fragment.app.a_2.markOperandStart(output, evalStack);
                output.append("NOW(");
                break;
            case 221:
                // TODAY records the offset before appending and pushes it with ListUtil.addIndex
                // afterwards. With output '=1+' the offset is 3, 3 goes onto the stack, and after
                // the closing append the text is '=1+TODAY()'.
                start = output.length();
                output.append("TODAY(");
                ListUtil.addIndex(start, evalStack);
                break;

            // two arguments, the last stack entry is dropped
            case 252:
                // Both operands must be on the stack. With fewer entries the method returns before
                // touching output, so no ')' is appended either and the token leaves no trace.
                if (evalStack.size() < 2) {
                    return;
                }
                // insertSeparator gets the top entry, output, the ';' separator character, the
                // stack and the count 2. The Integer it returns is the offset where the function
                // name is then inserted.
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                // Inserting the name at that offset puts it in front of both operands, so once ')'
                // is appended after the switch, the call text spans both operand texts.
                output.insert(start, "FREQUENCY(");
                // Dropping the top entry leaves the stack one shorter, matching two operand texts
                // merged into a single call text.
                evalStack.remove(evalStack.size() - 1);
                break;
            case 285:
                // FLOOR repeats the FREQUENCY steps exactly: size check, separator, name at the
                // returned offset, then removal of the top entry.
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                output.insert(start, "FLOOR(");
                evalStack.remove(evalStack.size() - 1);
                break;
            case 288:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                output.insert(start, "CEILING(");
                evalStack.remove(evalStack.size() - 1);
                break;
            case 310:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                output.insert(start, "FTEST(");
                evalStack.remove(evalStack.size() - 1);
                break;
            case 311:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                output.insert(start, "INTERCEPT(");
                evalStack.remove(evalStack.size() - 1);
                break;
            case 325:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                output.insert(start, "LARGE(");
                evalStack.remove(evalStack.size() - 1);
                break;
            case 337:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                output.insert(start, "POWER(");
                evalStack.remove(evalStack.size() - 1);
                break;

            // two arguments
            case 27:
                // Two-operand functions of this group keep the size check and separator step of
                // the FREQUENCY group but handle the stack differently afterwards.
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                // insertFunctionName gets output, the offset, the name, the stack and 1. The top
                // entry is not removed here; it is overwritten with the name's offset, and only
                // when the returned value is positive.
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "ROUND(", evalStack, 1) > 0) {
                    // With a return value of 0 or less the top entry keeps whatever value it had
                    // after the separator step.
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 30:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                // REPT follows the ROUND steps; only the inserted name differs, and the same
                // positive-return test decides whether the top entry is rewritten.
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "REPT(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 48:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "TEXT(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 97:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "ATAN2(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 117:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "EXACT(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 165:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "MMULT(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 212:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "ROUNDUP(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 213:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "ROUNDDOWN(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 274:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "CHIDIST(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 275:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "CHIINV(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 276:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "COMBIN(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 299:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "PERMUT(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 303:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "SUMXMY2(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 304:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "SUMX2MY2(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 305:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                // All cases from ROUND down to COUNTIF share this shape, so a change to the
                // two-operand handling has to be made in each of them.
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "SUMX2PY2(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 306:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "CHITEST(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 307:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "CORREL(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 308:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "COVAR(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 312:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "PEARSON(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 313:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "RSQ(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 314:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "STEYX(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 315:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "SLOPE(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 326:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "SMALL(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 327:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "QUARTILE(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 328:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "PERCENTILE(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 331:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "TRIMMEAN(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 332:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "TINV(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 346:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                if (androidx.fragment.app.y0_2.insertFunctionName(output, start, "COUNTIF(", evalStack, 1) > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            // MOD uses a third two-operand shape, shared with the three- and four-operand cases
            // below.
            case 39:
                if (evalStack.size() < 2) {
                    return;
                }
                start = (Integer) androidx.appcompat.widget.a_2.insertSeparator((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1), output, ';', evalStack, 2);
                // The value returned by FunctionText.insertName is passed to ListUtil.removeRange
                // as its second argument with 1 as the third, so inserting the name and trimming
                // the stack happen in one statement.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "MOD(", evalStack, 2), 1);
                // Without this guard an empty list would reach set(-1, ...), which an ArrayList
                // rejects with an IndexOutOfBoundsException.
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;

            // three arguments
            case 40:
                // Three operands must be on the stack; a separator is needed before each of them
                // except the first.
                if (evalStack.size() < 3) {
                    return;
                }
                // The loop body is empty: the update expression inserts a separator relative to
                // the arg-th entry from the end and returns the next value of arg. The loop stops
                // once that value reaches 3, so it depends on the returned value growing on each
                // pass.
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                // The third entry from the end is the start of the first of the three operands,
                // which is where the name goes.
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                // insertName receives the stack and 3 along with the offset and name, and its
                // result becomes the start index from which removeRange takes 2 entries, one for
                // each operand beyond the first.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DCOUNT(", evalStack, 3), 2);
                // The top entry is set to the name's offset only if entries remain; this case does
                // not push anything back onto an empty stack.
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 41:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                // DSUM follows the DCOUNT steps with the same arguments; only the inserted name
                // differs.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DSUM(", evalStack, 3), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 42:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DAVERAGE(", evalStack, 3), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 44:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                // DMAX differs from DCOUNT in two ways: insertName gets 2 rather than 3 as its
                // last argument, and an emptied stack gets the start offset pushed back with
                // ListUtil.addIndex.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DMAX(", evalStack, 2), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                } else {
                    // After this push the stack holds at least the one entry for the call text,
                    // which is never the case for the other three-operand cases when removal
                    // empties the list.
                    ListUtil.addIndex(start, evalStack);
                }
                break;
            case 45:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DSTDEV(", evalStack, 3), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 47:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DVAR(", evalStack, 3), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 65:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                // DATE uses the same variant as DMAX: 2 as insertName's last argument and a push
                // of the start offset when the stack ends up empty.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DATE(", evalStack, 2), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                } else {
                    ListUtil.addIndex(start, evalStack);
                }
                break;
            case 66:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                // TIME goes back to the DCOUNT form, with 3 passed to insertName and no push on an
                // empty stack.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "TIME(", evalStack, 3), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 142:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                // SLN passes 2 to insertName but, unlike DMAX and DATE, pushes nothing when the
                // stack ends up empty; CONFIDENCE, CRITBINOM, NORMINV, STANDARDIZE, POISSON, TDIST
                // and FORECAST below do the same.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "SLN(", evalStack, 2), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 189:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                // DPRODUCT, DSTDEVP, DVARP, DCOUNTA and DGET all use the DCOUNT form with 3 passed
                // to insertName.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DPRODUCT(", evalStack, 3), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 195:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DSTDEVP(", evalStack, 3), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 196:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DVARP(", evalStack, 3), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 199:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DCOUNTA(", evalStack, 3), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 235:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DGET(", evalStack, 3), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 277:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "CONFIDENCE(", evalStack, 2), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 278:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "CRITBINOM(", evalStack, 2), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 295:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "NORMINV(", evalStack, 2), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 297:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "STANDARDIZE(", evalStack, 2), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 300:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "POISSON(", evalStack, 2), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 301:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "TDIST(", evalStack, 2), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 309:
                if (evalStack.size() < 3) {
                    return;
                }
                for (int arg = 1; arg < 3; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "FORECAST(", evalStack, 2), 2);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;

            // four arguments
            case 119:
                // Four operands must be on the stack before anything is written; with three or
                // fewer the method returns with output unchanged.
                if (evalStack.size() < 4) {
                    return;
                }
                // Same empty-body loop as the three-operand cases, now running until the returned
                // value reaches 4, so separators are placed for the three operands after the
                // first.
                for (int arg = 1; arg < 4; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                // The fourth entry from the end marks the start of the first operand, where the
                // name is inserted.
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 4);
                // insertName gets 3 here, and removeRange takes 3 entries from its result onward,
                // one for each operand after the first.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "REPLACE(", evalStack, 3), 3);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 143:
                if (evalStack.size() < 4) {
                    return;
                }
                for (int arg = 1; arg < 4; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 4);
                // SYD, BINOMDIST, WEIBULL and TTEST use the REPLACE steps with the same counts;
                // only the name differs.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "SYD(", evalStack, 3), 3);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 273:
                if (evalStack.size() < 4) {
                    return;
                }
                for (int arg = 1; arg < 4; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 4);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "BINOMDIST(", evalStack, 3), 3);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 302:
                if (evalStack.size() < 4) {
                    return;
                }
                for (int arg = 1; arg < 4; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 4);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "WEIBULL(", evalStack, 3), 3);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;
            case 316:
                if (evalStack.size() < 4) {
                    return;
                }
                for (int arg = 1; arg < 4; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 4);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "TTEST(", evalStack, 3), 3);
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, start);
                }
                break;

            // three arguments, read from the end of the stack
            case 31: {
                // This group does the three-operand work with explicit list indexing instead of
                // fromEnd.
                if (evalStack.size() < 3) {
                    return;
                }
                int size;
                while (true) {
                    // size is read fresh on every pass, so the value used for the start lookup
                    // after the loop is the size left by the last separator step.
                    size = evalStack.size();
                    if (argIndex >= 3) {
                        break;
                    }
                    // evalStack.get(size - argIndex) is the argIndex-th entry from the end: with
                    // five entries and argIndex 1 it is index 4, with argIndex 2 index 3.
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                // size - 3 is the third entry from the end, e.g. index 2 when five entries are
                // left.
                start = (Integer) evalStack.get(size - 3);
                // insertName gets 2, and 2 entries are removed from its result onward; no
                // top-entry rewrite follows, unlike the DCOUNT form, so the stack is left as
                // removeRange leaves it.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "MID(", evalStack, 2), 2);
                break;
            }
            case 43: {
                if (evalStack.size() < 3) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 3) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 3);
                // DMIN, EXPONDIST, FDIST, FINV, GAMMAINV, LOGNORMDIST, LOGINV and NEGBINOMDIST
                // repeat the MID steps with the same counts.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "DMIN(", evalStack, 2), 2);
                break;
            }
            case 280: {
                if (evalStack.size() < 3) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 3) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "EXPONDIST(", evalStack, 2), 2);
                break;
            }
            case 281: {
                if (evalStack.size() < 3) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 3) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "FDIST(", evalStack, 2), 2);
                break;
            }
            case 282: {
                if (evalStack.size() < 3) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 3) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "FINV(", evalStack, 2), 2);
                break;
            }
            case 287: {
                if (evalStack.size() < 3) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 3) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "GAMMAINV(", evalStack, 2), 2);
                break;
            }
            case 290: {
                if (evalStack.size() < 3) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 3) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "LOGNORMDIST(", evalStack, 2), 2);
                break;
            }
            case 291: {
                if (evalStack.size() < 3) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 3) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "LOGINV(", evalStack, 2), 2);
                break;
            }
            case 292: {
                if (evalStack.size() < 3) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 3) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 3);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "NEGBINOMDIST(", evalStack, 2), 2);
                break;
            }

            // four arguments, read from the end of the stack
            case 286: {
                // Four-operand version of the MID form: the loop runs until argIndex reaches 4,
                // the start comes from size - 4, insertName gets 3 and 3 entries are removed.
                if (evalStack.size() < 4) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 4) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 4);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "GAMMADIST(", evalStack, 3), 3);
                break;
            }
            case 289: {
                if (evalStack.size() < 4) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 4) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 4);
                // HYPGEOMDIST and NORMDIST use the GAMMADIST steps unchanged apart from the name.
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "HYPGEOMDIST(", evalStack, 3), 3);
                break;
            }
            case 293: {
                if (evalStack.size() < 4) {
                    return;
                }
                int size;
                while (true) {
                    size = evalStack.size();
                    if (argIndex >= 4) {
                        break;
                    }
                    argIndex = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) evalStack.get(size - argIndex), output, ';', argIndex, 1);
                }
                start = (Integer) evalStack.get(size - 4);
                ListUtil.removeRange(evalStack, FunctionText.insertName(output, start, "NORMDIST(", evalStack, 3), 3);
                break;
            }

            // any other function: name and argument count come from the function table
            default: {
                // Functions not listed above are looked up in the function table. An id that the
                // table does not know ends the method with neither output nor stack changed, and
                // no ')' appended.
                FunctionInfo info = FunctionInfo.lookup(functionId & 0xffff);
                if (info == null) {
                    return;
                }
                int size = evalStack.size();
                // The table's argument count is taken as an unsigned byte, 0..255.
                int argCount = info.argCount & 0xff;
                // Too few operands on the stack: return before any change, as in the fixed-count
                // cases.
                if (size < argCount) {
                    return;
                }
                // Separators between the operands, with the loop ending once the returned value
                // reaches argCount; for a one-argument function the loop body never runs.
                for (int arg = 1; arg < argCount; arg = android.support.v4.media.a_2.insertSeparatorAndCount((Integer) androidx.fragment.app.a_2.fromEnd(evalStack, arg), output, ';', arg, 1)) {}
                // Offset of the first of the argCount operands, the argCount-th entry from the
                // end.
                int argStart = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, argCount);
                // Unlike the fixed cases, the name and opening parenthesis come from the table
                // entry and are inserted directly, without a helper's return value.
                output.insert(argStart, info.name + "(");
                // All operand entries except the first are removed. With 5 entries and 3
                // arguments, removeRange is called with 3 and 2; a one-argument function skips
                // this and keeps its single entry.
                if (argCount > 1) {
                    ListUtil.removeRange(evalStack, evalStack.size() - argCount + 1, argCount - 1);
                }
                // The top entry becomes the call's start offset; the guard keeps an empty list
                // from reaching set(-1, ...).
                if (evalStack.size() > 0) {
                    evalStack.set(evalStack.size() - 1, argStart);
                }
                break;
            }
        }
        // name is set only by the one-argument cases, so zero-argument and multi-argument cases
        // skip this block.
        if (name != null) {
            // With output '=1+B2' and a top offset of 3, the insert below gives '=1+ABS(B2' and
            // the closing append gives '=1+ABS(B2)'.
            start = (Integer) androidx.fragment.app.a_2.fromEnd(evalStack, 1);
            output.insert(start, name);
        }
        // Every path that reaches this line closes the call, including the zero-argument names
        // whose opening parenthesis was appended inside the switch.
        output.append(")");
    }

    /** Appends the column letters of a 0-based column index (A..Z, AA..). */
    public static void appendColumnLetters(byte column, StringBuilder builder) {
        // Works on the column as 0..255. The quotient by 26 picks an optional first letter and the
        // remainder the last one: 27 gives 1 and 1, so 'A' then 'B', i.e. 'AB'; 25 gives only 'Z';
        // 26 gives 'AA'; 255 gives 9 and 21, i.e. 'IV'.
        int index = column & 0xff;
        // Both parts fit in a byte, because the quotient is at most 9 and the remainder at most
        // 25.
        byte high = (byte) (index / 26);
        byte low = (byte) (index % 26);
        int highLetter = high & 0xff;
        char lowLetter;
        // A quotient of 0 means a single letter; any higher quotient adds a leading letter before
        // the remainder's letter.
        if (highLetter > 0) {
            // Adding 64 maps a quotient of 1 to 'A' and 9 to 'I'; the remainder instead adds 65,
            // so 0 maps to 'A' and 25 to 'Z'.
            highLetter += 64;
            lowLetter = (char) ((low & 0xff) + 65);
            builder.append((char) highLetter);
        } else {
            lowLetter = (char) ((low & 0xff) + 65);
        }
        builder.append(lowLetter);
    }

    /**
     * Formats an area reference (first row, last row, first column, last column with flags).
     * Relative rows and columns are shifted by the offsets when relative is set; "$" marks
     * absolute parts and ":." separates the two corners.
     */
    public static String formatAreaReference(int pos, int rowOffset, int colOffset, boolean relative, byte[] tokens) {
        // Token layout from pos: first row (2 bytes), last row (2 bytes), first column, first
        // flags, last column, last flags.
        int firstRow = LittleEndian.readShort(pos, tokens);
        byte firstCol = tokens[pos + 4];
        // The shifted values are computed up front but only take effect when the matching relative
        // bit is set and relative is true.
        int shiftedRow = (firstRow & 0xffff) + rowOffset;
        // The last column starts as absolute and is only cleared in the general branch, when bit
        // 0x40 of the last flags is set.
        boolean lastColAbsolute = true;
        // Rows wrap modulo 65536: stored 65530 with an offset of 10 gives 65540, which becomes 4.
        if (shiftedRow > 65535) {
            shiftedRow = shiftedRow - 65535 - 1;
        }
        int shiftedCol = (firstCol & 0xff) + colOffset;
        // Columns wrap modulo 256 in two steps: 250 + 10 = 260, minus 255 gives 5, minus one more
        // gives 4.
        if (shiftedCol > 255) {
            shiftedCol -= 255;
            shiftedCol--;
        }
        StringBuilder builder = new StringBuilder();
        int firstFlags = tokens[pos + 5] & 0xff;
        boolean firstRowAbsolute;
        // Bit 0x80 marks the first row as relative, so it gets no '$'; when relative is true the
        // shifted row also replaces the stored one.
        if ((firstFlags & 0x80) != 0) {
            if (relative) {
                firstRow = shiftedRow;
            }
            firstRowAbsolute = false;
        } else {
            firstRowAbsolute = true;
        }
        boolean firstColAbsolute;
        // Bit 0x40 does the same for the first column; the cast back to byte is lossless because
        // the wrap keeps the value in 0..255.
        if ((firstFlags & 0x40) != 0) {
            if (relative) {
                firstCol = (byte) shiftedCol;
            }
            firstColAbsolute = false;
        } else {
            firstColAbsolute = true;
        }
        // row holds the first row after any shift, as 0..65535.
        int row = firstRow & 0xffff;
        // A span from row 0 to row 65535 is printed as whole columns. The test uses the first row
        // after any shift but the last row as stored.
        if (row == 0 && (LittleEndian.readShort(pos + 2, tokens) & 0xffff) == 65535) {
            // whole columns
            if (firstColAbsolute) {
                builder.append("$");
            }
            // The first column prints as letters only, e.g. column 2 marked absolute gives '$C'.
            appendColumnLetters(firstCol, builder);
            builder.append(':');
            builder.append('.');
            // The '$' before the last column depends only on bit 0x40 of the last flags, and the
            // last column is printed as stored, without any offset.
            if ((tokens[pos + 7] & 0xff & 0x40) == 0) {
                builder.append("$");
            }
            appendColumnLetters(tokens[pos + 6], builder);
        } else if (firstCol == 0 && (tokens[pos + 6] & 0xff) == 255) {
            // whole rows
            if (firstRowAbsolute) {
                builder.append("$");
            }
            // Rows are stored 0-based and printed 1-based: stored rows 0 and 9, both absolute,
            // give '$1:.$10'.
            builder.append(row + 1);
            builder.append(":.");
            // Bit 0x80 of the last flags decides the '$' before the last row, which is printed as
            // stored, without any offset.
            if ((tokens[pos + 7] & 0xff & 0x80) == 0) {
                builder.append("$");
            }
            builder.append((LittleEndian.readShort(pos + 2, tokens) & 0xffff) + 1);
        } else {
            // General case: the first corner goes to CellAddressFormatter with the row and column
            // worked out above and their two absolute flags.
            builder.append(CellAddressFormatter.format(row, firstCol & 0xff, firstRowAbsolute, firstColAbsolute));
            builder.append(":.");
            builder.length();
            // The last corner repeats the shift, wrap and flag steps using bytes 2..3, 6 and 7
            // instead of 0..1, 4 and 5.
            int lastRow = LittleEndian.readShort(pos + 2, tokens);
            byte lastCol = tokens[pos + 6];
            int shiftedLastRow = (lastRow & 0xffff) + rowOffset;
            if (shiftedLastRow > 65535) {
                shiftedLastRow = shiftedLastRow - 65535 - 1;
            }
            int shiftedLastCol = (lastCol & 0xff) + colOffset;
            if (shiftedLastCol > 255) {
                shiftedLastCol -= 255;
                shiftedLastCol--;
            }
            int lastFlags = tokens[pos + 7] & 0xff;
            boolean lastRowAbsolute;
            // As for the first corner, a set bit 0x80 means the last row is relative and may be
            // replaced by its shifted value.
            if ((lastFlags & 0x80) != 0) {
                if (relative) {
                    lastRow = shiftedLastRow;
                }
                lastRowAbsolute = false;
            } else {
                lastRowAbsolute = true;
            }
            if ((lastFlags & 0x40) != 0) {
                if (relative) {
                    lastCol = (byte) shiftedLastCol;
                }
                lastColAbsolute = false;
            }
            // Example: last row 4, last column 3, last flags 0xC0, relative true and offsets 1 and
            // 1 lead to format(5, 4, false, false).
            builder.append(CellAddressFormatter.format(lastRow & 0xffff, lastCol & 0xff, lastRowAbsolute, lastColAbsolute));
        }
        return ListUtil.toText(builder);
    }

    /** Formats a single cell reference: row (2 bytes), column, flags. */
    public static String formatCellReference(int pos, byte[] tokens) {
        // Layout from pos: row (2 bytes), column, flags. No offset is applied here, so relative
        // parts print with their stored values.
        int row = LittleEndian.readShort(pos, tokens);
        byte column = tokens[pos + 2];
        int flags = tokens[pos + 3] & 0xff;
        // A clear bit means absolute: flags 0x80 give a relative row and an absolute column, so
        // the call is format(row, column, false, true), and flags 0 make both parts absolute.
        return CellAddressFormatter.format(0xffff & row, column & 0xff, (flags & 0x80) == 0, (flags & 0x40) == 0);
    }
}
