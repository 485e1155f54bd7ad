/*
 * Collects points into a pending list under a numeric state and turns them into one path segment
 * per flush, which is appended to a segment list shared with the owner. setState flushes whenever
 * the state or either flag changes, then makes sure a pending list exists, so callers fill pending
 * after setState. flushPending picks the segment class from the state and the point count, then
 * clears pending and resets state to 0. addCurve flushes first so that earlier points stay ahead
 * of the placed shape in the path.
 */
package app.layout;

import app.graphics.Point2;
import app.graphics.SizeF2;
import app.util.ListUtil;

import java.util.ArrayList;

public final class PathBuilder2 {
    public boolean smooth;
    public boolean closed;
    /**
     * Segment kind for pending points: 6, 7 and 8 select a segment family in flushPending, 0
     * follows a flush, and addCurve leaves 5.
     */
    public int state;
    /**
     * Points awaiting a flush; null means flushPending does nothing.
     */
    public ArrayList pending;
    /**
     * Created lazily by the first flush or addCurve and assigned to owner.path at the same time,
     * so the builder and its owner share one segment list.
     */
    public StringListIndex path;
    public PathOwner owner;
    public PathClipper clipper;
    public boolean dirty;

    public final void addCurve(final Point2 position,
                               final Point2 anchor,
                               final SizeF2 fill,
                               final float scaleX,
                               final float scaleY) {
        // Flushing first keeps previously gathered points ahead of this shape in segment order.
        this.flushPending();
        if (this.path == null) {
            this.owner.path = this.path = new StringListIndex(4);
        }
        final PlacedShape placedShape;
        (placedShape = new PlacedShape()).position = position;
        placedShape.anchor = anchor;
        placedShape.fill = fill;
        placedShape.scaleX = scaleX;
        placedShape.scaleY = scaleY;
        final ArrayList segments = this.path.segments;
        ListUtil.add(placedShape, segments);
        segments.size();
        // Pending is null after the flush above, so a later flushPending does nothing until
        // setState creates a new list.
        this.state = 5;
    }

    /**
     * Casts each element to Point2 in order; an empty list yields a zero-length array, and a
     * non-Point2 element throws ClassCastException.
     */
    public static Point2[] toPointArray(final ArrayList list) {
        final int size = list.size();
        final Point2[] array = new Point2[size];
        for (int i = 0; i < size; ++i) {
            array[i] = (Point2)list.get(i);
        }
        return array;
    }

    public PathBuilder2() {
        new PathRenderer();
    }

    public final void setState(final int state, final boolean closed, final boolean smooth) {
        // Only a change in one of the three values flushes, so repeated calls with identical
        // arguments keep adding to the same pending list; for example, setState(6,false,false)
        // twice and then setState(6,true,false) emits one segment for all points gathered so far.
        if (this.state != state || this.closed != closed || this.smooth != smooth) {
            this.flushPending();
            this.state = state;
            this.closed = closed;
            this.smooth = smooth;
        }
        // Reuses a list that is still open, otherwise starts a fresh one, because flushPending
        // sets pending to null.
        if (this.pending == null) {
            this.pending = new ArrayList();
        }
    }

    public final void flushPending() {
        final ArrayList pending;
        if ((pending = this.pending) != null) {
            final int size = pending.size();
            if (this.path == null) {
                this.owner.path = this.path = new StringListIndex(4);
            }
            final PathSegment segment;
            // The state picks the family and the count picks the compact form: one point for 6,
            // two for 8, three for 7. Any other count, including 0, stores all points as an array,
            // and any other state gives a null segment.
            switch (this.state) {
                case 6: {
                    if (size == 1) {
                        final MoveSegment moveSegment;
                        (moveSegment = new MoveSegment()).point = (Point2)this.pending.get(0);
                        segment = moveSegment;
                        break;
                    }
                    final MovePolySegment movePolySegment;
                    (movePolySegment = new MovePolySegment()).points = toPointArray(this.pending);
                    segment = movePolySegment;
                    break;
                }
                case 8: {
                    if (size == 2) {
                        final Point2 first = (Point2)this.pending.get(0);
                        final DocumentSettings documentSettings;
                        (documentSettings = new DocumentSettings()).target = (Point2)this.pending.get(1);
                        documentSettings.point = first;
                        segment = documentSettings;
                        break;
                    }
                    final CellRange3 cellRange;
                    (cellRange = new CellRange3()).cells = toPointArray(this.pending);
                    segment = cellRange;
                    break;
                }
                case 7: {
                    if (size == 3) {
                        final CubicSegment cubicSegment;
                        (cubicSegment = new CubicSegment()).point1 = (Point2)this.pending.get(0);
                        cubicSegment.point2 = (Point2)this.pending.get(1);
                        cubicSegment.point3 = (Point2)this.pending.get(2);
                        segment = cubicSegment;
                        break;
                    }
                    final KeyFrameArray keyFrameArray;
                    (keyFrameArray = new KeyFrameArray()).frames = toPointArray(this.pending);
                    segment = keyFrameArray;
                    break;
                }
                default: {
                    segment = null;
                    break;
                }
            }
            final ArrayList segments = this.path.segments;
            ListUtil.add(segment, segments);
            segments.size();
            // Clearing pending and zeroing state make a second call do nothing until setState runs
            // again.
            this.pending = null;
            this.state = 0;
        }
    }

}
