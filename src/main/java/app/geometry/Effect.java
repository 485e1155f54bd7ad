package app.geometry;

import graphics.compat.Rectangle;
import graphics.compat.Shape;

/**
 * A shape given by its frame: x, y, width and height. Its outline is that rectangle.
 */
public abstract class Effect implements Shape, Cloneable {
    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    public double getCenterX2() {
        return getX() + getWidth() / 2.0;
    }

    public double getCenterY2() {
        return getY() + getHeight() / 2.0;
    }

    @Override
    public Rectangle getBounds() {
        int x1 = (int) Math.floor(getX());
        int y1 = (int) Math.floor(getY());
        int x2 = (int) Math.ceil(getX() + getWidth());
        int y2 = (int) Math.ceil(getY() + getHeight());
        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    /** The four corners clockwise from (x, y), then a close; the transform may be null. */
    @Override
    public PathIterator getPathIterator(final Transform2D transform) {
        final double x = getX(), y = getY(), w = getWidth(), h = getHeight();
        final double[][] corners = {{x, y}, {x + w, y}, {x + w, y + h}, {x, y + h}};
        return new PathIterator() {
            int index = w < 0 || h < 0 ? 6 : 0;

            @Override
            public int getWindingRule() {
                return 1;
            }

            @Override
            public boolean isDone() {
                return index > 4;
            }

            @Override
            public void next() {
                index++;
            }

            @Override
            public int currentSegment(double[] coords) {
                if (index == 4) {
                    return 4;
                }
                coords[0] = corners[index][0];
                coords[1] = corners[index][1];
                if (transform != null) {
                    transform.transform(coords, coords, 1);
                }
                return index == 0 ? 0 : 1;
            }

            @Override
            public int currentSegment(float[] coords) {
                double[] d = new double[2];
                int type = currentSegment(d);
                coords[0] = (float) d[0];
                coords[1] = (float) d[1];
                return type;
            }
        };
    }
}
