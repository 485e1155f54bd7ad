/*
 * Pairs one value with a mutable list of child objects.
 */
package app.layout;

import java.util.ArrayList;

public final class TaggedList {
    public Object value;
    public final ArrayList children = new ArrayList();
}
