/*
 * Accumulates numbers into total and reports the sum as a NumberValue through getResult.
 */
package app.layout;

public final class RunningSum extends OperatorBase {
	public RunningSum(boolean subtract) {
		super(false, false, subtract);
	}

	@Override
	public TextCursor makeFallback() {
		return BooleanLiteral.falseValue;
	}

	@Override
	public boolean isMatch() {
		return true;
	}

	@Override
	public TextCursor fromDouble(double a) {
		double c = total + a;
		double abs = Math.abs(c);
		// Near-zero sums snap to 0. i is 14 minus the truncated log10 of the previous total, so a
		// total of 1000 gives i = 11. The limit comes from the table for i below 31, otherwise
		// from 10 to the power -i. With a total of 0, the cast gives Integer.MIN_VALUE and i
		// overflows to a negative value, so nothing is zeroed.
		if (abs < Double.MIN_VALUE) c = 0;
		else if (abs < 0.0001) {
			// a sum this small relative to the previous total is treated as rounding noise
			int r = (int) Math.log10(Math.abs(total));
			int i = 14-r;
			if (i>=0) {
				double limit;
				if (i<31) limit = android.support.v4.media.c_2.NEGATIVE_POWERS_OF_TEN[i];
				else {
					limit = Math.pow(10, -i);
				}
				if (abs < limit) c = 0;
			}
		}
		total = c;
		return null;
	}

	@Override
	public TextCursor fromInt(int a) {
		return BooleanLiteral.falseValue;
	}

	@Override
	public TextCursor fromDoubleScaled(double val, int decimals) {
		total += val * decimals;
		return null;
	}

	@Override
	public TextCursor getResult() {
		return new NumberValue(total);
	}

	public double total = 0;
}
