/*
 * Base for expression values that resolve through advance(walker): readValue and slice forward to
 * the cursor it returns, and yield null or this when advance returns the expression itself. The
 * remaining overrides return fixed answers: no snapshot, never done, always ready, and a hit count
 * of 4.
 */
package app.layout;

public abstract class AbstractExpression extends BaseValue {
    @Override
    public final Object snapshot() {
        return null;
    }

    @Override
    public Object readValue(ReferenceWalker walker) {
        // When advance returns this object, there is nothing further to read, so the result is
        // null rather than a recursive call.
        TextCursor target = this.advance(walker);
        return target == this ? null : target.readValue(walker);
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public TextCursor slice(ReferenceWalker walker) {
        TextCursor target = this.advance(walker);
        return target == this ? target : target.slice(walker);
    }

    @Override
    public void reset() {
    }

    @Override
    public final int countHits() {
        return 4;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    public String toText() {
        return toText(null);
    }

    public abstract void appendTo(StringBuilder builder);

    public abstract boolean isLiteral();
}
