package app.layout;

import app.graphics.Point3;
import app.util.ListUtil;
import java.util.ArrayList;

/// ## Tracks the current point of a path on a [PathBuilder2].
/// The first flush opens a new [PathOwner] segment; later flushes move
/// the open segment's start point.
public final class SeriesBuilder {
    public final PathBuilder2 builder;
    public final char code;
    public final ArrayList entries;
    public Point3 previous;
    public Point3 current;
    public boolean closed = true;
    public boolean inked = true;
    public boolean started;

    public SeriesBuilder(final char code, final PathBuilder2 builder) {
        this.entries = new ArrayList();
        this.code = code;
        this.builder = builder;
    }

    /**
     * Once started, a flush only moves the start of the builder's current owner to the current
     * point. The first flush opens that owner.
     */
    public final void flush() {
        if (this.started) {
            this.builder.owner.start = this.current;
        } else {
            // The point and the closed and inked flags are read before any builder state changes.
            // The new segment takes these values.
            final Point3 lastPoint = this.current;
            boolean segmentClosed = this.closed;
            boolean segmentInked = this.inked;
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
            shape.ended = false;
            shape.inked = segmentInked;
            shape.closed = segmentClosed;
            final ArrayList shapes = this.builder.clipper.paths;
            ListUtil.add(shape, shapes);
            shapes.size();
            this.builder.state = 0;
            // From here on, every flush takes the cheap branch above.
            this.started = true;
        }

    }
}
