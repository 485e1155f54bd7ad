package app.layout;

/** A sheet's list of the drawing shapes of one kind (controls, pictures, notes, embedded objects). */
public final class ShapeSideList<T> extends ItemList5<T> {
}
