/*
 * Tracks the smallest double passed in; ints and fallbacks count as 0. Each input returns
 * BooleanLiteral.falseValue.
 */
package app.layout;

public final class MinTracker extends OperatorBase {

	public double minValue = 0.0;
	public boolean hasValue = false;

	public MinTracker(boolean initialIgnore, boolean ignoreFallback) {
		super(initialIgnore, false, ignoreFallback);
	}

	@Override
	public TextCursor fromDouble(double value) {
		if (!hasValue) {
			minValue = value;
			hasValue = true;
		}
		else if (value < minValue) {
			minValue = value;
		}
		return BooleanLiteral.falseValue;
	}

	@Override
	public TextCursor fromDoubleScaled(double value, int decimalSeparatorCount) {
		return fromDouble(value);
	}

	@Override
	public TextCursor fromInt(int value) {
		return makeFallback();
	}

	@Override
	public boolean isMatch() {
		// True once any value was seen and the minimum is 0 or below.
		return hasValue && minValue <= 0.0;
	}

	@Override
	public TextCursor getResult() {
		if (!hasValue) {
			return NumberValue.ZERO;
		}
		return new NumberValue(minValue);
	}

	/**
	 * Input 5 then an int leaves 0; with no input getResult gives NumberValue.ZERO.
	 */
	@Override
	public TextCursor makeFallback() {
		if (!hasValue) {
			minValue = 0.0;
			hasValue = true;
		}
		else if (minValue > 0.0) {
			minValue = 0.0;
		}
		return BooleanLiteral.falseValue;
	}
}
