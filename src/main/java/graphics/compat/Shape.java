/*
 * Shape contract: integer bounds, Effect bounds and a path iterator under a given transform.
 */
package graphics.compat;

import app.geometry.Effect;
import app.geometry.PathIterator;
import app.geometry.Transform2D;

public interface Shape
{
    Rectangle getBounds();

    Effect getBounds2D();

    PathIterator getPathIterator(Transform2D t2d);
}
