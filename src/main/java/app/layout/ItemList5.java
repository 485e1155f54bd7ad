package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ItemList5<T> implements Iterable<T> {
    public final ArrayList<T> items = new ArrayList<>();

    /** How many times the list was changed; a reader keeping a view of it compares the count. */
    public int changeCount;

    /** Records a change of the list's items. */
    public void notifyChanged() {
        this.changeCount++;
    }

    /** notifyChanged under the name a row list calls it by. */
    public final void onItemsChanged() {
        notifyChanged();
    }

    public void clear() {
        this.items.clear();
    }

    @Override
    public final Iterator<T> iterator() {
        return this.items.iterator();
    }

    public int size() {
        return this.items.size();
    }

    public int count() {
        return this.items.size();
    }

    /** The item at index (lists of one kind of item give it its type). */
    public Object item(int index) {
        return this.items.get(index);
    }

    public void removeAt(int index) {
        this.items.remove(index);
    }

    /** The count of items, as the list records write it (a scenario or pair count). */
    public int getIndex() {
        return this.items.size();
    }

    /** notifyChanged under the name the binary sheet reader calls it by. */
    public final void markChanged() {
        notifyChanged();
    }
}
