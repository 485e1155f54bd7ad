/*
 * Holds a limit with sorted and unique switches and a free tag; the empty constructor leaves them
 * false, zero and null.
 */
package app.layout;

public final class FlagHolder3 {

    public boolean sorted;
    public boolean unique;
    public int limit;
    public Object tag;

    public FlagHolder3() {
    }

    public FlagHolder3(int limit, boolean sorted, boolean unique) {

        this.sorted = sorted;
        this.unique = unique;
        this.limit = limit;
    }
}
