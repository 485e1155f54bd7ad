/*
 * Shared item list that accept fills with MediaController objects and addItem fills with
 * ObjectPair objects. getEntry reads an element back as Counts and getItemAt reads one as
 * ObjectPair, so either cast throws ClassCastException when the element at that index has another
 * type.
 */
package app.layout;

import java.util.ArrayList;
import app.util.ListUtil;

public final class ItemList2 extends ItemList5 implements Visitor {
    public ItemList2(int i2) {
    }

    @Override
    public void accept(MediaController mediaController) {
        ListUtil.add(mediaController, this.items);
    }

    public Counts getEntry(int i2) {
        return (Counts) this.items.get(i2);
    }

    public Counts get(int i2) {
        return getEntry(i2);
    }

    public void addItem(ObjectPair objectPair) {
        ArrayList arrayList = this.items;
        ListUtil.add(objectPair, arrayList);
        arrayList.size();
    }

    public ObjectPair getItemAt(int i2) {
        return (ObjectPair) this.items.get(i2);
    }
}
