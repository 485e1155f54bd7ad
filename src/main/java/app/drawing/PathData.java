package app.drawing;

import app.graphics.Point3;

import java.util.Arrays;

/**
 * The points of a path and their types: 0 starts a figure, 1 is a line to the point, 3 a Bezier
 * point (three in a row make a curve); the bit 0x80 on a figure's last point closes it.
 */
public class PathData {
    public Point3[] points = new Point3[16];
    public byte[] types = new byte[16];
    public int count;
    /** The next point starts a new figure. */
    boolean figureStart = true;

    void add(float x, float y, int type) {
        if (count == points.length) {
            points = Arrays.copyOf(points, count * 2);
            types = Arrays.copyOf(types, count * 2);
        }
        points[count] = new Point3(x, y);
        types[count++] = (byte) type;
    }

    public void moveTo(float x, float y) {
        figureStart = false;
        add(x, y, 0);
    }

    /** A line from the figure's last point; the first point of a figure starts it. */
    public void lineTo(float x, float y) {
        if (figureStart) {
            moveTo(x, y);
        } else {
            add(x, y, 1);
        }
    }

    /** Starts the next segment at (x, y): a new figure, or a line joining it to the open figure unless it is there. */
    void joinTo(float x, float y) {
        if (figureStart) {
            moveTo(x, y);
        } else {
            Point3 last = points[count - 1];
            if (last.x != x || last.y != y) {
                add(x, y, 1);
            }
        }
    }

    public void bezierTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        add(x1, y1, 3);
        add(x2, y2, 3);
        add(x3, y3, 3);
    }

    public void closeFigure() {
        if (!figureStart && count > 0) {
            types[count - 1] |= (byte) 0x80;
        }
        figureStart = true;
    }

    public void close() {
        closeFigure();
    }

    public void closePath() {
        closeFigure();
    }

    public void closeSubpath() {
        closeFigure();
    }

    public void pushClose() {
        closeFigure();
    }

    public void pushLineTo(float x, float y) {
        lineTo(x, y);
    }

    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        bezierTo(x1, y1, x2, y2, x3, y3);
    }
}
