/*
 * Holds per-frame layout settings and two measures computed on first read: a span width summed
 * from line metrics, and a height summed from sheet column widths minus border margins. Both
 * caches use -1 to mean not computed yet.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

public final class FrameProps {

    public FrameOwner owner = null;
    public LineMetrics metrics = null;

    public int startOffset = 0;
    public int spanCount = 1;
    public int lineCount = 1;
    public boolean wrap = true;
    public int leading = -1;

    public CellFormat2 run = null;
    public Hyperlink border = null;

    public boolean bold = false;
    public boolean italic = false;
    public boolean underline = false;

    public int color = -1;
    public ArrayList tabStops = null;

    public ViewState firstRun = null;
    public ViewState lastRun = null;

    public Cell2 doc = null;
    public HashMap attributes = null;

    /**
     * Cached sum of the span's widths.
     */
    public int cachedSpan = -1;

    public double totalHeight = -1;

    public String label = null;

    public FrameProps(FrameOwner owner) {
    	this.owner = owner;
        // metrics is taken from owner, so owner must not be null.
        metrics = owner.metrics;
    }

    /**
     * A frame is empty when it has no run, or when its run has a count of zero or less and its
     * text is null or empty.
     */
    public final boolean isEmpty() {

        if (run == null)
            return true;

        String text = run.text;

        return run.count <= 0 && (text == null || text.length() == 0);
    }


    public final int sumWidths() {

        // The cache is not cleared when startOffset or spanCount change, so set those before the
        // first call.
        if (cachedSpan < 0) {

            int index = this.startOffset;
            int limit = index + this.spanCount;
            int advance = 0;

            while (index < limit)
                advance += metrics.spanWidth(index++);

            cachedSpan = advance;
        }

        return cachedSpan;
    }
    /**
     * Sums the widths from the owner's start index over lineCount entries.
     */
    public final void computeWidths() {
        totalHeight = 0;
        int index = this.owner.start, end = index + this.lineCount;
        for ( ; index < end ; index++)
            totalHeight += this.metrics.sheet.columns.widthAt(index);
    }

    public final int computeMargins() {
        BorderSet2 p = this.doc.getProperties().getBorders();
        // Takes the levels of border sides 4 and 8, converts each one and adds them, so doc must
        // be set before this is called.
        int l = p.sideAt(4).level;
        int r = p.sideAt(8).level;
        return UnitConverter.convert(l)+UnitConverter.convert(r);
    }

    public final double getTotalHeight() {
        if (totalHeight < 0) {
            computeWidths();
            if (doc != null) {
                int marginWidth = computeMargins();
                // The margin is scaled by 72/96, so a margin of 96 takes 72 off the height.
                totalHeight -= marginWidth * 72f / 96;
            }
        }
        return totalHeight;
    }


}
