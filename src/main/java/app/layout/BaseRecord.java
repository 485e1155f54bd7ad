package app.layout;

/** A drawing shape that is a control or a text object of a sheet's drawing list. */
public class BaseRecord extends DrawingShape2 {
    public BaseRecord(DrawingList list, int type, Object parent) {
        super(list, type, parent);
    }
}
