package app.layout;

/** A pivot cache's calculated items: each a formula with the pivot area it names. */
public final class CalculatedItems extends ItemList5<NameReference> {
    public final NameReference itemAt(int index) {
        return this.items.get(index);
    }

    public final NameReference getRef(int index) {
        return itemAt(index);
    }
}
