package app.layout;

/**
 * The area (fill) format of a chart element: CellProperties under the name the chart elements
 * give their fill.
 */
public final class AnchorSet extends CellProperties {

    public AnchorSet(Chart chart, Object owner) {
        super(chart, owner);
    }

    /** Shows the line, or hides it (setVisible). */
    public void setEnabled(boolean enabled) {
        setVisible(enabled);
    }

    /** The line's type: 0 automatic, 1 solid, 2 none (setFlagType). */
    public void setMode(int type) {
        setFlagType(type);
    }
}
