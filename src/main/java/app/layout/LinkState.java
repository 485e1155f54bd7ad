/*
 * Mutable state for one link; copyFrom copies only name, index and flags, leaving attributes,
 * column and row.
 */
package app.layout;

import java.util.HashMap;

public final class LinkState
{
    public String name;
    public HashMap attributes = new HashMap();
    public int index = -1;
    public int flags;
    public int column;
    public int row;

    public final void copyFrom(LinkState other) {
        name = other.name;
        index = other.index;
        flags = other.flags;
    }
}
