/*
 * Chart floor panel that keeps a list of points. The constructor sets a light grey line colour for
 * charts with visibleFlag set that are not radar types, and line style 0 for charts without
 * visibleFlag.
 */
package app.layout;

import app.graphics.Point3;
import java.util.ArrayList;
import app.util.ListUtil;

public class ShapeListPanel extends ChartFloor {
    public final ArrayList points = new ArrayList();

    public ShapeListPanel(Chart chart) {
        super(chart);
        if (chart.visibleFlag) {
            if (!ItemList.isRadarType(chart.chartType)) {
                setLineColor(Color2.fromRgb(192, 192, 192));
            }
        } else {
            setLineStyle(0);
        }
    }

    public final void copyPoints(ArrayList arrayList) {
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            ArrayList arrayList2 = this.points;
            // Each point is copied into a new Point3, so later changes to the source points do not
            // reach this list; points already held are kept, and the new ones are appended.
            ListUtil.add(new Point3(((Point3) arrayList.get(i2)).x, ((Point3) arrayList.get(i2)).y), arrayList2);
        }
    }
}
