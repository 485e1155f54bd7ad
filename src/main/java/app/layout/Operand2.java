package app.layout;

import app.text.StringUtil;
import app.chart3.ChartHelper;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public abstract class Operand2 implements TextNode {

    public final int start;

    public Operand2(int start) {
        this.start = start;
    }

    public static boolean isDigitOrSpecial(char c) {
        switch (c) {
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
                return true;
        }
        return isSpecial(c);
    }

    public static boolean isSpecial(char c) {
        switch (c) {
            case ' ':
            case '!':
            case '#':
            case '$':
            case '%':
            case '&':
            case '\'':
            case '(':
            case ')':
            case '+':
            case ',':
            case '-':
            case '/':
            case '<':
            case '=':
            case '>':
            case '@':
            case '{':
            case '}':
            case '~':
            case '|':
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean isOperand() {
        return true;
    }

    @Override
    public final boolean isOperator() {
        return false;
    }

    public abstract String getInnerText(char[] chars);

    /** The text after the operand's first character (a quoted or '@' name without its mark). */
    public final String readQuoted(char[] chars) {
        return getInnerText(chars);
    }

    @Override
    public final TextNode encode(char[] chars, ParseContext context, GrowableBuffer buffer) {
        TextNode textNode = this.resolve(null, chars, context);
        if (textNode == null) {
            return null;
        }
        return textNode.encode(chars, context, buffer);
    }

    @Override
    public final TextNode normalize(char[] chars, ParseContext context) {
        return this.resolve(null, chars, context);
    }

    public abstract TextNode resolve(FormulaToken token, char[] chars, ParseContext context);

    @Override
    public final TextCursor toTree(char[] chars, ParseContext context) {
        TextNode textNode = this.resolve(null, chars, context);
        if (textNode == null) {
            return null;
        }
        return textNode.toTree(chars, context);
    }

    @Override
    public final byte getTypeCode() {
        return -1;
    }

    @Override
    public final TextNode measure(char[] chars, ParseContext context, GrowableBuffer buffer) {
        TextNode textNode = this.resolve(null, chars, context);
        if (textNode == null) {
            return null;
        }
        return textNode.measure(chars, context, buffer);
    }

    @Override
    public final boolean validateChild(TextNode textNode, ParseContext parseContext) {
        parseContext.errorWrapString("Simple operand should not have child.");
        return false;
    }

    @Override
    public abstract void appendFormula(char[] chars, ParseContext context, StringBuilder builder);

    public abstract boolean isQuotedAt(char[] chars);

    public abstract String findEscape(char[] chars);

    public abstract int getLength();

    public abstract long computeCode(char[] chars, ParseContext context);

    public abstract String getText(char[] chars);

    /** getText under the name the structured references call. */
    public final String textOf(char[] chars) {
        return getText(chars);
    }

    public abstract IntLiteral toNumber(char[] chars);

    public abstract int encodeInto(char[] chars, ByteEncoder encoder, int from, int count, byte[] out, int outOffset);

    @Override
    public final int rank() {
        return 32;
    }

    public static final class SpanOperand
            extends Operand2 {
        public final int length;

        public SpanOperand(int start, int length) {
            super(start);
            this.length = length;
        }

        @Override
        public final String getInnerText(char[] chars) {
            return new String(chars, this.start + 1, this.length - 1);
        }

        @Override
        public final void appendTo(StringBuilder stringBuilder) {
            stringBuilder.append("L|");
            int offset = this.start;
            stringBuilder.append(offset);
            stringBuilder.append('-');
            stringBuilder.append(offset + this.length);
            stringBuilder.append('|');
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext context, StringBuilder builder) {
            builder.append(chars, this.start, this.length);
        }

        @Override
        public final boolean isQuotedAt(char[] chars) {
            int offset = this.start;
            return offset > 0 && chars[offset - 1] == '\'';
        }

        @Override
        public final String findEscape(char[] chars) {
            int offset = this.start;
            if (offset != 0 && chars[offset - 1] == '\'') {
                return null;
            }
            if (this.length > 2) {
                int end = offset + this.length - 1;
                for (int i = offset + 1; i < end; ++i) {
                    if (chars[i] != '|') {
                        continue;
                    }
                    chars[i] = '\u0003';
                    String result = new String(chars, offset, this.length);
                    chars[i] = '|';
                    return result;
                }
            }
            return null;
        }

        @Override
        public final int getLength() {
            return this.length;
        }

        @Override
        public final long computeCode(char[] chars, ParseContext context) {
            long code;
            int len = this.length;
            int offset = this.start;
            int end = len + offset;
            boolean r1c1 = context.r1c1;
            if (r1c1) {
                int row = context.maxIndex + 1;
                int column = context.maxCol + 1;
                code = FormulaPtgs.parseAbsoluteCell(chars, offset, end, row, column);
            } else {
                code = FormulaPtgs.parseCellReference(context, chars, offset, end);
            }
            return code;
        }

        @Override
        public final String getText(char[] chars) {
            return new String(chars, this.start, this.length);
        }

        /**
         * Reports the span as an invalid name when it starts with a digit or special
         * character, or contains a special character after its first one.
         */
        public final boolean reportInvalidName(char[] chars, ParseContext context) {
            int mode = context.formatId;
            if (mode != 9 && mode != 8) {
                int offset = this.start;
                boolean startsBadly = Operand2.isDigitOrSpecial(chars[offset]);
                int len = this.length;
                if (!startsBadly) {
                    int i = offset + len - 1;
                    while (true) {
                        if (i <= offset) {
                            return false;
                        }
                        if (Operand2.isSpecial(chars[i])) break;
                        --i;
                    }
                }
                context.errorWrap(new StringBuilder().append("Invalid name: ").append(chars, offset, len));
                return true;
            }
            return false;
        }

        @Override
        public final TextNode resolve(FormulaToken formulaToken, char[] chars, ParseContext context) {
            String name;
            int len = this.length;
            int offset = this.start;
            if (formulaToken != null) {
                int size = formulaToken.getSize(context);
                if (size == 3 || size == 4) {
                    String externName = new String(chars, offset, len);
                    return new FormulaPtgs.DefinedNamePtg(formulaToken, externName);
                }
            }
            boolean r1c1 = context.r1c1;
            if (r1c1) {
                int row = context.maxIndex + 1;
                int column = context.maxCol + 1;
                long code = FormulaPtgs.parseAbsoluteCell(chars, offset, len + offset, row, column);
                if ((0x30000000000000L & code) == 0L) {
                    if (formulaToken == null) {
                        return new FormulaPtgs.RefPtg(code);
                    }
                    return new FormulaPtgs.ExternSheetRefPtg(formulaToken, code);
                }
            } else {
                long code = FormulaPtgs.parseCellReference(context, chars, offset, len + offset);
                if (code != 13510798882111488L) {
                    if (formulaToken == null) {
                        return new FormulaPtgs.RefPtg(code);
                    }
                    return new FormulaPtgs.ExternSheetRefPtg(formulaToken, code);
                }
            }
            if (context.strictMode) {
                name = new String(chars, offset, len);
                Workbook2 workbook = context.settings;
                workbook.settings.stringComparer.getClass();
                if (ChartHelper.equalsIgnoreCaseStr(name, "TRUE")) {
                    return BooleanLiteral.trueValue;
                }
                workbook.settings.stringComparer.getClass();
                if (ChartHelper.equalsIgnoreCaseStr(name, "FALSE")) {
                    return BooleanLiteral.falseValue;
                }
                checkName:
                {
                    if (formulaToken != null) {
                        if (formulaToken.getSize(context) != 1) {
                            break checkName;
                        }
                    }
                    if (this.reportInvalidName(chars, context)) {
                        return null;
                    }
                }
                return FormulaPtgs.makeNameRef(formulaToken, name, context);
            }
            if (len == 4) {
                if ((chars[offset] | ' ') == 116 && (chars[offset + 1] | ' ') == 114 && (chars[offset + 2] | ' ') == 117 && (chars[offset + 3] | ' ') == 101) {
                    return BooleanLiteral.trueValue;
                }
            } else if (len == 5 && (chars[offset] | ' ') == 102 && (chars[offset + 1] | ' ') == 97 && (chars[offset + 2] | ' ') == 108 && (chars[offset + 3] | ' ') == 115 && (chars[offset + 4] | ' ') == 101) {
                return BooleanLiteral.falseValue;
            }
            if (formulaToken == null || formulaToken.getSize(context) == 1) {
                if (this.reportInvalidName(chars, context)) {
                    return null;
                }
            }
            return FormulaPtgs.makeNameRef(formulaToken, new String(chars, offset, len), context);
        }

        @Override
        public final IntLiteral toNumber(char[] chars) {
            int offset = this.start;
            if (offset != 0 && chars[offset - 1] == '\'') {
                return null;
            }
            int len = this.length;
            if (len >= 11) {
                return null;
            }
            char c = chars[offset];
            boolean negative = c == '-';
            int pos = (!negative && c != '+' ? 0 : 1) + offset;
            int first = this.start;
            int end = first + this.length;
            long value = 0;
            while (pos < end) {
                int digit = chars[pos];
                if (digit < 48 || digit > 57) {
                    return null;
                }
                value = value * 10 + (digit - 48);
                ++pos;
            }
            if (negative) {
                value = -value;
            }
            if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
                return null;
            }
            return new IntLiteral((int) value);
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            this.appendTo(stringBuilder);
            return StringUtil.fromBuilder(stringBuilder);
        }

        @Override
        public final int encodeInto(char[] chars, ByteEncoder encoder, int from, int count, byte[] out, int outOffset) {
            CharBuffer charBuffer = CharBuffer.wrap(chars, this.start + from, count);
            ByteBuffer byteBuffer = encoder.charset().encode(charBuffer);
            int remaining = byteBuffer.remaining();
            byteBuffer.get(out, outOffset, remaining);
            return remaining;
        }
    }

    public static final class NameOperand
            extends Operand2 {
        public final String text;

        public NameOperand(String text, int start) {
            super(start);
            this.text = text;
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext context, StringBuilder builder) {
            builder.append(this.text);
        }

        @Override
        public final String findEscape(char[] chars) {
            char c;
            int end;
            int offset = this.start;
            if (offset != 0 && chars[offset - 1] == '\'') {
                return null;
            }
            String string = this.text;
            if (string.length() > 2) {
                end = string.length() - 1;
            } else {
                return null;
            }
            for (int i = 1; i < end; ++i) {
                c = string.charAt(i);
                if (c == '|') {
                    return string.substring(0, i + 0) + "\u0003" + string.substring(i + 1);
                }
                if (c != '\'') continue;
                return null;
            }
            return null;
        }

        @Override
        public final String getInnerText(char[] chars) {
            return this.text.substring(1);
        }

        @Override
        public final int getLength() {
            return this.text.length();
        }

        @Override
        public final long computeCode(char[] chars, ParseContext context) {
            return 13510798882111488L;
        }

        @Override
        public final void appendTo(StringBuilder stringBuilder) {
            stringBuilder.append(this.text);
        }

        @Override
        public final String getText(char[] chars) {
            return this.text;
        }

        @Override
        public final boolean isQuotedAt(char[] chars) {
            return true;
        }

        @Override
        public final TextNode resolve(FormulaToken formulaToken, char[] chars, ParseContext context) {
            String string = this.text;
            if (formulaToken != null) {
                int size = formulaToken.getSize(context);
                if (size == 3 || size == 4) {
                    return new FormulaPtgs.DefinedNamePtg(formulaToken, string);
                }
            }
            int mode = context.formatId;
            if (mode != 9 && mode != 8) {
                if (!Operand2.isDigitOrSpecial(string.charAt(0))) {
                    int index = string.length();
                    do {
                        if (--index <= 0) {
                            return FormulaPtgs.makeNameRef(formulaToken, string, context);
                        }
                    } while (!Operand2.isSpecial(string.charAt(index)));
                }
                context.errorWrap(new StringBuilder().append("Invalid name: ").append(string));
                return null;
            }
            return FormulaPtgs.resolveName(context, string);
        }

        @Override
        public final IntLiteral toNumber(char[] chars) {
            return null;
        }

        @Override
        public final String toString() {
            return this.text;
        }

        @Override
        public final int encodeInto(char[] chars, ByteEncoder encoder, int from, int count, byte[] out, int outOffset) {
            String string = this.text.substring(from, count + from);
            ByteBuffer byteBuffer = encoder.charset().encode(string);
            int remaining = byteBuffer.remaining();
            byteBuffer.get(out, outOffset, remaining);
            return remaining;
        }
    }
}
