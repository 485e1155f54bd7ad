/*
 * Draws a cell element as an outline chosen by kind and places its text to suit that outline.
 * newPaint builds the outline path for a region. drawText shrinks the text area to a centred
 * half-size rectangle for kinds 0 and 2, and drawContent does the same shrinking itself for kind 1
 * before calling the inherited text drawing. Kinds other than 0 and 1 get the rectangle outline.
 */
package app.layout;


import app.graphics.Rect2;
public final class ShapePath extends ElementDrawer {
    /**
     * Fixed at construction from geoIndex: 0 and 1 select diamond outlines and any other value
     * selects the rectangle.
     */
    public final int kind;

    @Override
    public final app.drawing.Path2 newPaint(app.graphics.Rect2 rgn) {
        app.drawing.Path2 p = new app.drawing.Path2();

        switch (this.kind) {
            case 1:
                app.graphics.Point3[] thm = new app.graphics.Point3[4];
                // Unlike case 0, this diamond is anchored at the inherited x and y rather than
                // rgn.x and rgn.y, and uses only rgn's width and height. For x 10, y 5 and a 100
                // by 40 region the corners are (60,5), (110,25), (60,45) and (10,25).
                thm[0] = new app.graphics.Point3(x + rgn.width / 2f, y);
                thm[1] = new app.graphics.Point3(x + rgn.width, y + rgn.height / 2f);
                thm[2] = new app.graphics.Point3(x + rgn.width / 2f, y + rgn.height);
                thm[3] = new app.graphics.Point3(x, y + rgn.height / 2f);

                p.addLine(thm[0], thm[1]);
                p.addLine(thm[1], thm[2]);
                p.addLine(thm[2], thm[3]);
                p.addLine(thm[3], thm[0]);
                // The four edges are added one at a time, and close ends the figure back at the
                // top point.
                p.close();

                break;

            case 0: // diamond
                app.graphics.Point3[] po = new app.graphics.Point3[]{
                        new app.graphics.Point3(rgn.x + rgn.width / 2f, rgn.y),
                        new app.graphics.Point3(rgn.x + rgn.width, rgn.y + rgn.height / 2f),
                        new app.graphics.Point3(rgn.x + rgn.width / 2f, rgn.y + rgn.height),
                        new app.graphics.Point3(rgn.x, rgn.y + rgn.height / 2f)
                };

                p.addPolygon(po);
                // After the polygon, a horizontal line runs through the vertical middle from the
                // left corner to the right corner; for rgn (0,0,100,40) it goes from (0,20) to
                // (100,20).
                p.addLineCoords(rgn.x, rgn.y + rgn.height / 2f, rgn.x + rgn.width, rgn.y + rgn.height / 2f);
                break;

            default: // rectangle corners

                // Slots are filled clockwise: top-left, top-right, bottom-right, bottom-left.
                app.graphics.Point3[] pi = new app.graphics.Point3[4];
                pi[0] = new app.graphics.Point3(rgn.x, rgn.y);
                pi[1] = new app.graphics.Point3(rgn.x + rgn.width, rgn.y);
                pi[2] = new app.graphics.Point3(rgn.x + rgn.width, rgn.y + rgn.height);
                pi[3] = new app.graphics.Point3(rgn.x, rgn.y + rgn.height);

                // This case returns the path from PathFactory.fromPoints instead of p.
                return app.geometry.PathFactory.fromPoints(pi);

        }
        return p;


    }

    @Override
    public final void drawContent() {
        switch (this.kind) {
            case 1:
                // Builds the same centred half-size rectangle that shrinkRect computes, but from
                // the element's layout bounds. ShapePath.super.drawText calls the inherited method
                // directly and skips this class's drawText override, so the area is not shrunk a
                // second time.
                app.graphics.Rect2 ret = new app.graphics.Rect2(element.getLayoutBounds().x +
                        element.getLayoutBounds().width / 4f, element.getLayoutBounds().y + element.getLayoutBounds().height / 4f, element.getLayoutBounds().width / 2f, element.getLayoutBounds().height / 2f);
                ShapePath.super.drawText(ret);
                break;

            default:
                super.drawContent();
                break;
        }
    }

    public final app.graphics.Rect2 shrinkRect(app.graphics.Rect2 p) {
        // Keeps the centre and halves both sides: (0,0,100,40) becomes (25,10,50,20).
        float shrex = p.x + p.width / 4f;
        float shrey = p.y + p.height / 4f;
        app.graphics.Rect2 r = new app.graphics.Rect2(shrex, shrey,
                p.width / 2f, p.height / 2f);
        return r;
    }

    @Override
    public final void drawText(app.graphics.Rect2 rect) {
        switch (this.kind) {
            case 0:
            case 2:
                app.graphics.Rect2 child = shrinkRect(rect);
                super.drawText(child);
                break;

            default:
                super.drawText(rect);
        }
    }

    public ShapePath(AbstractCanvas canvas, float x, float y, FormWidget cellElement, int geoIndex) {
        super(canvas, x, y, cellElement);
        this.kind = geoIndex;
    }
}
