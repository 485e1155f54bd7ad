package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

/** The data points of one chart series, in order; each point is a Cell3 of the series' chart. */
public final class PointSet implements Iterable<Cell3>, ChildListApi {
    public final ConstraintContainer chart;
    public final ShapeNode3 series;
    /** The series, as the layout code names it. */
    public final ShapeNode3 shape;
    /** The chart, as the pie layout names it. */
    public final ConstraintContainer container;
    public final ArrayList<Cell3> points = new ArrayList<>();

    public PointSet(ConstraintContainer chart, ShapeNode3 series) {
        this.chart = chart;
        this.series = series;
        this.shape = series;
        this.container = chart;
    }

    public int size() {
        return points.size();
    }

    public Cell3 get(int index) {
        return points.get(index);
    }

    /** The point at index, or null past the last point of this series. */
    public Cell3 getCell(int index) {
        return index < points.size() ? points.get(index) : null;
    }

    @Override
    public Iterator<Cell3> iterator() {
        return points.iterator();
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
}
