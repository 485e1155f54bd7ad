/*
 * ArrayList that, when kind is 1, returns an element from get only if it is an IndexedValue2 and
 * null otherwise, and that writes itself in PDF array syntax.
 */
package app.pdf.render;

import java.util.ArrayList;

import app.layout.IndexedValue2;

public final class PdfArray extends ArrayList {
    public final int kind;

    public PdfArray(int type) {
        this.kind = type;
    }

    public final IndexedValue2 getTyped(int index) {
        Object object = super.get(index);
        return (IndexedValue2) (IndexedValue2.class.isInstance(object) ? object : null);
    }

    @Override
    public final Object get(int index) {
        switch (this.kind) {
            case 1:
                return getTyped(index);
            default:
                return super.get(index);
        }
    }

    public final void writeTo(PdfOutputWriter writer) {
        writer.write("[");
        for (int index = 0; index < size(); index++) {
            writer.write((String) get(index));
            // Every element is followed by a space, so the elements a and b are written as [a b ].
            writer.write(" ");
        }
        writer.write("]");
    }
}
