/*
 * Computes the cell range a drawing shape covers, starting from the indices in the shape's layout
 * snapshot. A DetailPanel source widens the range to include its options' level and index. Callout
 * shapes of kinds 61 to 63 widen it further to the cell holding the pointer tip, located from
 * guide formulas under legacy layout or from shape attributes otherwise, then turned from a
 * distance into an index by walking row heights and column widths. Shapes inside a group skip all
 * of this, leaving bounds null and the positions at zero.
 */
package app.layout;

import app.text.StringUtil;
import androidx.activity.e0;
import app.billing.AttributeStore;
import app.chart3.CommonUtils;
import app.util.ListUtil;
import java.util.ArrayList;

public final class DrawingBounds
{
    public int right;
    public int top;
    public final DrawingShape2 source;
    public int bottom; public double marginY; public double scaleY;
    public double marginX;
    public double scaleX;
    public int left; public double offsetX; public double offsetY;
    public CellRange2 bounds;
    public boolean changed = false;
    public DrawingBounds(DrawingShape2 draw)
    {
        source = draw;
        source.update();
        if(draw.getType() == (byte)0)
            new ArrayList<>();
        if(!draw.isInGroup())
        {
            // Slots 0, 2, 4 and 6 give the indices that form the range; the remaining slots fill
            // the scale, margin and offset fields.
            final double[] arc = source.getLayoutSnapshot();
            top = (int)arc[2];
            left = (int)arc[0];
            scaleX = arc[3];
            scaleY = arc[1];
            bottom = (int)arc[6];
            marginX = arc[7];
            right = (int)arc[4];
            marginY = arc[5];
            offsetX = arc[8];
            offsetY = arc[9];
            this.bounds = new CellRange2();
            bounds.minColumn = left;
            bounds.maxColumn = right;
            bounds.minRow = top;
            bounds.maxRow = bottom;
            if(source instanceof DetailPanel)
            {
                final LayerRef o = ((DetailPanel)source).options;
                final int row = o.level, col = o.index;
                // level is compared with the left and right limits and index with top and bottom,
                // so the range only grows to include them.
                if(row < left) bounds.minColumn = (short)row;
                if(row > right) this.bounds.maxColumn = row;
                if(col < top) bounds.minRow = col;
                if(col > bottom) bounds.maxRow = col;
            }
            // callout shapes: widen the range so it also covers the cell of the pointer tip
            if(source.getShapeKind() == 62 || source.getShapeKind() == 61 || source.getShapeKind() == 63)
            {
                float offset, y;
                final DrawingList list = source.container;
                if(list.sheet.settings.isLegacyLayout())
                {
                    final Formula formula = source.layoutHelper;
                    final ItemList5 list5 = formula == null ? null : ((GuideEvaluator) formula).guideValues;
                    if(formula != null && list5 != null && list5.size() >= 2) {
                        final ArrayList<Object> values = new ArrayList<>();
                        // Only formulas starting with val count; the trimmed text after their
                        // first four characters is used when numeric, and only the first two such
                        // values matter below.
                        for(BorderEntry value: (ItemList5<BorderEntry>)list5)
                        {
                            final String val = value.formula.toLowerCase();
                            if(val.startsWith("val"))
                            {
                                final String val2 = val.substring(4).trim();
                                if(StringUtil.isNumericString(val2))
                                    ListUtil.addToList(e0.parseInt(val2), values);
                            }
                        }
                        if(values.size() < 2) {
                            // With fewer than two values, fixed fractions of the extent are
                            // measured from its centre; an extent of 1000 gives an offset of 500 -
                            // 204.73 = 295.27.
                            offset = source.getExtent(true) / 2 - 0.20473F * source.getExtent(true);
                            y = source.getExtent(false) / 2 + 0.61957F * source.getExtent(false);
                        }
                        else {
                        // Guide values are in 100000ths of the extent, added to half of it; 20000
                        // on an extent of 1000 gives 500 + 200 = 700.
                        offset = source.getExtent(true) / 2 + CommonUtils.toFloat(
                        values.get(0)) / 100000F * source.getExtent(true);
                        y = source.getExtent(false) / 2 + CommonUtils.toFloat(
                        values.get(1)) / 100000F * source.getExtent(false);
                        }
                    }
                    else {
                        offset = source.getExtent(true) / 2 - 0.20473F * source.getExtent(true);
                        y = source.getExtent(false) / 2 + 0.61957F * source.getExtent(false);
                    }
                }
                else {
                    final AttributeStore atts = source.shapeData.getAttributes();
                    if(atts.find(327) != null && atts.find(328) != null)
                    {
                        // These attributes are in 21600ths of the extent and measured from the
                        // shape's start, not its centre; 10800 on an extent of 2000 gives 1000.
                        offset = atts.getInt(327, 0) / (float)21600 * source.getExtent(true);
                        y = atts.getInt(328, 0) / (float)21600;
                        y *= source.getExtent(false);
                    }
                    else {
                        offset = source.getExtent(true) * 0.051435184F;
                        y = source.getExtent(false) * 1.2056018F;
                    }
                }
                final Worksheet2 ws3 = list.sheetContext.cells;
                int row = bounds.minColumn;
                // pos starts as the first height less getOriginY and adds each next height until
                // it reaches the offset. With origin 100, heights of 300 and offset 500, pos goes
                // 200 then 500, ending one index past the start.
                if(offset > 0)
                {
                    int pos = ws3.getRowHeight(row) - source.getOriginY();
                    while(pos < offset)
                    {
                        row++;
                        pos += ws3.getRowHeight(row);
                    }
                }
                else if(offset < 0)
                {
                    // A negative offset walks backward, subtracting heights, and is clamped at
                    // index 0; an offset of zero keeps the starting index.
                    int pos = -source.getOriginY();
                    while(pos > offset && --row >= 0)
                        pos -= ws3.getRowHeight(row);
                    if(row < 0) row = 0;
                }
                int col = bounds.minRow;
                if(y > 0)
                {
                    // The second walk repeats this over column widths in twips, starting at minRow
                    // and offset by getEndY.
                    int pos = ws3.getColumnWidthTwips(col) - source.getEndY();
                    while(pos < y)
                    {
                        col++;
                        pos += ws3.getColumnWidthTwips(col);
                    }
                }
                else if(y < 0)
                {
                    int pos = -source.getEndY();
                    while(pos > y && --col >= 0 && col <= 1048575)
                        pos -= ws3.getColumnWidthTwips(col);
                    if(col < 0) col = 0;
                }
                // The found indices only widen the range, so a tip inside the existing bounds
                // changes nothing.
                if(row < bounds.minColumn) bounds.minColumn = row;
                if(row > bounds.maxColumn) bounds.maxColumn = row;
                if(col < bounds.minRow) bounds.minRow = col;
                if(col > bounds.maxRow) bounds.maxRow = col;
            }
        }
    }
}
