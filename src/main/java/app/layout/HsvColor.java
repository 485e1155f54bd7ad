/*
 * Holds a color as hue in degrees from 0 to 360 and as saturation and brightness from 0 to 1. The
 * constructor and every setter clamp out-of-range values.
 */
package app.layout;

/**
 * Color with composed with Hue , Saturation and brightness
 */
public final class HsvColor {

    public double hue;

    public double saturation;

    public double brightness;

    public HsvColor(double h, double s, double b) {
        // Out-of-range input is clamped, not rejected: a hue of 400 is stored as 360, and a
        // saturation of -0.2 as 0.
        if (h > 360) {
            h = 360;
        } else if (h < 0) {
            h = 0;
        }
        hue = h;
        if (s > 1) {
            s = 1;
        } else if (s < 0) {
            s = 0;
        }
        saturation = s;
        if (b > 1) {
            b = 1;
        } else if (b < 0) {
            b = 0;
        }
        brightness = b;
    }

    @Override
    public final int hashCode() {
        // XOR of the three components' Double hashes, so swapping the saturation and brightness
        // values gives the same hash.
        return Double.valueOf(hue).hashCode() ^ Double.valueOf(saturation).hashCode()
                ^ Double.valueOf(brightness).hashCode();
    }

    public final void setHue(double h) {
        if (h > 360) {
            h = 360;
        } else if (h < 0) {
            h = 0;
        }
        hue = h;
    }

    public final void setSaturation(double s) {
        if (s > 1) {
            s = 1;
        } else if (s < 0) {
            s = 0;
        }
        saturation = s;
    }

    public final void setBrightness(double b) {
        if (b > 1) {
            b = 1;
        } else if (b < 0) {
            b = 0;
        }
        brightness = b;
    }
}
