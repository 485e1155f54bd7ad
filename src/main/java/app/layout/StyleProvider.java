package app.layout;

import app.drawing.Matrix2;
import app.engine.Engine;
import graphics.Region;
import graphics.compat.Font;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;

/**
 * Text measuring contract on top of Engine. Most methods take a Font and return a SizeF2.
 */
public interface StyleProvider extends Engine {

    float getScale(Font f2);

    SizeF2 findStyle(String tag, Font font);

    /** A font's line height in pixels, as the text layouts measure it: getScale. */
    default float getPixelSize(Font font) {
        return getScale(font);
    }

    /** getScale under the name the line layout scales a font's metrics by. */
    default float textWidth(Font font) {
        return getScale(font);
    }

    void setLevel(int level);

    SizeF2 createStyle(String data, Font font, int type, TextOptions options);

    void setListener(Matrix2 listener);

    SizeF2 updateStyle(String property, Font font, SizeF2 r, TextOptions options);

    Rect3 resolveNode(Region elementRef);

    boolean isSupported(Region elementRef);

    SizeF2 createNumberStyle(String value, Font font, Point3 anchor, TextOptions options);

    /** The bounds of a canvas clip: the smallest rectangle around its outline. */
    default Rect3 clipBounds(app.graphics.ShapeHolder clip) {
        Point3[] points = clip.geometry.getPathPoints();
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (Point3 p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        return points.length == 0 ? new Rect3() : Rect3.of(left, top, right, bottom);
    }
}
