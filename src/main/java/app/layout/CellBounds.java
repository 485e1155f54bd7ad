/*
 * Holds a chart part's position, height and state. computeBounds derives left and top from the
 * owner's view extents at the display dpi, and the copyFrom overloads transfer these fields, the
 * second also cloning the fill.
 */
package app.layout;

import app.pdf.render.DisplayInfo;

public class CellBounds {
    public int index;
    public final Chart owner;
    public int heightTwips;
    public int left;
    public int top;
    public int state;

    public final void computeBounds(final int rowHeight) {
        ChartViewHolder cellProperties = owner.viewHolder;

        // Extent × 20 × 72 / dpi, plus 0.5, minus 135, truncated; e.g. extent 96 at dpi 96 gives
        // 1440 + 0.5 − 135 = 1305.5, so 1305.
        left = (int) (cellProperties.getExtent(true) * 0x14 * 72.0f / (int) DisplayInfo.getDpi() + 0.5 - 135.0);
        top = (int) (cellProperties.getExtent(false) * 0x14 * 72.0f / (int) DisplayInfo.getDpi() + 0.5 - 135.0);

        // Low 16 bits above 32767 mean a negative or too-large value; e.g. top −10 has 0xFFF6, so
        // both coordinates reset to 0.
        if ((top & 0xFFFF) > 32767 || (left & 0xFFFF) > 32767) {
            left = 0;
            top = 0;
        }

        // Example: rowHeight 15 gives 300.
        heightTwips = rowHeight * 20;
    }

    public final void copyFrom(final CellBounds other) {
        left = other.left;
        top = other.top;
        state = other.state;
        index = other.index;
        heightTwips = other.heightTwips;
    }

    public CellBounds(final int rowheight, final Chart element, final boolean calculateBoundsNow) {
        this.index = -1;
        owner = element;
        chart = element;
        state = 1;
        if (calculateBoundsNow) {
            computeBounds(rowheight);
        }
    }

    /** The fill of the chart part these bounds belong to (the picture it may use). */
    public Drawable2 ref;

    /** Takes the source's bounds and a copy of its fill. */
    public final void copyFrom(final CellBounds other, final SheetCopier copier) {
        copyFrom(other);
        if (other.ref == null) {
            ref = null;
        } else {
            // A new fill bound to this owner and these bounds receives the source fill's content,
            // so the two bounds never share a fill object.
            ref = new Drawable2(owner, this);
            ref.copyFrom(other.ref, copier);
        }
    }

    /** The chart these bounds belong to (owner). */
    public final Chart chart;
}
