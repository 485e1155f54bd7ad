package app.layout;

import app.engine.Engine;

/**
 * Engine that can also be sized explicitly and exposes its layout state, hit tester and index.
 */
public interface ShapeLayout extends Engine {
    public void setWidth(int width);

    public void setHeight(int height);

    public TextSink getLayoutState();

    public ChartElementApi getHitTester();

    public int getIndex();
}
