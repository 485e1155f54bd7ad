package app.layout;

/**
 * The records under one owner: the connections of a workbook (kind 0), or the actions of a
 * revision-log session or change (kind 1), in the order they are added.
 */
public class ChildWriter extends ItemList5<Object> {
    public final int kind;
    public final Object owner;

    public ChildWriter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void addChild(Object child) {
        this.items.add(child);
    }

    public final int getCount() {
        return this.items.size();
    }
}
