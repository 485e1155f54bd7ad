package app.layout;

/**
 * An aggregate that keeps the first value it is given (BreakPolicy under the names SparseFlagSet
 * declares); hasResult tells whether it has one.
 */
public interface FlagSink extends BreakPolicy {
    TextCursor acceptArray(TextCursor value, ReferenceWalker walker, boolean strict, int count);

    boolean tryAccept(TextCursor value, boolean strict);

    TextCursor acceptValue(ReferenceWalker walker, TextCursor value, boolean strict);

    boolean hasResult();

    @Override
    default TextCursor lookupAt(TextCursor node, ReferenceWalker ctx, boolean strict, int position) {
        return acceptArray(node, ctx, strict, position);
    }

    @Override
    default boolean accepts(TextCursor node, boolean strict) {
        return tryAccept(node, strict);
    }

    @Override
    default TextCursor nextMatch(ReferenceWalker ctx, TextCursor target, boolean strict) {
        return acceptValue(ctx, target, strict);
    }
}
