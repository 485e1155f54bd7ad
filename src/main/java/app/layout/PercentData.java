/*
 * Plain holder of layout numbers; getPercent turns the whole-number percent into a fraction.
 */
package app.layout;

import app.graphics.SizeF2;
import java.util.ArrayList;

public final class PercentData {
    public double[] values;
    public SizeF2 origin = new SizeF2(0.0f, 0.0f);
    public int rowCount;
    public int percent;
    public int startIndex;
    public int columnCount;
    public ArrayList items;
    public int endIndex;

    // Percentage as a fraction of one
    public final float getPercent() {
        // The cast comes before the division, so 25 gives 0.25 rather than integer division's 0.
        return ((float) this.percent) / 100.0f;
    }

}
