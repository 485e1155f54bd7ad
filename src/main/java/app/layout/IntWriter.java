package app.layout;

import com.google.android.gms.internal.ads.kk1;

/**
 * Integer writer. It writes its integer value to the given target.
 */
public final class IntWriter implements kk1 {

	public IntWriter() {
		value = Integer.MAX_VALUE;
	}

	public IntWriter(int requested) {
		// Only 2 is taken over, any other request keeps the maximum value.
		if (requested != 2) {
			value = Integer.MAX_VALUE;
			return;
		}
		value = 2;
	}

	@Override
	public final void i_4(Object target) {
		com.google.android.gms.internal.ads.r40 obj = (com.google.android.gms.internal.ads.r40) target;
		obj.C(value);
	}

	// Integer value.
	public int value;
}
