/*
 * Implements RenderListener as a sink. Every setter is ignored except setAngle and setBorder,
 * which only store their value in public fields for later reading.
 */
package app.layout;

public final class NullRenderListener implements RenderListener {
    public int border;
    public double angle;

    /**
     * angle starts at 1.0 and border at 6 until the setters overwrite them.
     */
    public NullRenderListener() {
        this.angle = 1.0;
        this.border = 6;
    }

    @Override
    public final void setSpacing(int i) {
    }

    @Override
    public final void setAlign(int value) {
    }

    @Override
    public final void setVisible(int value) {
    }

    @Override
    public final void setDepth(int value) {
    }

    @Override
    public final void setAngle(double value) {
        this.angle = value;
    }

    @Override
    public final void setIndex(int value) {
    }

    @Override
    public final void setDigits(int i) {
    }

    @Override
    public final void setRotation(int value) {
    }

    @Override
    public final void setColor(int value) {
    }

    @Override
    public final void setBorder(int value) {
        this.border = value;
    }

    @Override
    public final void setShadow(int value) {
    }
}
