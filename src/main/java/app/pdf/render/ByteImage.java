/*
 * Wraps raw pixel bytes of given dimensions as an image with fixed traits: 8 bits per component,
 * RGB encoding, null palette, no interpolation and not an image mask.
 */
package app.pdf.render;

import app.graphics.ImageWriter;
import graphics.compat.IntSize;

/**
 * An 8-bit RGB image backed by raw bytes.
 */
public final class ByteImage extends app.imaging.Cursor2 {
    public final IntSize dimensions;

    public ByteImage(byte[] bytes, IntSize dimensions) {
        this.dimensions = dimensions;
        // The bytes go into the inherited data field as passed; width and height are reported from
        // dimensions.
        data = bytes;
    }

    public ByteImage(byte[] bytes, app.graphics.IntPair size) {
        // The pair's first value becomes the width and its second the height.
        this(bytes, new IntSize(size.first, size.second));
    }

    @Override
    public final ImageWriter getPalette() {
        return null;
    }

    @Override
    public final int getWidth() {
        return dimensions.width;
    }

    @Override
    public final int getHeight() {
        return dimensions.height;
    }

    @Override
    public final int getBitsPerComponent() {
        return 8;
    }

    @Override
    public final ColorSpace getEncoding() {
        return ColorSpace.RGB;
    }

    @Override
    public final boolean isInterpolated() {
        return false;
    }

    @Override
    public final boolean isImageMask() {
        return false;
    }
}
