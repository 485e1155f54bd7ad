/*
 * Integer rectangle exposed through the Effect getters as doubles; both bounds methods return a
 * new copy, and the centre getters, clone, equals, hashCode and toString throw
 * IllegalArgumentException.
 */
package graphics.compat;

import app.geometry.Effect;

import java.io.Serializable;

public final class Rectangle extends Effect implements Serializable
{
    public int x, y;
    public int width, height;

    @Override
    public final double getX()
    {
        return x;
    }

    @Override
    public final double getY()
    {
        return y;
    }

    @Override
    public final double getWidth()
    {
        return width;
    }

    @Override
    public final double getHeight()
    {
        return height;
    }

    @Override
    public final double getCenterX2()
    {
        throw new IllegalArgumentException("Unsupported API: Rectangle#getCenterX()");
    }

    @Override
    public final double getCenterY2()
    {
        throw new IllegalArgumentException("Unsupported API: Rectangle#getCenterY()");
    }

    /**
     * All four fields start at 0.
     */
    public Rectangle() {}

    public Rectangle(int x, int y, int w, int h)
    {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

    /**
     * Copies the four fields; a null argument throws NullPointerException.
     */
    public Rectangle(Rectangle r)
    {
        this(r.x, r.y, r.width, r.height);
    }

    @Override
    public final Effect getBounds2D()
    {
        return new Rectangle(x, y, width, height);
    }

    /**
     * Returns a new copy on each call, so callers may change the result without touching this
     * rectangle; Polygon relies on this to keep its cached bounds intact.
     */
    @Override
    public final Rectangle getBounds()
    {
        return new Rectangle(x, y, width, height);
    }

    @Override
    public final Object clone()
    {
        throw new IllegalArgumentException("Unsupported API: Rectangle#clone()");
    }

    /**
     * Because equals and hashCode throw, rectangles cannot be looked up in collections or used as
     * hash keys.
     */
    @Override
    public final boolean equals(Object obj)
    {
        throw new IllegalArgumentException("Unsupported API: Rectangle#equals(java.lang.Object)");
    }

    @Override
    public final String toString()
    {
        throw new IllegalArgumentException("Unsupported API: Rectangle#toString()");
    }

    @Override
    public final int hashCode()
    {
        throw new IllegalArgumentException("Unsupported API: Rectangle#hashCode()");
    }
}
