package app.layout;

/** The paths of a custom shape's geometry (RecordCollector), in the shape they belong to. */
public final class GuideList extends ItemList5<RecordCollector> {
    public final DrawingShape2 shape;

    public GuideList(DrawingShape2 shape) {
        this.shape = shape;
    }

    /** The geometry's extent (computeBounds): the largest x and y of its points. */
    public double width;
    public double height;
    /** Every point fits two signed bytes a coordinate (computeBounds), so the vertices are written in the short form. */
    public boolean compact;

    /** Measures the points of every path: the extent and whether they fit the short vertex form. */
    public final void computeBounds() {
        this.width = 0;
        this.height = 0;
        this.compact = true;
        for (RecordCollector path : this) {
            for (SizedBuffer segment : path.segments) {
                for (int i = 0; i < segment.points.size(); i++) {
                    ObjectPair point = segment.points.getItemAt(i);
                    int x = point.getX();
                    int y = point.getY();
                    this.width = Math.max(this.width, x);
                    this.height = Math.max(this.height, y);
                    if (x < Short.MIN_VALUE || x > Short.MAX_VALUE || y < Short.MIN_VALUE || y > Short.MAX_VALUE) {
                        this.compact = false;
                    }
                }
            }
        }
    }

    /**
     * The bytes of the segment table the .xls drawing writer writes: two for each segment, and two more for a close
     * (kind 2) in a path that is not filled (fill mode 4) and two for one in a path that is not stroked.
     */
    public final int getSegmentInfoSize() {
        int size = 0;
        for (RecordCollector path : this) {
            for (SizedBuffer segment : path.segments) {
                size += 2;
                if (segment.type == 2) {
                    size += path.maxIterations == 4 ? 2 : 0;
                    size += path.enabled ? 0 : 2;
                }
            }
        }
        return size;
    }

    /** The path at a position. */
    public final RecordCollector get(int index) {
        return this.items.get(index);
    }
}
