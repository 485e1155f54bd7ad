package app.layout;

/**
 * A scenario: whether it is locked (enabled) and hidden (selected), its name, the user who made
 * it (title), its comment, and its input cells with their values (ItemDetail).
 */
public final class ItemGroup {
    public boolean enabled;
    public boolean selected;
    public String name;
    public String title;
    public String comment;
    public final ItemList5<ItemDetail> details = new ItemList5<ItemDetail>() {
    };
}
