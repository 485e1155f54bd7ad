/*
 * Mutable state for one worksheet: flags starting at zero, an index, a target range and a handler.
 */
package app.layout;

public final class BindingState {
    public int flags;
    public int index;
    public CellRange2 target;
    public Definition handler;
    public final Worksheet owner;

    public BindingState(Worksheet worksheet) {
        this.flags = 0;
        this.owner = worksheet;
    }
}
