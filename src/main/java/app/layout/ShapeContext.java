package app.layout;

/** The shape container, as the text style controls take it. */
public class ShapeContext extends ShapeContainer {
}
