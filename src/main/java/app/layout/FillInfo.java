package app.layout;

/** The camera a shape's 3-D scene is seen through (StyleFilter): its preset, kind 27 drawing it flat. */
public final class FillInfo {
    public int kind;
}
