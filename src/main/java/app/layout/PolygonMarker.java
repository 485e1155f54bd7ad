/*
 * Builds a four-point slanted polygon whose corners are placed from the drawer's start point and
 * the layout's size. The element's depth picks which way it leans. Text is laid out in a rectangle
 * narrowed by the same slant on both sides, so it stays inside the sloped edges.
 */
package app.layout;

import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.Path2;
import app.geometry.PathFactory;

public final class PolygonMarker extends ElementDrawer {

    @Override
    public final Path2 newPaint(Rect2 layout) {
        Point2[] pts = new Point2[4];
        float baseX = this.startX;
        float baseY = this.startY;
        // The slant is a fifth of the width. A width of 100 shifts one top corner and one bottom
        // corner inward by 20.
        float trapSkew = layout.width * 0.2f;

        // Depths 1 and 3 move the top-left corner right and the bottom-right corner left. Depths 2
        // and 4 do the reverse.
        switch (this.element.depth) {
            case 1:
            case 3:
                pts[0] = new Point2(baseX + trapSkew, baseY);
                pts[1] = new Point2(baseX + layout.width, baseY);
                pts[2] = new Point2(layout.width - trapSkew + baseX, baseY + layout.height);
                pts[3] = new Point2(baseX, baseY + layout.height);
                break;
            case 2:
            case 4:
                pts[0] = new Point2(baseX, baseY);
                pts[1] = new Point2(layout.width - trapSkew + baseX, baseY);
                pts[2] = new Point2(baseX + layout.width, baseY + layout.height);
                pts[3] = new Point2(baseX + trapSkew, baseY + layout.height);
                break;
        }
        return PathFactory.createPolygon(pts);
    }

    @Override
    public final void drawText(Rect2 layout) {
        // With x 0 and width 100, the text rectangle starts at x 20 and is 60 wide.
        float inset = layout.width * 0.2f;
        super.drawText(new Rect2(
                layout.x + inset,
                layout.y,
                layout.width - inset * 2.0f,
                layout.height));
    }

    public PolygonMarker(AbstractCanvas canvas, float startX, float startY, FormWidget element) {
        super(canvas, startX, startY, element);
    }
}
