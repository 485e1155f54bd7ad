package app.layout;

import android.graphics.BitmapFactory;

/** A picture (type 8) under the name the drawing list gives it: its image is a record-table entry. */
public final class ImageElement extends PageImageLoader {
    public ImageElement(DrawingList list) {
        super(list);
    }

    public final void copyImageFrom(PageImageLoader src, SheetCopier copier) {
        linkPage(src, copier);
    }

    /** The 1-based record-table entry of the image, 0 for none. */
    public final int getImageRef() {
        return getPageIndex();
    }

    public final void setImageRef(int ref) {
        setPageIndex(ref);
    }

    /** The image's size in pixels, read from its bytes; null when it has none or they are no image. */
    public final PageData getImageSize() {
        byte[] bytes = getPageBytes();
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new PageData(options.outWidth, options.outHeight);
    }

    /** The picture's bytes (getPageBytes) and their format code (ImageFormats.detectFormat; 0 without bytes). */
    public final byte[] data() {
        return getPageBytes();
    }

    public final int format() {
        byte[] bytes = getPageBytes();
        return bytes == null ? 0 : ImageFormats.detectFormat(bytes);
    }
}
