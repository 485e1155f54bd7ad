package app.layout;

/**
 * Operations that depend on rendering state take a ReferenceWalker. isEmpty, isDone, isClosed,
 * isActive, isReady, snapshot, copy, reset, flush and close take none.
 */
public interface TextCursor extends Operand {
   boolean isEmpty();

    BooleanLiteral getSpan(final ReferenceWalker context);

    boolean matchRange(final int start, final int length, final ReferenceWalker context, final boolean leading);

    boolean isBoundary(ReferenceWalker c);

    String toText(FormulaDecompiler decompiler);

    boolean isValid(ReferenceWalker c);

    void appendTo(StringBuilder builder, FormulaDecompiler decompiler);

    int findIndex(ReferenceWalker context, boolean trim);

    TextCursor withMapping(int[] mapping, ReferenceWalker context, boolean autoGroup);

    int advanceBy(int offset, ReferenceWalker context);

    TextCursor slice(ReferenceWalker context);

    boolean matchesOption(ReferenceWalker c, boolean alt);

    boolean hasNext(ReferenceWalker c);

    Context2 scan(ReferenceWalker context, boolean lookAhead);

    boolean isDone();

    void reset();

    TextCursor merge(TextCursor other);

    Object snapshot();


    boolean sameAs(TextCursor other);

    int lengthOf(ReferenceWalker ctx);

    boolean isActive();

    void flush();

    int countHits();

    Object readValue(ReferenceWalker rc);

    ComponentBuilder getSettings();

    TextCursor advance(ReferenceWalker c);

    TextCursor copy();

    boolean isClosed();

    void setStrict(boolean val);

    /** setStrict under the name the unary operators call it by. */
    default void setMarked(boolean val) {
        setStrict(val);
    }

    TextCursor splitAt(ReferenceWalker context, int[] grouping);

    TextCursor joinWith(ReferenceWalker context, int[] offsets);

    boolean isReady();

    boolean contains(ReferenceWalker context);

    NumberValue getEntry(int idx, ReferenceWalker context);

    void close();

    void setSettings(ComponentBuilder builder);

    Range getRange(ReferenceWalker context);

    /** The value's type (countHits) as the cell tests read it (1 a logical value). */
    default int getType() {
        return countHits();
    }

    /** The value's type under the name the cursors read it by (countHits: 0 error ... 11 sheet reference). */
    default int getKind() {
        return countHits();
    }

    /** The operand class (32 reference, 64 value, 96 array) under the name the lookups read. */
    default int getFlags() {
        return rank();
    }

    /** The value as a number for the walker's cell (getEntry of its slice), or null when it is none. */
    default NumberValue evaluateNumber(int mode, ReferenceWalker context) {
        return slice(context).getEntry(mode, context);
    }

    /** scan under the name the conditional formats read a range's cells by. */
    default Context2 toContext(ReferenceWalker context, boolean lookAhead) {
        return scan(context, lookAhead);
    }

    /** Resolves a value still to be computed (a reference, a lazy result) in the walker's run. */
    default TextCursor evaluate(ReferenceWalker context) {
        return advance(context);
    }

    /**
     * The array state (ReferenceWalker.state: 2 one row, 1 one column, 3 both) the node's scan
     * leaves the walker in; the walker's own state is kept.
     */
    default int evaluateFlags(ReferenceWalker context, boolean lookAhead) {
        int saved = context.state;
        scan(context, lookAhead);
        int flags = context.state;
        context.state = saved;
        return flags;
    }
}
