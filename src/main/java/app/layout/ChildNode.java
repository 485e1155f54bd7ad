/*
 * Creates a DrawingShape2 of kind 2, passing the same drawing list twice.
 */
package app.layout;

public class ChildNode extends DrawingShape2 {
    public ChildNode(DrawingList drawingList) {
        super(drawingList, 2, drawingList);
    }
}
