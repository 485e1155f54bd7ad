package app.shader;

import app.drawing.GraphicsPath;
import app.drawing.PathGradientBrush;
import app.pdf.render.PathGradientWrapper;

/** A path-shaded fill as the gradient fills build it; shader is its path gradient. */
public final class PatternShader extends PathGradientWrapper {
    public final PathGradientBrush shader = gradient;

    public PatternShader(GraphicsPath path, int kind) {
        super(path, kind);
    }
}
