package app.layout;

/** The extra attribute entries a chart label keeps (ShapeType.getAttributeList), in order. */
public final class AttributeList extends ItemList5<Object> {
    public AttributeList(int capacity) {
        this.items.ensureCapacity(capacity);
    }
}
