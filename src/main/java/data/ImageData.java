package data;

/** A picture's bytes (PNG, JPEG, ...), as read from a package. */
public final class ImageData {
    public final byte[] data;

    public ImageData(byte[] data) {
        this.data = data;
    }
}
