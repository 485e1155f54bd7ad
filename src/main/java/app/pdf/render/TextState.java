package app.pdf.render;

/**
 * The font a metafile text is measured in: the selected font's face and its size in logical units
 * (a height of 0 asks for the default size, 12).
 */
public final class TextState {
    public final PdfFont font;
    public final float fontSize;

    public TextState(FontRecord record) {
        this.fontSize = record.height != 0 ? Math.abs(record.height) : 12.0F;
        int style = (record.weight >= 600 ? 1 : 0) | (record.italic ? 2 : 0);
        String face = record.faceName != null && !record.faceName.isEmpty() ? record.faceName : "Arial";
        FontEntry entry;
        try {
            entry = Annotation.create(fontSize, style, face).resolve(false);
        } catch (IllegalStateException noFont) {
            // no font file at all: the text is measured at half its size a character
            entry = null;
        }
        this.font = new PdfFont(entry);
    }

    /** From the top of a line to its baseline, at the font's size. */
    public float getAscent() {
        return font.face != null ? font.face.ascent * fontSize / font.face.unitsPerEm : fontSize * 0.8F;
    }
}
