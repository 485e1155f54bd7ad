package app.layout;

/**
 * A shape of a sheet's or a chart's drawing list, under the name the layout and the copying code
 * give it: every member is BaseRecord's.
 */
public class DrawingShape2 extends BaseRecord {
    public DrawingShape2(DrawingList list, int type, Object parent) {
        super(list, type, parent);
    }

    /** the shape's style references (its line, fill, effect and font references), when it has them */
    public VersionSpec extraFormat;

    /** the shape's text, for the shapes that hold text */
    public PieceTable textBody;

    /** The shape's text: its own body's, else the one BaseRecord builds; "" when it holds none. */
    public final String getText() {
        PieceTable body = this.textBody != null ? this.textBody : super.textBody;
        return body == null || body.text == null ? "" : body.text;
    }

    /** The shape lies on a chart (its list is a chart's drawing list). */
    public final boolean isChartChild() {
        return this.parentList != null && this.parentList.chart != null;
    }

    /** The shape's fill (its Owner's), made on first use; a shape without one has no fill (kind 0). */
    public final EffectHolder fill() {
        return getFill();
    }

    /** The shape's picture fill options: bit 0 set, the picture is tiled instead of stretched. */
    public int flags;

    /**
     * The hyperlink clicking the shape follows: the hyperlink entry (type 3) of its property table,
     * the one the table's writer turns into the link's moniker bytes; null when it has none.
     */
    public final Hyperlink getObjectPackage() {
        for (Object entry : ((java.util.Map<?, ?>) this.shapeData.getAttributes().values).values()) {
            if (((AttributeEntry) entry).type == 3) {
                return (Hyperlink) ((AttributeEntry) entry).value;
            }
        }
        return null;
    }

    /** The shape's text (BaseRecord's text body). */
    public final PieceTable textBody() {
        return getTextBody();
    }

    /** The shape's outline: its stroke type, width in pixels, colour and transparency (a thin solid line until set). */
    public BorderLine line;

    public final BorderLine outline() {
        if (this.line == null) {
            this.line = new BorderLine(1);
        }
        return this.line;
    }

    /** The shape's width (true) or height (false) in pixels (getExtent). */
    public final int extent(boolean horizontal) {
        return getExtent(horizontal);
    }

    /** Turned a quarter (or three quarters): the shape's width and height trade places. */
    public final boolean isRotatedSideways() {
        double angle = ((this.rotation % 360) + 360) % 360;
        return angle >= 45 && angle < 135 || angle >= 225 && angle < 315;
    }
}
