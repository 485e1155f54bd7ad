/*
 * Holds a width and height in whole units, with value equality and a pairing hash.
 */
package graphics.compat;

import androidx.datastore.preferences.protobuf.t0_2;

import geometry.Size2D;

import java.io.Serializable;

public final class IntSize extends Size2D implements Serializable
{
    public int width;
    
    public int height;

    public IntSize()
    {
        this(0,0);
    }
    
    public IntSize(final int width, final int height)
    {
        this.width = width;
        this.height = height;
    }

    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        t0_2.g(IntSize.class, builder, "[width=");
        return androidx.datastore.preferences.protobuf.i_2.appendAndGet(builder.append(width).append(",height="), height, "]");
    }

    @Override
    public final boolean equals(final Object s)
    {
        // Only another IntSize can be equal, even if some other Size2D has the same width and
        // height.
        return (s instanceof IntSize) ? 
            ((width) == ((IntSize)s).width && 
            (height) == ((IntSize)s).height) : 
            false;
    }

    @Override
    public final int hashCode()
    {
        // Cantor pairing of width and height: 2 by 3 gives 2 + 5*6/2 = 17, and distinct
        // non-negative pairs never collide.
        return width + (width + height)*(width + height + 1)/2;
    }
}
