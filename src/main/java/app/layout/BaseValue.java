/*
 * Gives TextCursor values fixed default behaviour, so a concrete subclass only has to supply
 * appendTo, snapshot, getTypeCode and countHits. The inherited slice returns the value itself.
 * getSpan, getEntry and getRange forward to the slice only when a subclass makes slice return a
 * different cursor. Equality rests on countHits plus snapshot: sameAs compares them, and merge
 * keeps this instance only when they match. Text always comes from appendTo through toText, and a
 * few flags depend only on which subclass the instance is.
 */
package app.layout;

import app.util.ListUtil;

public abstract class BaseValue implements TextCursor
{
    @Override
    public boolean isEmpty() {
        return this instanceof BuildConfig;
    }
    
    @Override
    public BooleanLiteral getSpan(final ReferenceWalker referenceWalker) {
        final TextCursor slice = this.slice(referenceWalker);
        if (slice == null) {
            return BooleanLiteral.falseValue;
        }
        if (slice != this) {
            return slice.getSpan(referenceWalker);
        }
        return null;
    }
    
    @Override
    public boolean matchRange(final int n, final int n2, final ReferenceWalker referenceWalker, final boolean b) {
        return false;
    }
    
    @Override
    public boolean isBoundary(final ReferenceWalker referenceWalker) {
        return true;
    }
    
    @Override
    public String toText(final FormulaDecompiler formulaDecompiler) {
        final StringBuilder sb = new StringBuilder();
        this.appendTo(sb, formulaDecompiler);
        return ListUtil.asText(sb);
    }
    
    @Override
    public String toString() {
        return this.toText(null);
    }
    
    @Override
    public boolean isValid(final ReferenceWalker referenceWalker) {
        return true;
    }
    
    @Override
    public int findIndex(final ReferenceWalker referenceWalker, final boolean b) {
        return 3;
    }
    
    @Override
    public TextCursor withMapping(final int[] array, final ReferenceWalker referenceWalker, final boolean b) {
        array[0] = 1;
        array[1] = 1;
        return this;
    }
    
    @Override
    public int advanceBy(final int n, final ReferenceWalker referenceWalker) {
        return 0;
    }
    
    @Override
    public TextCursor slice(final ReferenceWalker referenceWalker) {
        return this;
    }
    
    @Override
    public boolean matchesOption(final ReferenceWalker referenceWalker, final boolean b) {
        return false;
    }
    
    @Override
    public boolean hasNext(final ReferenceWalker referenceWalker) {
        return true;
    }
    
    @Override
    public Context2 scan(final ReferenceWalker referenceWalker, final boolean b) {
        return new FixedTypeNode(this);
    }
    
    @Override
    public boolean isDone() {
        return !(this instanceof SheetReference);
    }
    
    @Override
    public void reset() {
    }
    
    @Override
    public TextCursor merge(final TextCursor textCursor) {
        if (this.sameAs(textCursor)) {
            return this;
        }
        return null;
    }
    
    @Override
    public boolean sameAs(final TextCursor textCursor) {
        if (textCursor.countHits() != this.countHits()) {
            return false;
        }
        final Object snapshot = this.snapshot();
        final Object snapshot2 = textCursor.snapshot();
        if (snapshot == null) {
            if (snapshot2 != null) {
                return false;
            }
        }
        else {
            if (snapshot2 == null) {
                return false;
            }
            if (!snapshot.equals(snapshot2)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int lengthOf(final ReferenceWalker referenceWalker) {
        // Follows rank, so overriding 64 in a subclass also changes lengthOf.
        return this.rank();
    }
    
    @Override
    public boolean isActive() {
        return false;
    }
    
    @Override
    public void flush() {
    }
    
    @Override
    public Object readValue(final ReferenceWalker referenceWalker) {
        return this.snapshot();
    }
    
    @Override
    public ComponentBuilder getSettings() {
        return null;
    }
    
    @Override
    public TextCursor advance(final ReferenceWalker referenceWalker) {
        return this;
    }
    
    @Override
    public TextCursor copy() {
        return this;
    }
    
    @Override
    public boolean isClosed() {
        return this instanceof NumberValue;
    }
    
    @Override
    public void close() {
    }
    
    @Override
    public void setStrict(final boolean b) {
    }
    
    @Override
    public TextCursor splitAt(final ReferenceWalker referenceWalker, final int[] array) {
        array[0] = 1;
        return this;
    }
    
    @Override
    public TextCursor joinWith(final ReferenceWalker referenceWalker, final int[] array) {
        array[0] = 1;
        return this;
    }
    
    @Override
    public boolean isReady() {
        return this instanceof SheetReference;
    }
    
    @Override
    public boolean contains(final ReferenceWalker referenceWalker) {
        return false;
    }
    
    @Override
    public void setSettings(final ComponentBuilder componentBuilder) {
    }
    
    @Override
    public NumberValue getEntry(final int n, final ReferenceWalker referenceWalker) {
        final TextCursor slice = this.slice(referenceWalker);
        if (slice == null) {
            if ((n & 0x4) != 0x0) {
                return NumberValue.ZERO;
            }
            return null;
        }
        else {
            if (slice != this) {
                return slice.getEntry(n, referenceWalker);
            }
            return null;
        }
    }
    
    @Override
    public int rank() {
        return 64;
    }
    
    @Override
    public abstract void appendTo(final StringBuilder p0, final FormulaDecompiler p1);
    
    @Override
    public abstract Object snapshot();
    
    @Override
    public abstract byte getTypeCode();
    
    @Override
    public abstract int countHits();
    
    @Override
    public Range getRange(final ReferenceWalker referenceWalker) {
        final TextCursor slice = this.slice(referenceWalker);
        if (slice != null && slice != this) {
            return slice.getRange(referenceWalker);
        }
        return null;
    }
}
