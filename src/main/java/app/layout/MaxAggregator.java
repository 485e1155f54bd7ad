/*
 * Keeps the running maximum of the doubles fed to it. An int input ignores its value and counts as
 * 0 through makeFallback, which raises the maximum to at least 0. getResult yields ZERO when
 * nothing was seen. isMatch requires that a value was seen and that the maximum is 0 or more.
 */
package app.layout;

public final class MaxAggregator extends OperatorBase {
    public double maxValue;
	public boolean hasValue = false;
    public MaxAggregator(boolean lazyLoad, boolean customAggregatableConverter) {
        super(lazyLoad, false, customAggregatableConverter);
    }
    
    @Override
    public final TextCursor fromInt(int value) {
        return makeFallback();
    }
    
    @Override
    public final TextCursor fromDouble(double value) {
        if (hasValue) {
            if (value > this.maxValue)
                this.maxValue = value;
        } else {
            this.hasValue = true;
            this.maxValue = value;
        }
        return BooleanLiteral.falseValue;
    }

    @Override
    public final boolean isMatch() {
        return this.hasValue && this.maxValue >= 0;
    }

    @Override
    public final TextCursor getResult() {
        return this.hasValue ? new NumberValue(maxValue) : NumberValue.ZERO;
    }

    /**
     * The scale argument is ignored and the value is taken as is.
     */
    @Override
    public final TextCursor fromDoubleScaled(double value, int scaleInfo) {
        return this.fromDouble(value);
    }

    @Override
    public final TextCursor makeFallback() {
        if (hasValue) {
            if (this.maxValue < 0)
                this.maxValue = 0;
        } else {
            this.hasValue = true;
            this.maxValue = 0;
        }
        return BooleanLiteral.falseValue;
    }
}
