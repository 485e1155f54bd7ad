package app.layout;

import app.graphics.Point3;
import app.pdf.render.PathOperation;

/**
 * A run of a header or footer line (a text run, a picture): its width, its height above the
 * baseline (ascent) and below it (depth), and the line height its text takes; draw adds it to the
 * page's operations with its baseline at the origin.
 */
public abstract class LabelShapeBase {
    public float width;
    public float height;
    public float ascent;
    public float depth;
    public float lineHeight;

    public abstract void draw(PathOperation[] operations, Point3 origin);
}
