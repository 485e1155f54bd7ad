package app.layout;

/** A workbook's custom document properties, in the order they were added. */
public final class CustomProps extends ItemList5<CustomProp> {
    public CustomProp add(String name, Object value) {
        CustomProp property = new CustomProp(name, value);
        this.items.add(property);
        return property;
    }
}
