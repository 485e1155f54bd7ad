/*
 * Holds a bit mask and a list; isAllowed is true when the flag shares no bit with the mask. For
 * example, mask 5 allows 2 but not 4.
 */
package app.layout;

import java.util.ArrayList;

public final class FlagSet {

	public int mask;

	public ArrayList items = new ArrayList<>();

	public final boolean isAllowed(int flag) {
		return (flag & this.mask) == 0;
	}
}
