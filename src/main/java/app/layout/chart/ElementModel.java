package app.layout.chart;

import app.layout.AbstractCanvas;

/** A shape drawn over a chart after its plot and border; a chart whose background is empty hides it. */
public abstract class ElementModel {
    public boolean visible = true;

    public abstract void draw(AbstractCanvas canvas, boolean flag);
}
