/*
 * Texture paint that keeps its image, the anchor's origin and a scale per axis equal to anchor
 * size over image size; e.g. an anchor width of 200 over an image width of 50 gives scaleX 4.
 */
package graphics.compat;

import app.geometry.Effect;

public final class TexturePaint implements Transform
{
    @SuppressWarnings("unused")
    public final app.image.Image image;
    public final double originX, originY;
    public final double scaleX, scaleY;

    public TexturePaint(app.image.Image img, Effect anchor)
    {
        this.image = img;

        this.originX = anchor.getX();
        this.originY = anchor.getY();

        this.scaleX = anchor.getWidth() / img.getWidth();
        this.scaleY = anchor.getHeight() / img.getHeight();
    }
}
