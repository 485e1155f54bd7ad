/*
 * Fixed default style values. The constructor turns every boolean option on and sets alpha 255,
 * line width 1 and scale 12. It gives fontSettings ImageFormat.DEFAULT both through setImageFormat
 * and as its output format.
 */
package app.layout;

public final class DefaultStyleSettings extends BaseSettings {
    public final boolean autoFit = true;
    public final boolean wrapText = true;
    public final boolean visible = true;
    public final ImageOptions fontSettings;
    public final boolean kerning;
    public final String fontName;
    public final String altName;
    public final boolean italic2;
    public final boolean underline;
    public final boolean strike;
    public final boolean caps;
    public final boolean smallCaps;
    public final int alpha;
    public final int lineWidth;

    public DefaultStyleSettings() {
        this.fontSettings = new ImageOptions();
        this.kerning = true;
        this.fontName = "";
        this.altName = "";
        this.italic2 = true;
        this.underline = true;
        this.strike = true;
        this.caps = true;
        this.smallCaps = true;
        this.alpha = 255;
        this.lineWidth = 1;
        this.scale = 12;
        // One format object is used for both settings, so the two start out equal.
        ImageFormat defaultFlags = ImageFormat.DEFAULT;
        this.fontSettings.setImageFormat(defaultFlags);
        this.fontSettings.outputFormat = defaultFlags;
    }

    @Override
    public final int getDefaultLimit() {
        return 512;
    }

    /**
     * Always 1, because lineWidth is final and is set only in the constructor.
     */
    public final int getWeight() {
        return this.lineWidth;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /** The id of the table the separator rule applies to; none applies it to every table. */
    public String tableId;
}
