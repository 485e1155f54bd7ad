package app.paths;

import app.chart2.AxisRenderer;
import app.layout.ChartElement;
import app.pdf.render.Brush;
import java.util.ArrayList;

/** The path steps the chart's label leader lines are drawn with; AxisRenderer holds them. */
public final class PathOperations {
    private PathOperations() {
    }

    /** Adds the leader line through the three points to the brushes, its brush built from the line. */
    @SuppressWarnings("unchecked")
    public static void appendTransformedPathOperation(ArrayList points, ChartElement renderer, ArrayList<Brush> brushes) {
        AxisRenderer.appendTransformedPathOperation(points, renderer, brushes);
    }
}
