package app.layout;

/**
 * Save options for XPS pages (scale 20): the image options the page renderer draws with.
 */
public final class DefaultStyleRow extends BaseSettings {
    public final ImageOptions styleSet = new ImageOptions();

    public DefaultStyleRow() {
        this.scale = 20;
        this.styleSet.quality = 20;
    }
}
