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

    void setLevel(int level);

    SizeF2 createStyle(String data, Font font, int type, TextOptions options);

    void setListener(Matrix2 listener);

    SizeF2 updateStyle(String property, Font font, SizeF2 r, TextOptions options);

    Rect3 resolveNode(Region elementRef);

    boolean isSupported(Region elementRef);

    SizeF2 createNumberStyle(String value, Font font, Point3 anchor, TextOptions options);
}
