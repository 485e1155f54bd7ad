package app.layout;

/** The paths of a custom shape's geometry (RecordCollector), in the shape they belong to. */
public final class GuideList extends ItemList5<RecordCollector> {
    public final DrawingShape2 shape;

    public GuideList(DrawingShape2 shape) {
        this.shape = shape;
    }
}
