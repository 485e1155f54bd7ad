package app.shape;

import app.device.Device;
import app.layout.DrawingShape2;
import app.layout.LayoutState2;

/**
 * The space between a shape's edges and its text, in pixels at the device's dpi, from the body
 * properties of the shape's text (margins in EMU). kind 1 reads a drawing shape's text body.
 */
public final class TextInsets {
    public final int kind;
    public final Object shape;
    private final LayoutState2 body;

    public TextInsets(int kind, Object shape) {
        this.kind = kind;
        this.shape = shape;
        this.body = ((DrawingShape2) shape).getBodyFormat();
    }

    private static int pixels(int emu) {
        return (int) Math.round(emu * (double) (int) Device.dpi() / 914400.0);
    }

    public final int top() {
        return pixels(body.topMargin);
    }

    public final int bottom() {
        return pixels(body.bottomMargin);
    }

    public final int left() {
        return pixels(body.leftMargin);
    }

    public final int right() {
        return pixels(body.rightMargin);
    }
}
