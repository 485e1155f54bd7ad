package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Rect3;

/**
 * A straight connector's path: corner to corner of its box, top-left to bottom-right for line
 * directions 1 and 4, bottom-left to top-right for the others (as ShapeBounds reads them).
 */
public final class ConnectorPathBuilder {
    private ConnectorPathBuilder() {
    }

    public static GraphicsPath[] buildPaths(ChartContext ctx, Rect3 rect) {
        GraphicsPath line = new GraphicsPath();
        int direction = ctx.lineDirection;
        if (direction == 1 || direction == 4) {
            line.addLine(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
        } else {
            line.addLine(rect.x, rect.y + rect.height, rect.x + rect.width, rect.y);
        }
        return new GraphicsPath[] {line};
    }
}
