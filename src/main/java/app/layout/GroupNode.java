/*
 * Creates a DrawingShape2 of kind 4, passing the same drawing list twice.
 */
package app.layout;

public class GroupNode extends DrawingShape2 {
    public GroupNode(DrawingList drawingList) {
        super(drawingList, 4, drawingList);
    }
}
