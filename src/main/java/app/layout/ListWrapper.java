/*
 * An `ArrayList` of items that can be looped over through an `ArrayIterator`.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListWrapper implements Iterable {
    public final ArrayList items = new ArrayList();

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new ArrayIterator(this.items);
    }
}
