package app.pdf.render;

/**
 * A face as a text's extent is measured in it: its height in font units (the line height, else
 * the em) and the advance of a text at a size. Without a face the advance is taken as half the
 * size a character.
 */
public final class PdfFont {
    public final FontEntry face;
    public final float height;

    public PdfFont(FontEntry face) {
        this.face = face;
        this.height = face == null ? 1000.0F : face.lineHeight > 0 ? face.lineHeight : face.unitsPerEm;
    }

    public float measureWidth(String text, float size) {
        return face != null ? face.measureWidth(text, size) : text.length() * size / 2.0F;
    }
}
