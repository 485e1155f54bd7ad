package app.layout;

/**
 * A colour as hue (degrees, 0 up to 360), saturation and luminance (0..1), with its alpha; the
 * setters keep each part in range.
 */
public final class HslColour {
    public double hue;
    public double saturation;
    public double luminance;
    public final int alpha;

    public HslColour(double hue, double saturation, double luminance, int alpha) {
        setHue(hue);
        setSaturation(saturation);
        setLuminance(luminance);
        this.alpha = alpha;
    }

    /** Wraps the hue into 0 up to 360. */
    public void setHue(double hue) {
        double h = hue % 360.0;
        this.hue = h < 0 ? h + 360.0 : h;
    }

    public void setSaturation(double saturation) {
        this.saturation = Math.max(0.0, Math.min(1.0, saturation));
    }

    public void setLuminance(double luminance) {
        this.luminance = Math.max(0.0, Math.min(1.0, luminance));
    }
}
