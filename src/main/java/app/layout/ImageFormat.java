package app.layout;

import java.util.Hashtable;

/** The file formats an image is read or written in, with their names. */
public final class ImageFormat {
    /** Each format's name, as the bitmap writer takes it. */
    public static final Hashtable<ImageFormat, String> names = new Hashtable<>();

    public static final ImageFormat BMP = new ImageFormat("BMP");
    public static final ImageFormat EMF = new ImageFormat("EMF");
    public static final ImageFormat WMF = new ImageFormat("WMF");
    public static final ImageFormat JPEG = new ImageFormat("JPEG");
    public static final ImageFormat PNG = new ImageFormat("PNG");
    public static final ImageFormat GIF = new ImageFormat("GIF");
    public static final ImageFormat TIFF = new ImageFormat("TIFF");
    /** What images are saved as when nothing else is asked for. */
    public static final ImageFormat DEFAULT = PNG;
    /** The raster format that holds every page in one file. */
    public static final ImageFormat RASTER = TIFF;

    private ImageFormat(String name) {
        names.put(this, name);
    }

    @Override
    public String toString() {
        return names.get(this);
    }
}
