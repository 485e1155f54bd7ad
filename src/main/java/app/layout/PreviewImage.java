package app.layout;

/** The picture an embedded object shows in its place (its replacement image), as stored bytes. */
public final class PreviewImage {
    private final byte[] data;

    public PreviewImage(byte[] data) {
        this.data = data;
    }

    public byte[] bytes() {
        return data;
    }
}
