package app.layout;

/**
 * The area (fill) format of a chart element: CellProperties under the name the chart elements
 * give their fill.
 */
public final class AnchorSet extends CellProperties {

    public AnchorSet(Chart chart, Object owner) {
        super(chart, owner);
    }
}
