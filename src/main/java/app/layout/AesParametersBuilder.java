/*
 * Adapts one object to several roles through the untyped fields variant and keySize, whose
 * contents depend on the constructor: a bitmap and raster context for measuring and drawing text,
 * an int array and yw2 for b, an hn1 and gn1 for the j and z callbacks, or an r52 and Integer key
 * size for buildKeyParams. Each method casts the fields to the types its role needs, so it works
 * only on an instance built for that role.
 */
package app.layout;

import android.graphics.Point;

import com.google.android.gms.internal.ads.ex2;
import com.google.android.gms.internal.ads.fy1;
import com.google.android.gms.internal.ads.gn1;
import com.google.android.gms.internal.ads.hn1;
import com.google.android.gms.internal.ads.hx2;
import com.google.android.gms.internal.ads.ix2;
import com.google.android.gms.internal.ads.oy1;
import com.google.android.gms.internal.ads.r52;
import com.google.android.gms.internal.ads.s52;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.uz1;
import com.google.android.gms.internal.ads.ya1;
import com.google.android.gms.internal.ads.yw2;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import app.drawing.Matrix2;
import geom.Area2D;
import app.geometry.Transform2D;
import app.graphics.Bitmap2;
import graphics.compat.Font;
import app.graphics.Point3;
import app.graphics.RasterContext;
import app.graphics.Rect3;
import graphics.Region;
import app.graphics.SizeF2;
import app.graphics.TextOptions;

public final class AesParametersBuilder implements StyleProvider, u22, ex2 {
    /**
     * Holds the Bitmap2, int[], hn1 or r52 depending on the constructor, while keySize holds the
     * matching RasterContext, yw2, gn1 or Integer.
     */
    public Object variant;
    public Object keySize;

    public AesParametersBuilder(Object variant, Object keySize) {
        this.variant = variant;
        this.keySize = keySize;
    }

    /**
     * Measuring only needs a drawing context, so a 1x1 bitmap is enough to back it; dispose
     * releases both.
     */
    public AesParametersBuilder() {
        this.variant = new Bitmap2(1, 1);
        this.keySize = RasterContext.create((Bitmap2)this.variant);
    }

    /**
     * Starts with variant r52.d and no key size, so setKeySize must be called before
     * buildKeyParams can succeed.
     */
    public AesParametersBuilder(Object unused) {
        this.keySize = null;
        this.variant = r52.d;
    }

    /**
     * keySize receives the viewport and variant the supports array, the reverse of the parameter
     * order.
     */
    public AesParametersBuilder(yw2 viewport, int[] supports) {
        this.keySize = viewport;
        this.variant = supports;
    }

    @Override
    public final SizeF2 findStyle(String text, Font font) {
        return ((RasterContext)this.keySize).measureText(text, font);
    }

    /**
     * Turns the font size into a pixel scale: the typeface size is divided by
     * RasterContext.scales[3] and by 2048 units per em, multiplied by the style's metrics factor,
     * then converted from points to 96-dpi pixels. For a divided size of 1024 and factor 1, 1024 /
     * 2048 * 1 / 72 * 96 is about 0.667.
     */
    @Override
    public final float getScale(Font font) {
        font.getClass();
        float[] scales = RasterContext.scales;
        int style = font.getStyle();
        float factor = font.metrics.getScale(style);
        float divisor = RasterContext.scales[3];
        float size = font.typeface.size / divisor;
        font.getStyle();
        int unitsPerEm = 2048;
        return size / unitsPerEm * factor / 72 * 96;
    }

    @Override
    public final void setLevel(int level) {
        ((RasterContext)this.keySize).level = level;
    }

    /**
     * Only the width is bounded; the height passed is positive infinity, so the text may take as
     * many lines as it needs.
     */
    @Override
    public final SizeF2 createStyle(String text, Font font, int width, TextOptions options) {
        return ((RasterContext)this.keySize).measureWrapped(text, font, options, width, Float.POSITIVE_INFINITY);
    }

    @Override
    public final SizeF2 updateStyle(String text, Font font, SizeF2 size, TextOptions options) {
        RasterContext context = (RasterContext)this.keySize;
        context.getClass();
        return context.measureWrapped(text, font, options, size.width, size.height);
    }

