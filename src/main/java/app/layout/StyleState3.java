/*
 * Holds the fill, stroke and range settings of a style, with copyFrom duplicating another
 * instance's values.
 */
package app.layout;

import java.util.ArrayList;

public final class StyleState3 {

    public final Workbook parent;
    public final Object lock;
    public Colour fillPaint;
    public Colour strokePaint;
    public CellCounter startColor;
    public CellCounter endColor;
    public int mode;
    public String text;
    public int level;
    public ArrayList items;
    public int startIndex;
    public int endIndex;

    public StyleState3(Workbook parent, Object lock) {

        this.parent = parent;
        this.lock = lock;
        // Mode starts at 14 until copyFrom or a caller changes it.
        mode = 14;
    }

    public final void copyFrom(final StyleState3 source) {

        // text is always taken from the source; the other fields are copied only when that text is
        // null, so a source with text leaves them as they were.
        if ((text = source.text) == null) {
            level = source.level;
            // A null field in the source leaves the matching field here unchanged rather than
            // clearing it; lists are copied into a new ArrayList holding the same elements.
            if (source.items != null) {
                (items = new ArrayList()).addAll(source.items);
            }

            startIndex = source.startIndex;
            endIndex = source.endIndex;
            if (source.fillPaint != null) {
                (fillPaint = new Colour(true)).copyFrom(source.fillPaint);
            }

            if (source.strokePaint != null) {
                (strokePaint = new Colour(true)).copyFrom(source.strokePaint);
            }

            mode = source.mode;
            if (source.endColor != null) {
                // The counters are rebuilt field by field (offset, height and width), so the two
                // states never share one.
                endColor = new CellCounter();
                endColor.offset = source.endColor.offset;
                endColor.height = source.endColor.height;
                endColor.width = source.endColor.width;
            }

            if (source.startColor != null) {
                startColor = new CellCounter();
                startColor.offset = source.startColor.offset;
                startColor.height = source.startColor.height;
                startColor.width = source.startColor.width;
            }
        }
    }
}
