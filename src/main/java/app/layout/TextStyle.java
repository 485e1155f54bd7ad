/*
 * Shape node carrying caption, hint, label and tooltip texts, a paragraph clip and field list both
 * made on first use, and a flags word whose bit 0 setEnabled controls.
 */
package app.layout;

public final class TextStyle extends ShapeNode2 implements FieldOwner {
    public SegmentClip paragraph;
    public String caption;
    public String hint;
    public String label;
    public String tooltip;
    public short flags2 = 0;
    public int level = 1;

    public TextStyle(ShapeContext shapeContext) {
        super(shapeContext);
    }

    public final SegmentClip getParagraph() {
        if (this.paragraph == null) {
            this.paragraph = new SegmentClip(1, this);
        }
        return this.paragraph;
    }

    public final void setEnabled(boolean z) {
        // Only bit 0 changes; the rest of flags2 is kept.
        this.flags2 = (short) (z ? this.flags2 | 1 : this.flags2 & (-2));
    }

    /** The fields of the text's columns, each a number, a text or empty; made on first use. */
    public ItemList5<FieldEntry> fields;

    public final ItemList5<FieldEntry> getFieldList() {
        if (this.fields == null) {
            // Made once as an anonymous subclass of ItemList5, then reused.
            this.fields = new ItemList5<FieldEntry>() {
            };
        }
        return this.fields;
    }
}
