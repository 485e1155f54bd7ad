package app.pdf.render;

/** An image of an XPS package: its part name and bytes. */
public final class ImageResource {
    public final String name;
    public final byte[] data;

    public ImageResource(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
