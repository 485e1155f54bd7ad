package app.layout;

/** The chart shapes nested in a chart shape, each drawn inside it at its own offset and released with it. */
public class GroupCollection extends ItemList5<ShapeNode> {
}
