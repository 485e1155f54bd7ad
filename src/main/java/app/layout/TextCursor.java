package app.layout;

/**
 * Operations that depend on rendering state take a FormulaEvalContext. isEmpty, isDone, isClosed,
 * isActive, isReady, snapshot, copy, reset, flush and close take none.
 */
public interface TextCursor extends Operand {
   boolean isEmpty();

    BooleanLiteral getSpan(final FormulaEvalContext context);

    boolean matchRange(final int start, final int length, final FormulaEvalContext context, final boolean leading);

    boolean isBoundary(FormulaEvalContext c);

    String toText(FormulaDecompiler decompiler);

    boolean isValid(FormulaEvalContext c);

    void appendTo(StringBuilder builder, FormulaDecompiler decompiler);

    int findIndex(FormulaEvalContext context, boolean trim);

    TextCursor withMapping(int[] mapping, FormulaEvalContext context, boolean autoGroup);

    int advanceBy(int offset, FormulaEvalContext context);

    TextCursor slice(FormulaEvalContext context);

    boolean matchesOption(FormulaEvalContext c, boolean alt);

    boolean hasNext(FormulaEvalContext c);

    Node4 scan(FormulaEvalContext context, boolean lookAhead);

    boolean isDone();

    void reset();

    TextCursor merge(TextCursor other);

    Object snapshot();

    boolean sameAs(TextCursor other);

    int lengthOf(FormulaEvalContext ctx);

    boolean isActive();

    void flush();

    int countHits();

    Object readValue(FormulaEvalContext rc);

    ComponentBuilder getSettings();

    TextCursor advance(FormulaEvalContext c);

    TextCursor copy();

    boolean isClosed();

    void setStrict(boolean val);

    TextCursor splitAt(FormulaEvalContext context, int[] grouping);

    TextCursor joinWith(FormulaEvalContext context, int[] offsets);

    boolean isReady();

    boolean contains(FormulaEvalContext context);

    NumberValue getEntry(int idx, FormulaEvalContext context);

    void close();

    void setSettings(ComponentBuilder builder);

    Range getRange(FormulaEvalContext context);
}
