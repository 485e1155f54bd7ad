package app.drawing;

import app.graphics.Paint2;
import app.layout.Color2;

/** A gradient from the centre colour at the path's centre to the surround colours on its outline. */
public final class PathGradientBrush extends Paint2 {
    public final GraphicsPath path;
    public Color2 centerColor = Color2.black();
    public Color2[] surroundColors = {Color2.white()};
    public RequestExecutor colorBlend;

    public PathGradientBrush(GraphicsPath path) {
        this.path = path;
    }

    @Override
    public Object copy() {
        PathGradientBrush copy = new PathGradientBrush(path);
        copy.centerColor = centerColor.copy();
        copy.surroundColors = surroundColors.clone();
        copy.colorBlend = colorBlend;
        return copy;
    }
}
