/*
 * Mutable integer point with value equality against other Point2 objects and a bracketed x,y text
 * form; the no-argument constructor and zero() both give (0, 0).
 */
package graphics.compat;

import androidx.datastore.preferences.protobuf.t0_2;

import java.io.Serializable;

public class Point2 extends app.geometry.AbstractPoint2D implements Serializable
{
    public int x, y;

    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof Point2) {
            Point2 point = (Point2) obj;
            return this.x == point.x && this.y == point.y;
        }

        // Objects that are not Point2 are left to the superclass comparison.
        return super.equals(obj);
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        t0_2.g(Point2.class, sb, "[x=");

        return androidx.datastore.preferences.protobuf.i_2.appendAndGet(sb.append(x).append(",y="), y, "]");
    }

    public Point2()
    {
        this(0, 0);
    }

    /**
     * Returns a new instance on each call, since x and y are public and mutable.
     */
    public static Point2 zero()
    {
        return new Point2();
    }

    public Point2(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}
