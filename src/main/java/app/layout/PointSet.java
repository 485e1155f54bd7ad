package app.layout;

import java.util.ArrayList;

/** The data points of one chart series, in order; each point is a Cell3 of the series' chart. */
public final class PointSet extends ItemList5<Cell3> implements ChildListApi {
    public final ConstraintContainer chart;
    public final ShapeNode3 series;
    /** The series, as the layout code names it. */
    public final ShapeNode3 shape;
    /** The chart, as the pie layout names it. */
    public final ConstraintContainer container;
    /** The series, as the point's legend test names it. */
    public final ShapeNode3 node;
    public final ArrayList<Cell3> points = items;

    public PointSet(ConstraintContainer chart, ShapeNode3 series) {
        this.chart = chart;
        this.series = series;
        this.shape = series;
        this.container = chart;
        this.node = series;
    }

    /** The pie layout's name for get. */
    public Cell3 getPoint(int index) {
        return get(index);
    }

    public Cell3 get(int index) {
        return points.get(index);
    }

    /** The point at index, or null past the last point of this series. */
    public Cell3 getCell(int index) {
        return index < points.size() ? points.get(index) : null;
    }

    /** The point indexes ordered by value, largest first (equal values keep their order). */
    public java.util.ArrayList getSorted() {
        java.util.ArrayList<Integer> order = new java.util.ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            order.add(i);
        }
        order.sort((a, b) -> Double.compare(points.get(b).extraNumber, points.get(a).extraNumber));
        return order;
    }

    public Cell3 cellAt(int index) {
        return getCell(index);
    }

    public Cell3 getChild(int index) {
        return getCell(index);
    }

    public Cell3 getItemOrNull(int index) {
        return getCell(index);
    }
}
