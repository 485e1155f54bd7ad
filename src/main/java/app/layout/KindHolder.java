package app.layout;

import app.bytes.LittleEndian;

/**
 * A shape's gradient fill (GradientState) in the terms of an .xls drawing's fill properties: the
 * extra stops as a shade-colour array, the last stop, the angle, the focus and the rectangle a path
 * gradient fills to.
 */
public final class KindHolder {
    public final GradientState gradient;
    /** The stops as an MSO array (count, count, 8, then each stop's colour and 16.16 position), only for more than two stops. */
    public final byte[] shadeColors;
    /** More than two stops: the fill is shaded through the shade-colour array. */
    public final boolean shaded;

    public KindHolder(GradientState gradient) {
        this.gradient = gradient;
        int count = gradient.stops.size();
        this.shaded = count > 2;
        if (!this.shaded) {
            this.shadeColors = null;
            return;
        }
        byte[] data = new byte[6 + count * 8];
        System.arraycopy(LittleEndian.intToBytes(count), 0, data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(count), 0, data, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(8), 0, data, 4, 2);
        for (int i = 0; i < count; i++) {
            TimerState stop = gradient.stops.getStop(i);
            int argb = stop.data.resolveColor(gradient.workbook).argb;
            // colours are stored red, green, blue, 0
            int bgr = ((argb >> 16) & 255) | (argb & 0xFF00) | ((argb & 255) << 16);
            System.arraycopy(LittleEndian.intToBytes(bgr), 0, data, 6 + i * 8, 4);
            // the stop's position, 0 to 100, as a 16.16 fraction
            int position = (int) Math.round(stop.getSeconds() / 100.0d * 65536.0d);
            System.arraycopy(LittleEndian.intToBytes(position), 0, data, 10 + i * 8, 4);
        }
        this.shadeColors = data;
    }

    public TimerState getLastStop() {
        return this.gradient.stops.getStop(this.gradient.stops.size() - 1);
    }

    /** The linear gradient's angle in degrees (0 for a path). */
    public double getAngle() {
        return this.gradient.getAngle();
    }

    /** Where the first colour lies, in percent: 0 from the start, 100 reversed, 50 mirrored; a path grows from its rectangle (100). */
    public int getFocus() {
        if (this.gradient.getFillRect() != null) {
            return 100;
        }
        switch (this.gradient.style.variant) {
            case 2:
                return 100;
            case 3:
                return 50;
            default:
                return 0;
        }
    }

    /** A path gradient's rectangle as fractions of the shape: left, top, right, bottom (zeros for a linear one). */
    public double[] getToRect() {
        double[] rect = new double[4];
        PositionKey key = this.gradient.getFillRect();
        if (key != null) {
            rect[0] = key.left / 100000.0d;
            rect[1] = key.top / 100000.0d;
            rect[2] = key.right / 100000.0d;
            rect[3] = key.bottom / 100000.0d;
        }
        return rect;
    }
}
