package app.layout;

/**
 * A chart series as the pie layout reads it: the series itself (its rotation), its points and its
 * data labels. The series sets them when it is built; they never change after.
 */
public abstract class EntryStyle implements app.engine.Engine {
    public ShapeNode3 style;
    public PointSet series;
    public TextLayout shape;

    /** The series' index in its chart's series list. */
    public final int getSeriesIndex() {
        return style.indexInParent();
    }
}
