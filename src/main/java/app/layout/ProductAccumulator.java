/*
 * Multiplies numeric inputs into product until a zero is met. fromDouble and fromDoubleScaled
 * multiply in non-zero values, the scaled form first raising d to the power i2, and return null so
 * that input goes on. A zero value, any int, or a direct makeFallback call sets zero, clears
 * product to 0 and returns the false literal, as every later input then does.
 */
package app.layout;

public final class ProductAccumulator extends OperatorBase {
    public boolean hasValue = false;
    public double product = 1.0d;
    public boolean zero = false;

    public ProductAccumulator(boolean z) {
        super(false, false, z);
    }

    @Override // app.layout.OperatorBase
    public final TextCursor fromDouble(double d) {
        this.hasValue = true;
        if (this.zero) {
            return BooleanLiteral.falseValue;
        }
        if (d != 0.0d) {
            this.product *= d;
            return null;
        } else if (true != this.zero) {
            return makeFallback();
        } else {
            return BooleanLiteral.falseValue;
        }
    }

    @Override // app.layout.OperatorBase
    public final TextCursor fromDoubleScaled(double d, int i2) {
        this.hasValue = true;
        if (this.zero) {
            return BooleanLiteral.falseValue;
        }
        if (d != 0.0d) {
            // For example, d 2 with i2 3 multiplies the product by 8.
            this.product *= Math.pow(d, (double) i2);
            return null;
        } else if (true != this.zero) {
            return makeFallback();
        } else {
            return BooleanLiteral.falseValue;
        }
    }

    @Override // app.layout.OperatorBase
    public final TextCursor fromInt(int i2) {
        this.hasValue = true;
        if (true != this.zero) {
            return makeFallback();
        }
        return BooleanLiteral.falseValue;
    }

    @Override // app.layout.OperatorBase
    public final TextCursor getResult() {
        // With no input at all the result is NumberValue.ZERO, not the starting product of 1.0.
        return this.hasValue ? new NumberValue(this.product) : NumberValue.ZERO;
    }

    @Override // app.layout.OperatorBase
    public final boolean isMatch() {
        return this.zero;
    }

    @Override // app.layout.OperatorBase
    public final TextCursor makeFallback() {
        this.hasValue = true;
        this.zero = true;
        this.product = 0.0d;
        return BooleanLiteral.falseValue;
    }
}
