package app.layout;

import app.graphics.SizeF2;
import java.util.ArrayList;

/**
 * A node of an equation (a math zone of a text): its kind (0 a row, 2 sub-superscript, 5 fraction,
 * 10 delimiter, 11 n-ary operator, 13 radical, 15 subscript, 16 pre-scripts, 22 a text run; 3, 4,
 * 6, 7, 12, 17 the base, superscript, denominator, numerator, subscript and degree arguments), the
 * node or text it belongs to, its children, its own font and the size MathLayout measures for it.
 */
public abstract class BaseEntry {
    public int kind;
    public final Object parent;
    public final Workbook workbook;
    public ThemedFont font;
    public SizeF2 size = SizeF2.empty();
    public float ascent;
    public float descent;
    public final ArrayList<BaseEntry> children = new ArrayList<>();

    public BaseEntry(int kind, Object parent, Workbook workbook) {
        this.kind = kind;
        this.parent = parent;
        this.workbook = workbook;
    }

    public ArrayList<BaseEntry> getChildren() {
        return this.children;
    }

    /** The node's own font, made on first use from the workbook's default font. */
    public final ThemedFont getFont() {
        if (this.font == null) {
            this.font = new ThemedFont(this.workbook.sheetList, this);
        }
        return this.font;
    }

    /** Subclasses copy their own fields first; the copy then takes the source's kind and font. */
    public void copyFrom(BaseEntry other, SheetCopier copier) {
        this.kind = other.kind;
        if (other.font == null) {
            this.font = null;
        } else {
            getFont().copyFrom(other.font, copier);
        }
    }
}
