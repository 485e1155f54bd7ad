package app.layout;

import app.graphics.Point2;
import app.util.ListUtil;
import java.util.ArrayList;

/// ## Tracks the current point of a path on a [PathBuilder2].
/// The first flush opens a new [PathOwner] segment; later flushes move
/// the open segment's start point.
public final class SeriesBuilder {
    public final PathBuilder2 builder;
    public final char code;
    public final ArrayList entries;
    /** The builder, the command letter and the operands under the names the path renderer reads them by. */
    public final PathBuilder2 owner;
    public final char kind;
    public final ArrayList values;
    public Point2 currentPoint;
    public Point2 startPoint;
    public boolean isStart = true;
    public boolean isVisible = true;
    public boolean hasPending;

    public SeriesBuilder(final char code, final PathBuilder2 builder) {
        this.entries = new ArrayList();
        this.code = code;
        this.builder = builder;
        this.owner = builder;
        this.kind = code;
        this.values = this.entries;
    }

    /**
     * Once started, a flush only moves the start of the builder's current owner to the current
     * point. The first flush opens that owner.
     */
    public final void flush() {
        if (this.hasPending) {
            this.builder.owner.start = this.startPoint;
        } else {
            // The point and the closed and inked flags are read before any builder state changes.
            // The new segment takes these values.
            final Point2 lastPoint = this.startPoint;
            boolean segmentClosed = this.isStart;
            boolean segmentInked = this.isVisible;
            // A clipper is created only when the builder has neither an owner nor a clipper.
            if (this.builder.owner == null && this.builder.clipper == null) {
                this.builder.clipper = new PathClipper(0);
            }

            // Pending output is flushed while the previous owner is still set. The path and owner
            // are replaced only after that.
            this.builder.flushPending();
            this.builder.path = null;
            final PathOwner shape = new PathOwner();
            this.builder.owner = shape;
            this.builder.dirty = false;
            shape.start = lastPoint;
            shape.closed = false;
            shape.filled = segmentInked;
            shape.stroked = segmentClosed;
            final ArrayList shapes = this.builder.clipper.paths;
            ListUtil.add(shape, shapes);
            shapes.size();
            this.builder.state = 0;
            // From here on, every flush takes the cheap branch above.
            this.hasPending = true;
        }

    }
}
