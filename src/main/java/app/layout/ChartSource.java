package app.layout;

import app.pdf.render.PathOperation;

/** The page a header or footer is laid out for: the operation its lines are drawn into (theme). */
public class ChartSource {
    public PathOperation theme;
}
