/*
 * Collects the shapes in this shape's container that lie within it. Each other ungrouped shape is
 * tested by its anchor type: types 1 and 2 by comparing anchor positions, type 0 by absolute
 * rectangle containment, and any other type never matches. A matching group also brings its child
 * shapes into the result, which may be empty.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class OverlapFinder extends DrawingShape2 {
    public OverlapFinder(DrawingList drawingList) {
        super(drawingList, 19, drawingList);
        this.textBody = new PieceTable(drawingList.sheet, this);
    }

    public final ArrayList collectOverlapping() {
        ArrayList arrayList = new ArrayList<>();
        int i4 = getAnchorType();
        // Anchor type 2 holds only while the eight anchor values are read and is restored right
        // after; each candidate gets the same treatment, so no shape's anchor type changes
        // overall.
        setAnchorType(2);
        int endX = getEndX();
        int endY = getEndY();
        int originX = getOriginX();
        int originY = getOriginY();
        int right = getRight();
        int bottom = getBottom();
        int left = getLeft();
        int top = getTop();
        setAnchorType(i4);
        Iterator it = this.container.iterator();
        int absTop = -1;
        int absBottom = -1;
        int absLeft = -1;
        int absRight = -1;
        while (it.hasNext()) {
            DrawingShape2 drawingShape2 = (DrawingShape2) it.next();
            // Grouped shapes are skipped because a matching group adds its children itself.
            if (drawingShape2 == this || drawingShape2.isInGroup()) {
                continue;
            }
            int i10 = drawingShape2.getAnchorType();
            boolean z;
            if (i10 != 0) {
                if (i10 != 1 && i10 != 2) {
                    z = false;
                } else {
                    int endX2 = drawingShape2.getEndX();
                    int endY2 = drawingShape2.getEndY();
                    int originX2 = drawingShape2.getOriginX();
                    int originY2 = drawingShape2.getOriginY();
                    // Positions compare as (X, Y) pairs, X first and Y breaking ties; a shape
                    // whose end or origin pair comes before this shape's is rejected, and the rest
                    // match only if both their right/bottom and left/top pairs are no later than
                    // this shape's.
                    if (endX2 <= endX && (endX2 != endX || endY2 < endY) || originX2 <= originX && (originX2 != originX || originY2 < originY)) {
                        z = false;
                    } else {
                        int anchorType = drawingShape2.getAnchorType();
                        drawingShape2.setAnchorType(2);
                        int right2 = drawingShape2.getRight();
                        int bottom2 = drawingShape2.getBottom();
                        int left2 = drawingShape2.getLeft();
                        int top2 = drawingShape2.getTop();
                        z = !(right2 >= right && (right2 != right || bottom2 > bottom) || left2 >= left && (left2 != left || top2 > top));
                        drawingShape2.setAnchorType(anchorType);
                    }
                }
            } else {
                // This shape's absolute bounds are computed on the first type 0 candidate only, -1
                // marking them as not yet computed.
                if (absTop == -1) {
                    absTop = getAbsoluteTop();
                    absLeft = getAbsoluteLeft();
                    absRight = getExtent(true) + absLeft;
                    absBottom = getExtent(false) + absTop;
                }
                int top3 = drawingShape2.getAbsoluteTop();
                int left3 = drawingShape2.getAbsoluteLeft();
                int extent = drawingShape2.getExtent(true) + left3;
                int extent2 = drawingShape2.getExtent(false) + top3;
                // Edges are inclusive, so a shape with exactly the same bounds matches.
                z = top3 >= absTop && extent2 <= absBottom && left3 >= absLeft && extent <= absRight;
            }
            if (z) {
                ListUtil.add(drawingShape2, arrayList);
                if (drawingShape2.isGroup()) {
                    ListUtil.addAll(arrayList, ((CompositeGlyph) drawingShape2).getChildShapes());
                }
            }
        }
        return arrayList;
    }
}
