package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ItemList5<T> implements Iterable<T> {
    public final ArrayList<T> items = new ArrayList<>();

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
}
