/*
 * Declares an engine that also reports an integer index.
 */
package app.layout;

import app.engine.Engine;

public interface ShapeLayout extends Engine {




    public int getIndex();
}
