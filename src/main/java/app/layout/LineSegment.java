package app.layout;

import java.util.ArrayList;
import app.util.ListUtil;

/**
 * A run of text together with the style it is drawn with.
 */
public final class LineSegment {

    public String text;

    public TextStyle3 style;

    public int index;

    public int spacing;

    public LineSegment() {
        super();
        this.spacing = 8;
    }

    // Appends a new LineSegment covering text[start..end) styled by
    // `styleId`. The range is clipped against the text length; ranges
    // that start past the end (or with start>end) are dropped. A
    // negative styleId means no style is attached.
    public static void addSpan(ArrayList list, String text, int start, int end, int styleId, Workbook workbook) {
        if (start > end) {
            return;
        } else if (start >= text.length()) {
            return;
        } else {
            int limit = end;
            if (end > text.length()) {
                limit = text.length();
            }

            LineSegment segment = new LineSegment();
            // This is text.substring(start, limit). For "abcdef" with start 2 and end 10, limit is
            // 6 and the text is "cdef". start must not be negative or substring throws.
            segment.text = text.substring(start, start + (limit - start));
            TextStyle3 style;
            if (styleId < 0) {
                style = null;
            } else {
                int templateIndex = styleId;
                // Ids above 4 shift down by one, so 4 and 5 both resolve to template 4 and 6
                // resolves to 5. An id past the end of the list falls back to template 0.
                if (styleId > 4) {
                    templateIndex = styleId - 1;
                }

                if (templateIndex >= workbook.sheetList.styles.size()) {
                    style = workbook.sheetList.styles.get(0);
                } else {
                    style = workbook.sheetList.styles.get(templateIndex);
                }
            }

            segment.style = style;
            ListUtil.addItem(segment, list);
        }
    }
}
