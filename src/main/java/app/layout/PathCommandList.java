package app.layout;

/** The commands of one custom-geometry path (RecordCollector.records), in drawing order. */
public final class PathCommandList extends ItemList5<SizedBuffer> {
    /** The argument is ignored. */
    public PathCommandList(int kind) {
    }
}
