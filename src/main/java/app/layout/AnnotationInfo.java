package app.layout;

/**
 * Save options for one sheet written as an image (scale 22): the sheet (-1: the active one) and
 * the image options it is drawn with.
 */
public final class AnnotationInfo extends BaseSettings {
    public ImageOptions styleSet = new ImageOptions();
    public int sheetIndex = -1;

    public AnnotationInfo() {
        this.scale = 22;
        this.styleSet.quality = 22;
    }
}
