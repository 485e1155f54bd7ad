package app.layout;

/** The series of a chart shape, as the shape holds and hands them out. */
public final class ElementCollection extends ItemCollection implements ElementSource {
    public ElementCollection(ShapeNode context) {
        super(context);
    }
}
