/*
 * Integer polygon stored as parallel growable x and y arrays, with a count of the points in use.
 * addPoint appends a point and, once getBounds has cached a bounding rectangle, widens that cache
 * in place; getBounds computes the cache the first time it is needed. The inner iterator reads the
 * arrays live and reports one move, then a line for each further point, then a close.
 */
package graphics.compat;

import app.geometry.Effect;
import app.geometry.Transform2D;

import java.io.Serializable;
import java.util.Arrays;

@SuppressWarnings("unused")
public final class Polygon implements Shape, Serializable
{
    public int[] xs;
    public int[] ys;
    /**
     * Number of valid entries in xs and ys; entries at or past it are unused capacity.
     */
    public int size;

    /**
     * Null until getBounds fills it; after that, only addPoint keeps it in step with the points.
     */
    public Rectangle bounds;

    public Polygon()
    {
        xs = new int[4];
        ys = new int[4];
    }

    public final void addPoint(int x, int y)
    {
        int i = size;

        if (i >= xs.length || i >= ys.length)
        {
            // New capacity is 2*size, at least 4, rounded down to a power of two when it is not
            // one; the result always exceeds i, e.g. i=4 gives 8 and i=3 gives 6, then 4.
            int j = i * 2;
            if (j < 4) {
                j = 4;
            } else if ((j & j - 1) != 0) {
                j = Integer.highestOneBit(j);
            }

            xs = Arrays.copyOf(xs, j);
            ys = Arrays.copyOf(ys, j);
        }

        xs[i] = x;
        ys[i] = y;
        size = i + 1;

        if (bounds != null)
        {
            int i_bound = bounds.x;
            int j_bound = bounds.width;

            // Example: with bounds x=0, width=10, adding x=-5 gives x=-5, width=15, while adding
            // x=12 gives width 12.
            if (x < i_bound) {
                bounds.width = j_bound + (i_bound - x);
                bounds.x = x;
            } else {
                bounds.width = Math.max(j_bound, x - i_bound);
            }

            int i1 = bounds.y;
            int j1 = bounds.height;

            if (y < i1) {
                bounds.height = j1 + (i1 - y);
                bounds.y = y;
            } else {
                bounds.height = Math.max(j1, y - i1);
            }
        }
    }

    @Override
    public final Rectangle getBounds()
    {
        int n = size;
        // An empty polygon gets a new zero rectangle, and nothing is cached.
        if (n == 0) return new Rectangle();

        if (bounds == null)
        {
            int minX = Integer.MAX_VALUE,  minY = Integer.MAX_VALUE,
                maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;

            int[] xs = this.xs, ys = this.ys;
            for (int i = 0; i < n; i++) {
                int x = xs[i];
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);

                int y = ys[i];
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }

            bounds = new Rectangle(minX, minY, maxX - minX, maxY - minY);
        }

        // Returns a copy, so callers cannot change the cached bounds.
        return bounds.getBounds();
    }

    @Override
    public final Effect getBounds2D()
    {
        return getBounds();
    }

    @Override
    public final app.geometry.PathIterator getPathIterator(Transform2D t)
    {
        return new PolygonPathIterator(t);
    }

    public final class PolygonPathIterator implements app.geometry.PathIterator
    {
        public final Polygon polygon = Polygon.this;

        public final Transform2D transform;
        public int index;

        public PolygonPathIterator(Transform2D t2d)
        {
            this.transform = t2d;
            // Starting at 1 makes isDone true at once for an empty polygon, so it yields no
            // segments.
            if (size == 0) index = 1;
        }

        @Override
        public final void next()
        {
            index++;
        }

        @Override
        public final int getWindingRule()
        {
            return 0;
        }

        @Override
        public final boolean isDone()
        {
            // For n points, indices 0 to n-1 give the points, index n gives the close and index
            // n+1 ends the walk: n+1 segments in all.
            return index > polygon.size;
        }

        @Override
        public final int currentSegment(double[] coords)
        {
            // past the last point: close segment
            if (index >= polygon.size)
                return 4;

            coords[0] = polygon.xs[index];
            coords[1] = polygon.ys[index];

            if (transform != null) {
                transform.transform(coords, coords, 1);
            }

            // move-to for the first point, line-to after it
            return ((index == 0) ? 0 : 1);
        }

        @Override
        public final int currentSegment(float[] coords)
        {
            // past the last point: close segment
            if (index >= polygon.size)
                return 4;

            coords[0] = polygon.xs[index];
            coords[1] = polygon.ys[index];

            // The float path maps the point in place through the transform's Android matrix.
            if (transform != null) {
                transform.matrix.mapPoints(coords, 0, coords, 0, 1);
            }

            // move-to for the first point, line-to after it
            return ((index == 0) ? 0 : 1);
        }
    }
}
