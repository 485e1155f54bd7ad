package app.layout;

public abstract class BooleanLiteral extends BaseValue implements TextNode {
    /**
     * These shared instances are the ones sameAs can match, because it compares references.
     */
    public static final TrueLiteral trueValue = new TrueLiteral();
    public static final FalseLiteral falseValue = new FalseLiteral();
    // The same values under the names the lookups read them by.
    public static final TrueLiteral TRUE = trueValue;
    public static final FalseLiteral FALSE = falseValue;
    /** The value that ends a pair in the node cursor's walk: a pair whose first is FALSE gives nothing. */
    public static final FalseLiteral TERMINATOR = falseValue;

    public abstract boolean isTrue();

    /** The logical value itself. */
    public final boolean getValue() {
        return isTrue();
    }

    public static final class TrueLiteral extends BooleanLiteral {
        @Override
        public final TextNode encode(char[] expressionChar, ParseContext context, GrowableBuffer buf) {
            // Writes type byte 29 and value 1 at the buffer's current end, advancing capacity by
            // two. This matches the two bytes measure reserved, so values must already be large
            // enough.
            byte[] values = (byte[]) buf.values;
            int lastIdx = buf.capacity;
            values[lastIdx++] = 29;
            buf.capacity = lastIdx + 1;
            values[lastIdx] = 1;
            return this;
        }

        @Override
        public final boolean isTrue() {
            return true;
        }

        @Override
        public final Object snapshot() {
            return UnitTable.TRUE_TYPE;
        }

        @Override
        public final NumberValue getEntry(int mode, ReferenceWalker walker) {
            // When bit 1 of the mode's low byte is set, the result is numeric one. Otherwise it is
            // one only if walker.settings.isIterationEnabled() returns true, and null in every
            // other case.
            boolean isSingle = (((byte) mode) & 2) != 0;
            return (isSingle || walker.settings.isIterationEnabled()) ? NumberValue.ONE : null;
        }

        @Override
        public final Range getRange(ReferenceWalker walker) {
            return Range.TRUE_VALUE;
        }

        @Override
        public final String toString() {
            return "TRUE";
        }
    }

    public static final class FalseLiteral extends BooleanLiteral {
        @Override
        public final TextNode encode(char[] expressionChar, ParseContext context, GrowableBuffer buf) {
            // Same layout as TRUE, with value byte 0 after type byte 29.
            byte[] values = (byte[]) buf.values;
            int lastIdx = buf.capacity;
            values[lastIdx++] = 29;
            buf.capacity = lastIdx + 1;
            values[lastIdx] = 0;
            return this;
        }

        @Override
        public final boolean isTrue() {
            return false;
        }

        @Override
        public final Object snapshot() {
            return UnitTable.FALSE_TYPE;
        }

        @Override
        public final NumberValue getEntry(int mode, ReferenceWalker walker) {
            // Same rule as TRUE, giving numeric zero instead of one.
            boolean isSingle = (((byte) mode) & 2) != 0;
            return (isSingle || walker.settings.isIterationEnabled()) ? NumberValue.ZERO : null;
        }

        @Override
        public final Range getRange(ReferenceWalker walker) {
            return Range.FALSE_VALUE;
        }

        @Override
        public final String toString() {
            return "FALSE";
        }
    }

    @Override
    public final byte getTypeCode() {
        // The same 29 that encode writes as the first byte.
        return (byte) 29;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
        sb.append(this);
    }

    @Override
    public final boolean isOperator() {
        return false;
    }

    @Override
    public final void appendFormula(char[] expressionChar, ParseContext context, StringBuilder parent) {
        parent.append(this);
    }

    @Override
    public final TextNode normalize(char[] expressionChar, ParseContext context) {
        return this;
    }

    @Override
    public final TextCursor toTree(char[] expressionChar, ParseContext context) {
        return this;
    }

    @Override
    public final boolean validateChild(TextNode child, ParseContext context) {
        // A logical constant takes no children, so any child is reported through the context and
        // rejected.
        context.errorWrapString("Simple bool should not have child.");
        return false;
    }

    @Override
    public final BooleanLiteral getSpan(ReferenceWalker walker) {
        return this;
    }

    @Override
    public final boolean isOperand() {
        return true;
    }

    @Override
    public final boolean sameAs(TextCursor other) {
        // Identity only: another instance of the same subclass does not match.
        return other == this;
    }

    @Override
    public final TextNode measure(char[] expressionAsCharArray, ParseContext context, GrowableBuffer dest) {
        // Reserves the two bytes that encode later fills: the type byte and the value byte.
        dest.capacity += 2;
        return this;
    }

    @Override
    public final String toText(FormulaDecompiler sfm) {
        return sfm == null ? isTrue() ? "TRUE" : "FALSE" : sfm.boolText(isTrue());
    }

    @Override
    public final void appendTo(StringBuilder dst, FormulaDecompiler sfm) {
        dst.append(sfm == null ? isTrue() ? "TRUE" : "FALSE" : sfm.boolText(isTrue()));
    }

    @Override
    public final int countHits() {
        return 1;
    }
}