    /**
     * The point is not read; both limits are infinite, so the text is measured without a bounding
     * box.
     */
    @Override
    public final SizeF2 createNumberStyle(String text, Font font, Point3 point, TextOptions options) {
        return ((RasterContext)this.keySize).measureWrapped(text, font, options, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    }

    /**
     * Copying into the state alone leaves the graphics on its old transform; setTransform then
     * applies the copied matrix.
     */
    @Override
    public final void setListener(Matrix2 source) {
        RasterContext context = (RasterContext)this.keySize;
        Matrix2 state = context.state;
        state.transform.matrix.set(source.transform.matrix);
        Transform2D transform = context.state.transform;
        context.graphics.setTransform(transform);
    }

    /**
     * Throws once dispose has cleared the context; otherwise wraps the bounds of the region's area
     * in a new Rect3.
     */
    @Override
    public final Rect3 resolveNode(Region region) {
        if ((RasterContext)this.keySize == null) {
            region.getClass();
            throw new IllegalArgumentException("graphics");
        } else {
            return new Rect3(((Area2D)region.area).getBounds());
        }
    }

    @Override
    public final boolean isSupported(Region region) {
        if ((RasterContext)this.keySize == null) {
            throw new IllegalArgumentException("graphics");
        } else {
            ((Area2D)region.area).getClass();
            throw new IllegalArgumentException("Unsupported API: Area#isEmpty()");
        }
    }

    @Override
    public final void dispose() {
        Object current;
        // The context is disposed before the bitmap it draws into is recycled, and each field is
        // nulled so a second dispose does nothing.
        if ((RasterContext)(current = this.keySize) != null) {
            ((RasterContext)current).dispose();
            this.keySize = null;
        }

        if ((Bitmap2)(current = this.variant) != null) {
            ((Bitmap2)current).recycle();
            this.variant = null;
        }

    }

    /**
     * Adds one hx2 per format in the group, in group order, marking whether the format's pixel
     * count is at most the smallest count that still fills the viewport to within 2 percent. The
     * first loop finds that minimum and the second emits the entries through an oy1 builder.
     */
    @Override
    public final uz1 b(int index, com.google.android.gms.internal.ads.h40 group, int[] supports) {
        fy1 defaults = ix2.j;
        yw2 viewport = (yw2)this.keySize;
        int selected = ((int[])this.variant)[index];
        int maxWidth = viewport.a;
        int maxHeight;
        int minPixels;
        // If either viewport limit is Integer.MAX_VALUE no minimum is searched for, and every
        // format is marked.
        if (maxWidth != Integer.MAX_VALUE && (maxHeight = viewport.b) != Integer.MAX_VALUE) {
            minPixels = Integer.MAX_VALUE;

            for(int i = 0; i < group.a; ++i) {
                com.google.android.gms.internal.ads.f1_2 format = group.d[i];
                int width = format.s;
                if (width > 0) {
                    int height = format.t;
                    if (height > 0) {
                        // swap the viewport when its orientation differs from the format's
                        int targetWidth;
                        int targetHeight;
                        // Example: a 1080x1920 format against a 1280x720 viewport with viewport.c
                        // set differs in orientation, so the targets become 720 wide and 1280
                        // high.
                        if (viewport.c && (width > height) != (maxWidth > maxHeight)) {
                            targetHeight = maxWidth;
                            targetWidth = maxHeight;
                        } else {
                            targetWidth = maxWidth;
                            targetHeight = maxHeight;
                        }

                        int scaledWidth = width * targetHeight;
                        int scaledHeight = height * targetWidth;
                        Point point;
                        // Fits the format's aspect ratio inside the target, rounding the other
                        // side up. For 1920x1080 into 1280x720 both products are 1382400, so the
                        // point is 1280 by ceil(1382400 / 1920) = 720.
                        if (scaledWidth >= scaledHeight) {
                            int unusedA = ya1.a;
                            point = new Point(targetWidth, (scaledHeight + width - 1) / width);
                        } else {
                            int unusedB = ya1.a;
                            point = new Point((scaledWidth + height - 1) / height, targetHeight);
                        }

                        int formatWidth = format.s;
                        int pixels = formatWidth * height;
                        // The 0.98 factor allows a 2 percent shortfall: 1920x1080 passes against
                        // 1254 and 705 and lowers the minimum to 2073600 if that is smaller.
                        if (formatWidth >= (int)((float)point.x * 0.98F) && height >= (int)((float)point.y * 0.98F) && pixels < minPixels) {
                            minPixels = pixels;
                        }
                    }
                }
            }
        } else {
            minPixels = Integer.MAX_VALUE;
        }

        oy1 builder = new oy1();

        for(int i = 0; i < group.a; ++i) {
            com.google.android.gms.internal.ads.f1_2 format = group.d[i];
            int width = format.s;
            int height;
            int pixels;
            if (width != -1 && (height = format.t) != -1) {
                pixels = width * height;
            } else {
                pixels = -1;
            }

            // A format with unknown width or height gets pixels -1 and is marked only when no
            // minimum was found.
            boolean withinViewport = minPixels == Integer.MAX_VALUE || pixels != -1 && pixels <= minPixels;
            int support = supports[i];
            builder.c(new hx2(index, group, i, viewport, support, withinViewport));
        }

        return builder.h();
    }

    /**
     * Under the lock of the held hn1, clears its d, puts the held gn1 at the head of its c, and
     * calls its b() only when its e equals 1.
     */
    @Override
    public final void j(Object value) {
        Void result = (Void)value;
        synchronized((hn1)this.variant) {
            ((hn1)this.variant).d = null;
            ((hn1)this.variant).c.addFirst((gn1)this.keySize);
            hn1 queue = (hn1)this.variant;
            if (queue.e == 1) {
                queue.b();
            }
        }
    }

    /**
     * Clears d under the same lock as j but does not put the gn1 back.
     */
    @Override
    public final void z(Throwable error) {
        hn1 queue = (hn1)this.variant;
        synchronized(queue) {
            ((hn1)this.variant).d = null;
        }
    }

    /**
     * Only 16 and 32 are accepted; 24, for example, throws. The size is stored boxed for
     * buildKeyParams to read.
     */
    public final void setKeySize(int size) throws InvalidAlgorithmParameterException {
        if (size != 16 && size != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
        } else {
            this.keySize = size;
        }
    }

    /**
     * Both the key size and the variant must be set; a missing one gives a
     * GeneralSecurityException instead of a partly built s52.
     */
    public final s52 buildKeyParams() throws GeneralSecurityException {
        Integer size = (Integer)this.keySize;
        if (size == null) {
            throw new GeneralSecurityException("Key size is not set");
        } else if ((r52)this.variant == null) {
            throw new GeneralSecurityException("Variant is not set");
        } else {
            return new s52(size, (r52)this.variant);
        }
    }
}
