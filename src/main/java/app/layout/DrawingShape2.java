package app.layout;

/**
 * A shape of a sheet's or a chart's drawing list: its type code, its id, the list that holds it and
 * the group or list it hangs from.
 */
public class DrawingShape2 {
    public final DrawingList parentList;
    public final Object parent;
    public final int type;
    public int id;

    public DrawingShape2(DrawingList list, int type, Object parent) {
        this.parentList = list;
        this.type = type;
        this.parent = parent;
    }

    public final int getType() {
        return type;
    }
}
