/*
 * Base class for Graphics2D-style drawing classes in which most operations throw
 * IllegalArgumentException naming the java.awt method they stand for, so a subclass supports an
 * operation only by overriding the matching method. Subclasses must supply setPaint,
 * getDeviceConfiguration and copy. The final drawImage and setTransform wrappers forward to
 * drawImage3 and setTransform2, so what they do depends on what a subclass does with those.
 * Instances cannot be compared, hashed or printed, because equals, hashCode and toString are final
 * and throw.
 */
package graphics.compat;

import androidx.lifecycle.t_2;

import java.text.AttributedCharacterIterator;

public abstract class AbstractGraphics2D extends androidx.datastore.preferences.protobuf.f_2
{
    public AbstractGraphics2D()
    {
        // Passes 0 to the superclass constructor; every subclass goes through this, since it is
        // the only constructor.
        super(0);
    }

    /**
     * Like each stub below, this throws on every call and names the Graphics2D method in its
     * message; overriding it is the only way to make the operation work.
     */
    public void draw2(Shape shape)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#draw(java.awt.Shape)");
    }

    public void translate2(double x, double y)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#translate(double, double)");
    }

    public boolean drawImage2(app.image.Image img, int x, int y)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawImage(java.awt.Image, int, int, java.awt.image.ImageObserver)");
    }

    public void setColor2(RgbColor c)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#setColor(java.awt.Color)");
    }

    public void clip2(Shape s)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#clip(java.awt.Shape)");
    }

    public void transform2(app.geometry.Transform2D Tx)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#transform(com.aspose.cells.jvmspec.java_awt_geom.AffineTransform))");
    }

    public void fill2(Shape shape)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#fill(java.awt.Shape)");
    }

    /**
     * Returns a new t_2 built with 1 on every call, so callers never share the returned object.
     */
    public t_2 getState()
    {
        return new t_2(1);
    }

    public void setClip2(Shape clip)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#setClip(java.awt.Shape)");
    }

    /**
     * Subclasses can set the paint through the abstract setPaint, but it cannot be read back
     * unless a subclass also overrides this getter.
     */
    public Transform getPaint2()
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#getPaint()");
    }

    public abstract void setPaint(Transform paint);

    public app.geometry.Transform2D getTransform2()
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#getTransform()");
    }

    /**
     * Does nothing, so it may be called any number of times and leaves the object usable.
     */
    public void dispose()
    {

    }

    public abstract geometry.ClipRegion getDeviceConfiguration();

    public void scale2(double sx, double sy)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#scale(double, double)");
    }

    public void setStroke2(ShapeBase s)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#setStroke(java.awt.Stroke)");
    }

    public void setFont2(Font font)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#setFont(java.awt.Font)");
    }

    public void setTransform2(app.geometry.Transform2D t2d)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#setTransform(com.aspose.cells.jvmspec.java_awt_geom.AffineTransform)");
    }

    public void drawImage4(app.image.Image image, int x, int y, int width, int height)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawImage(java.awt.Image, int, int, int, int, java.awt.image.ImageObserver)");
    }

    public void drawImage3(app.image.Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawImage(java.awt.Image, int, int, int, int, int, int, int, int, java.awt.image.ImageObserver)");
    }

    public void drawString4(String str)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawString(java.lang.String, int, int)");
    }

    public void fillRect(int x, int y, int width, int height)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics#fillRect(int, int, int, int)");
    }

    public void drawString3(String s, float x, float y)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawString(java.lang.String, float, float)");
    }

    public void drawString2(AttributedCharacterIterator iterator)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawString(java.text.AttributedCharacterIterator, int, int)");
    }

    /**
     * Final and empty, so no subclass can add work to the garbage collection of these objects.
     */
    @Override
    public final void finalize()
    {}

    /**
     * Because this throws and hashCode below throws too, instances cannot be searched for in lists
     * or used as keys in hash-based collections.
     */
    @Override
    public final boolean equals(Object obj)
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#equals()");
    }

    /**
     * String concatenation or logging of an instance also ends up here and throws.
     */
    @Override
    public final String toString()
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#toString()");
    }

    @Override
    public final int hashCode()
    {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#hashCode()");
    }

    public abstract androidx.datastore.preferences.protobuf.f_2 copy();

    /** Draws the part sx1, sy1 to sx2, sy2 of an image into the rectangle dx1, dy1 to dx2, dy2 (drawImage3). */
    public final void drawImage(app.graphics.ImageBuffer image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
            int sx2, int sy2) {
        // Wraps the buffer's bitmap in a new Image on each call, then forwards all eight
        // coordinates unchanged; drawImage3 throws unless a subclass overrides it.
        drawImage3(new app.image.Image(image.bitmap), dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2);
    }

    /** Replaces the transform (setTransform2). */
    public final void setTransform(app.geometry.Transform2D t2d)
    {
        // Final, so a subclass changes transform handling by overriding setTransform2; with no
        // override this call throws.
        setTransform2(t2d);
    }
}
