/*
 * Content operation holding a name string; a leading # marks the name as escaped, and visitors
 * handle it as a glyph.
 */
package app.pdf.render;

import app.graphics.Rect3;

public final class PdfName extends ContentOperation {
    public String value;
    public final boolean isEscaped;
    public final Rect3 owner;

    public PdfName(Rect3 owner, String text) {
        this.owner = owner;
        // For example, "#abc" stores abc with isEscaped true, while "abc" is stored unchanged.
        if (text.startsWith("#")) {
            this.isEscaped = true;
            this.value = text.substring(1);
            return;
        }
        this.isEscaped = false;
        this.value = text;
    }

    @Override
    public final void accept(ElementVisitor visitor) {
        visitor.visitGlyph(this);
    }
}
