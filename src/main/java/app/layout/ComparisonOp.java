package app.layout;

/**
 * A criteria comparison: "<", "<=", "=", ">=", ">" or "<>" by its operator token code (9 to 14).
 * apply tells whether the result of comparing a value with the criteria (negative: the value
 * orders before it, 0: equal, positive: after it) satisfies the comparison.
 */
public abstract class ComparisonOp {
    public abstract int getKind();

    public abstract boolean apply(int cmp);

    /** The rules' name for apply. */
    public final boolean accepts(int cmp) {
        return apply(cmp);
    }

    /** "=" and "<>" compare a number criteria as text (with wildcards); the others by value. */
    public final boolean isTextual() {
        int kind = getKind();
        return kind == 11 || kind == 14;
    }

    private static final String[] OPERATORS = {"<", "<=", "=", ">=", ">", "<>"};

    /** The comparison's operator as a criteria text writes it. */
    public final String describe() {
        int kind = getKind();
        return kind >= 9 && kind <= 14 ? OPERATORS[kind - 9] : "";
    }
}
