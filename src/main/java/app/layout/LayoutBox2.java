/*
 * A layout element of a shape node that owns a line format (metrics) and an item state (renderer),
 * with its size, depth and offsets held as plain fields. The constructor gives the renderer a
 * white active value and the metrics black data. destroy releases the renderer once, while
 * finalize only marks the box disposed.
 */
package app.layout;

import java.util.ArrayList;

public final class LayoutBox2 implements LayoutElement {
    public final ShapeNode owner;
    public final LineFormat metrics;
    public final ItemState renderer;
    public final ArrayList children;
    public float width;
    public float height;
    public float depth;
    public float offsetX;
    public float offsetY;
    public boolean disposed;

    public LayoutBox2(ShapeNode owner) {
        this.children = new ArrayList();
        this.disposed = false;
        this.owner = owner;
        this.metrics = new LineFormat(owner);
        this.renderer = new ItemState(owner);
        this.renderer.state = 1;
        ItemState itemState = this.renderer;
        Color2 white = Color2.white();
        itemState.activeValue = white;
        this.metrics.fileType = 1;
        LineFormat loader = this.metrics;
        Color2 black = Color2.black();
        loader.data = black;
    }

    public final LineFormat getMetrics() {
        return this.metrics;
    }

    public final ItemState getRenderer() {
        return this.renderer;
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getHeight() {
        return this.height;
    }

    public final float getHeightScaled() {
        // Divides by 1 plus audioMode taken as a percentage: with audioMode 50, a height of 30
        // gives 20.
        float b = (((float) this.owner.audioMode) / 100.0f) + 1.0f;
        return this.height / b;
    }

    public final float getDepth() {
        return this.depth;
    }

    public final float centerY() {
        // Returns offsetX plus half the width; offsetX 10 and width 40 give 30.
        return this.offsetX + (this.width / 2.0f);
    }

    public final float getOffsetY() {
        return this.offsetY;
    }

    public final void dispose(boolean release) {
        // The disposed flag makes a second call do nothing, so the renderer is released at most
        // once.
        if (!this.disposed) {
            if (release && this.renderer != null) {
                this.renderer.release(true);
            }
            this.disposed = true;
        }
    }

    @Override
    public final void finalize() {
        dispose(false);
    }

    @Override
    public final void destroy() {
        dispose(true);
    }

    @Override
    public final TextSink getTextSink() {
        return this.renderer;
    }

    @Override
    public final ChartElementApi getChartElement() {
        return this.metrics;
    }

    public final float getScaledValue(int i, int i2, boolean z) {
        // Uses depth when z is set and width otherwise, divides it by i, then divides by
        // volumeLevel/100 plus i2. Example: width 200, i 2, volumeLevel 0 and i2 1 give 100.
        return (z ? this.depth : this.width) / ((float) i) / ((((float) this.owner.volumeLevel) / 100.0f) + ((float) i2));
    }
}
