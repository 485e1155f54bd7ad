package app.layout;

/**
 * Save options for pages written as images or XPS (the scale they are saved under): the image
 * options the page renderer draws with, whose format code is that scale.
 */
public final class FieldInfo extends BaseSettings {
    public ImageOptions styleSet = new ImageOptions();

    public FieldInfo(int scale) {
        this.scale = scale;
        this.styleSet.quality = scale;
    }
}
