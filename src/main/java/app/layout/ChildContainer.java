package app.layout;

/** The charts nested in a chart, each drawn inside it at its own offset and released with it. */
public class ChildContainer extends ItemList5<ConstraintContainer> {
}
