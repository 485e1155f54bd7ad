package app.layout;

import java.util.ArrayList;

public final class Transformer implements Releasable {
    public float offsetX;
    public float offsetY;
    public final ConstraintContainer host;
    public float scaleZ;
    public final ArrayList items = new ArrayList();
    public float scaleX;
    public final ChartElement layout;
    public final StyleFill renderer;
    public boolean disposed = false;
    public float scaleY;

    /**
     * Example: scaleX 300, count 3, spacing 1, gap 50 gives 300 / 3 / 1.5 = 200/3. A count of zero
     * gives infinity, or NaN when the scale is zero.
     */
    public final float scaleFor(int count, int spacing, boolean useDepth) {
        float gap = host.volumeLevel / 100.0F;
        return (useDepth ? scaleZ : scaleX) / count / (spacing + gap);
    }

    public final float getCenterX() {
        return (scaleX / 2) + offsetX;
    }

    /**
     * Example: scaleY 150 with maxDimension 50 gives 150 / 1.5 = 100.
     */
    public final float getCenterY() {
        return scaleY / ((host.audioMode / 100.0F) + 1);
    }

    @Override
    public final ChartElementApi getElement() {
        return layout;
    }

    @Override
    public final TextSink getSink() {
        return renderer;
    }

    /**
     * Only the first call has any effect. The renderer is released only through release(), not
     * from finalize.
     */
    public final void dispose(boolean fromRelease) {
        if (!disposed) {
            if (fromRelease && renderer != null) {
                renderer.release(true);
            }
            disposed = true;
        }
    }

    @Override
    public final void release() {
        dispose(true);
    }

    @Override
    public final void finalize() {
        dispose(false);
    }

    public Transformer(ConstraintContainer host) {
        this.host = host;
        layout = new ChartElement(host, 6);
        renderer = new StyleFill(host, this, 4);
        renderer.fillType = 1;
        renderer.fillColor = new Color2();
        layout.setMode(1);
        layout.paint = new Color2();
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleZ() {
        return scaleZ;
    }

    /** The name the owning chart parts release this with: runs once; {@code all} releases what it holds. */
    public final void release(boolean all) {
        dispose(all);
    }

    /** The plot's categories run backwards, so the axis keeps a band at each end. */
    public boolean reversed = false;
    /** How far the plot's far edge is raised above its corners (the top axis line sits there). */
    public float labelOffset = 0.0F;

    /**
     * Places the plot in the chart's plot area (pixels): its left and top, width and height, and
     * the depth its chart's depth percent gives (a percent of the width).
     */
    public final void place(app.graphics.Rect2 area) {
        offsetX = area.x;
        offsetY = area.y;
        scaleX = area.width;
        scaleY = area.height;
        scaleZ = area.width * host.scalingMode / 100.0F;
    }
}
