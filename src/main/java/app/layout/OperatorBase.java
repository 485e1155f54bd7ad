/*
 * Turns a TextCursor into a result according to the code from its countHits, after slicing it
 * against a reference. Three flags pick the outcome per code, while subclasses supply the int and
 * double conversions, the fallback value and isMatch. accepts decides whether a code-10 or code-3
 * value is taken at all. nextMatch and lookupAt convert a value in much the same way, but lookupAt
 * carries a scale into its conversions.
 */
package app.layout;

public abstract class OperatorBase
        implements BreakPolicy
{
    public final boolean allowZero;
    public final boolean passThroughNull;
    public final boolean strict;
    public abstract boolean isMatch();
    public abstract TextCursor fromInt(int scale);
    public abstract TextCursor fromDouble(double value);
    public abstract TextCursor fromDoubleScaled(double value, int scale);
    public abstract TextCursor makeFallback();

    @Override
    public final boolean accepts(TextCursor value,
                                                   boolean context)
    {
        // Only codes 10 and 3 can be accepted: a code-3 number counts only when isZero holds, and
        // any other code gives false.
        if (value.countHits() == 10) {
            if (context) {
                return this.strict ? isMatch() : true;
            }
            return (this instanceof DerivedOperator) ? true : isMatch();
        }
        if (value.countHits() == 3) {
            NumberValue num = (NumberValue)value;
            if (num.isZero()) {
                return isMatch();
            }
        }

        return false;
    }

    @Override
    public final TextCursor nextMatch(ReferenceWalker reference,
                                                    TextCursor value,
                                                    boolean context)
    {
        // The switch reads the code of the sliced value, not of the value passed in.
        value = value.slice(reference);

        double result;
        switch (value.countHits()) {
            case 0:
                if (this.passThroughNull) {
                    return BooleanLiteral.falseValue;
                }

                return value;

            // Code 1 is cast to BooleanLiteral. For example, with strict false and allowZero true,
            // a true value yields fromDouble(1.0) whatever the context, and a false one yields
            // makeFallback.
            case 1:
                if (this.strict)
                    return ErrorValue.VALUE;
                if (!this.allowZero && context)
                    return BooleanLiteral.falseValue;
                if (!((BooleanLiteral)value).isTrue()) {
                    return makeFallback();
                }

                result = 1.0D;

                return fromDouble(result);

            case 3:
                result = ((NumberValue)value).value;

                return fromDouble(result);

            // Code 10 with context gives makeFallback only when strict; without context, a
            // DerivedOperator gets false where other subclasses get makeFallback.
            case 10:
                if (context) {
                    if (this.strict)
                        return makeFallback();
                    return BooleanLiteral.falseValue;
                }
                if (this instanceof DerivedOperator)
                    return BooleanLiteral.falseValue;
                return makeFallback();
        }
        // Codes other than 0, 1, 3 and 10 reach here. strict reads entry 5 from the reference, and
        // the non-strict, context-free case reads entry 7; a missing entry gives ErrorValue.VALUE.
        // With context and non-strict, nothing is read.
        NumberValue num;
        if (this.strict) {
            num = value.getEntry(5, reference);
            if (num == null)
                return ErrorValue.VALUE;
        } else if (context) {
            if (this.allowZero)
                return makeFallback();
            return BooleanLiteral.falseValue;
        }
        else
        {
            num = value.getEntry(7, reference);
            if (num == null)
                return ErrorValue.VALUE;
        }

        result = num.value;

        return fromDouble(result);
    }

    /**
     * strict_type sets allowZero, big_endian sets strict, and double_fmt sets passThroughNull.
     */
    public OperatorBase(boolean strict_type, boolean big_endian, boolean double_fmt)
    {
        this.allowZero = strict_type;
        this.strict = big_endian;
        this.passThroughNull = double_fmt;
    }

    @Override
    public final TextCursor lookupAt(TextCursor value,
                                                     ReferenceWalker reference,
                                                     boolean context, int scale)
    {
        value = value.slice(reference);

        // Mirrors nextMatch, but numbers and a true boolean go through fromDoubleScaled, and
        // fallbacks become fromInt(scale). For example, a number 2.5 with scale 3 returns
        // fromDoubleScaled(2.5, 3).
        switch (value.countHits()) {
            case 0:
                return this.passThroughNull ? BooleanLiteral.falseValue : value;

            case 1:
                if (this.strict)
                    return ErrorValue.VALUE;
                if (!this.allowZero && context)
                    return BooleanLiteral.falseValue;
                if (((BooleanLiteral)value).isTrue()) {
                    return fromDoubleScaled(1.0D, scale);
                }
                return fromInt(scale);

            case 3:
                NumberValue num = (NumberValue)value;
                return fromDoubleScaled(num.value, scale);

            // Without context, code 10 always gives fromInt(scale), even for a DerivedOperator,
            // unlike nextMatch.
            case 10:
                if (context) {
                    if (this.strict)
                        return fromInt(scale);
                    return BooleanLiteral.falseValue;
                }
                return fromInt(scale);
        }

        // Entries read for other codes still go through unscaled fromDouble.
        if (this.strict) {
            NumberValue num = value.getEntry(5, reference);
            if (num == null)
                return ErrorValue.VALUE;
            return fromDouble(num.value);
        }
        if (context) {
            if (this.allowZero)
                return fromInt(scale);
            return BooleanLiteral.falseValue;
        }
        NumberValue num = value.getEntry(7, reference);
        if (num == null)
            return ErrorValue.VALUE;
        return fromDouble(num.value);
    }
}
