package app.layout;


import app.graphics.Rect2;
public final class ShapePath extends ShapeBase2 {
    public final int kind;

    @Override
    public final app.drawing.Path2 newPaint(geometry.Rect2 rgn) {
        app.drawing.Path2 p = new app.drawing.Path2();

        // Kind 1 places the diamond at this drawer's x and y and uses rgn only for its size. Kind
        // 0 places it at rgn's own origin.
        switch (this.kind) {
            case 1:
                geometry.Point2[] thm = new geometry.Point2[4];
                thm[0] = new geometry.Point2(x + rgn.width / 2f, y);
                thm[1] = new geometry.Point2(x + rgn.width, y + rgn.height / 2f);
                thm[2] = new geometry.Point2(x + rgn.width / 2f, y + rgn.height);
                thm[3] = new geometry.Point2(x, y + rgn.height / 2f);

                p.addLine(thm[0], thm[1]);
                p.addLine(thm[1], thm[2]);
                p.addLine(thm[2], thm[3]);
                p.addLine(thm[3], thm[0]);
                p.close();

                break;

            case 0: // diamond
                geometry.Point2[] po = new geometry.Point2[]{
                        new geometry.Point2(rgn.left + rgn.width / 2f, rgn.top),
                        new geometry.Point2(rgn.left + rgn.width, rgn.top + rgn.height / 2f),
                        new geometry.Point2(rgn.left + rgn.width / 2f, rgn.top + rgn.height),
                        new geometry.Point2(rgn.left, rgn.top + rgn.height / 2f)
                };

                p.addPolygon(po);
                // Kind 0 also draws a horizontal line across the middle of the diamond.
                p.addLineCoords(rgn.left, rgn.top + rgn.height / 2f, rgn.left + rgn.width, rgn.top + rgn.height / 2f);
                break;

            default: // rectangle corners

                // Slots are filled top-left, top-right, bottom-left, bottom-right; slots 2 and 3
                // are not in clockwise order.
                geometry.Point2[] pi = new geometry.Point2[4];
                pi[0] = new geometry.Point2(rgn.left, rgn.top);
                pi[1] = new geometry.Point2(rgn.left + rgn.width, rgn.top);
                pi[3] = new geometry.Point2(rgn.left + rgn.width, rgn.top + rgn.height);
                pi[2] = new geometry.Point2(rgn.left, rgn.top + rgn.height);

                return shapes.PathFactory.fromPoints(pi);

        }
        return p;


    }

    @Override
    public final void drawContent() {
        switch (this.kind) {
            case 1:
                // Kind 1 draws its text in the centred half-size box. It calls the base drawText
                // directly, so the override below is bypassed.
                geometry.Rect2 ret = new geometry.Rect2(element.getLayoutBounds().left +
                        element.getLayoutBounds().width / 4f, element.getLayoutBounds().top + element.getLayoutBounds().height / 4f, element.getLayoutBounds().width / 2f, element.getLayoutBounds().height / 2f);
                ShapePath.super.drawText(ret);
                break;

            default:
                super.drawContent();
                break;
        }
    }

    /**
     * Returns a box of half the width and height, centred in p. For example, (0, 0, 100, 40)
     * becomes (25, 10, 50, 20).
     */
    public final geometry.Rect2 shrinkRect(geometry.Rect2 p) {
        float shrex = p.left + p.width / 4f;
        float shrey = p.top + p.height / 4f;
        geometry.Rect2 r = new geometry.Rect2(shrex, shrey,
                p.width / 2f, p.height / 2f);
        return r;
    }

    @Override
    public final void drawText(geometry.Rect2 rect) {
        switch (this.kind) {
            // Kinds 0 and 2 shrink the text box; every other kind uses rect unchanged.
            case 0:
            case 2:
                geometry.Rect2 child = shrinkRect(rect);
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
