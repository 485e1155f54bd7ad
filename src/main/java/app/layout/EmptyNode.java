/*
 * Singleton value that stands for nothing: it prints and appends as empty text, reads as null,
 * reports a false span and an empty range, and matches or merges only with itself.
 */
package app.layout;

public final class EmptyNode extends BaseValue {
    public static final EmptyNode INSTANCE = new EmptyNode();
    public static final EmptyNode EMPTY = INSTANCE;

    @Override
    public final BooleanLiteral getSpan(ReferenceWalker dialColorD2) {
        return BooleanLiteral.falseValue;
    }

    @Override
    public final String toText(FormulaDecompiler dialText) {
        return "";
    }

    @Override
    public final void appendTo(StringBuilder stringBuilder, FormulaDecompiler dialText) {
    }

    @Override
    public final TextCursor merge(TextCursor dialText2) {
        TextCursor dialText22 = dialText2;
        // Merging compares identity, not type, so only this very instance merges with itself and
        // any other cursor yields null.
        if (dialText22 == this) {
            dialText22 = this;
        } else {
            dialText22 = null;
        }
        return dialText22;
    }

    @Override
    public final Object snapshot() {
        return null;
    }

    @Override
    public final boolean sameAs(TextCursor dialText) {
        TextCursor dialText2 = dialText;
        return dialText2 == this;
    }

    @Override
    public final byte getTypeCode() {
        return (byte)22;
    }

    @Override
    public final int countHits() {
        return 10;
    }

    @Override
    public final Object readValue(ReferenceWalker dialColorD2) {
        return null;
    }

    @Override
    public final String toString() {
        return "";
    }

    @Override
    public final NumberValue getEntry(int flags, ReferenceWalker dialColorD2) {
        NumberValue dialNumber = null;
        // Only bit 4 of the low byte of flags counts: 0x14 gives NumberValue.ZERO, 0x10 gives
        // null, and 0x104 also gives ZERO because the cast keeps only the low byte.
        if (((byte)flags & 4) != 0) {
            dialNumber = NumberValue.ZERO;
        }
        return dialNumber;
    }

    @Override
    public final Range getRange(ReferenceWalker dialColorD2) {
        return Range.EMPTY;
    }
}
