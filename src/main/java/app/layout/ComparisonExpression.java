package app.layout;

/**
 * The comparison operators (=, <>, <, <=, >, >=) of a formula. Both operands are read as single
 * values; an error operand is the result, the left one first. Values of different types order as
 * numbers, then text, then booleans; text compares without regard to case. An empty operand
 * counts as 0, "" or FALSE, whichever the other operand is.
 */
public abstract class ComparisonExpression extends BinaryExpression {

    @Override
    public final TextCursor evaluateNode(ReferenceWalker ctx) {
        TextCursor a = this.left == null ? EmptyNode.INSTANCE : this.left.slice(ctx);
        if (a.countHits() == 0) {
            return a;
        }
        TextCursor b = this.right == null ? EmptyNode.INSTANCE : this.right.slice(ctx);
        if (b.countHits() == 0) {
            return b;
        }
        int ka = a.countHits();
        int kb = b.countHits();
        if (ka == 10) {
            ka = kb == 10 ? 3 : kb;
            a = emptyAs(ka);
        }
        if (kb == 10) {
            kb = ka;
            b = emptyAs(kb);
        }
        if (order(ka) == 0 || order(kb) == 0) {
            return ErrorValue.VALUE;
        }
        int result;
        if (ka != kb) {
            result = order(ka) - order(kb);
        } else if (ka == 3) {
            result = Double.compare(((NumberValue) a).value, ((NumberValue) b).value);
        } else if (ka == 2) {
            result = ((Range) a).text.compareToIgnoreCase(((Range) b).text);
        } else {
            result = Boolean.compare(((BooleanLiteral) a).isTrue(), ((BooleanLiteral) b).isTrue());
        }
        return holds(result) ? BooleanLiteral.trueValue : BooleanLiteral.falseValue;
    }

    /** Whether the operator holds for a comparison result below, at or above 0. */
    public abstract boolean holds(int result);

    /** Rank of a value kind (3 number, 2 text, 1 boolean) in the order of types; 0 for others. */
    public static int order(int kind) {
        switch (kind) {
            case 3:
                return 1;
            case 2:
                return 2;
            case 1:
                return 3;
            default:
                return 0;
        }
    }

    public static TextCursor emptyAs(int kind) {
        switch (kind) {
            case 2:
                return Range.EMPTY;
            case 1:
                return BooleanLiteral.falseValue;
            default:
                return NumberValue.ZERO;
        }
    }

    public static final class Equal extends ComparisonExpression {
        @Override
        public boolean holds(int result) {
            return result == 0;
        }

        @Override
        public BinaryExpression newInstance() {
            return new Equal();
        }

        @Override
        public byte getTypeCode() {
            return 11;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            sb.append("=");
        }
    }

    public static final class NotEqual extends ComparisonExpression {
        @Override
        public boolean holds(int result) {
            return result != 0;
        }

        @Override
        public BinaryExpression newInstance() {
            return new NotEqual();
        }

        @Override
        public byte getTypeCode() {
            return 14;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            sb.append("<>");
        }
    }

    public static final class Less extends ComparisonExpression {
        @Override
        public boolean holds(int result) {
            return result < 0;
        }

        @Override
        public BinaryExpression newInstance() {
            return new Less();
        }

        @Override
        public byte getTypeCode() {
            return 9;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            sb.append("<");
        }
    }

    public static final class LessOrEqual extends ComparisonExpression {
        @Override
        public boolean holds(int result) {
            return result <= 0;
        }

        @Override
        public BinaryExpression newInstance() {
            return new LessOrEqual();
        }

        @Override
        public byte getTypeCode() {
            return 10;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            sb.append("<=");
        }
    }

    public static final class Greater extends ComparisonExpression {
        @Override
        public boolean holds(int result) {
            return result > 0;
        }

        @Override
        public BinaryExpression newInstance() {
            return new Greater();
        }

        @Override
        public byte getTypeCode() {
            return 13;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            sb.append(">");
        }
    }

    public static final class GreaterOrEqual extends ComparisonExpression {
        @Override
        public boolean holds(int result) {
            return result >= 0;
        }

        @Override
        public BinaryExpression newInstance() {
            return new GreaterOrEqual();
        }

        @Override
        public byte getTypeCode() {
            return 12;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            sb.append(">=");
        }
    }
}
