package app.layout;

/**
 * Operations that depend on rendering state take a RenderContext. isEmpty, isDone, isClosed,
 * isActive, isReady, snapshot, copy, reset, flush and close take none.
 */
public interface TextCursor extends Operand {
   boolean isEmpty();

    BooleanLiteral getSpan(final RenderContext context);

    boolean matchRange(final int start, final int length, final RenderContext context, final boolean leading);

    boolean isBoundary(RenderContext c);

    String toText(FormulaDecompiler decompiler);

    boolean isValid(RenderContext c);

    void appendTo(StringBuilder builder, FormulaDecompiler decompiler);

    int findIndex(RenderContext context, boolean trim);

    TextCursor withMapping(int[] mapping, RenderContext context, boolean autoGroup);

    int advanceBy(int offset, RenderContext context);

    TextCursor slice(RenderContext context);

    boolean matchesOption(RenderContext c, boolean alt);

    boolean hasNext(RenderContext c);

    Node4 scan(RenderContext context, boolean lookAhead);

    boolean isDone();

    void reset();

    TextCursor merge(TextCursor other);

    Object snapshot();

    boolean sameAs(TextCursor other);

    int lengthOf(RenderContext ctx);

    boolean isActive();

    void flush();

    int countHits();

    Object readValue(RenderContext rc);

    ComponentBuilder getSettings();

    TextCursor advance(RenderContext c);

    TextCursor copy();

    boolean isClosed();

    void setStrict(boolean val);

    TextCursor splitAt(RenderContext context, int[] grouping);

    TextCursor joinWith(RenderContext context, int[] offsets);

    boolean isReady();

    boolean contains(RenderContext context);

    NumberValue getEntry(int idx, RenderContext context);

    void close();

    void setSettings(ComponentBuilder builder);

    Range getRange(RenderContext context);
}
