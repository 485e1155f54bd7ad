package app.shape;

import app.util3.CaseInsensitiveHashtable;

/** A kind of specification and the table of its named values (names match without case). */
public abstract class ShapeSpec {
    public final int kind;
    public final CaseInsensitiveHashtable values;

    public ShapeSpec(int kind, CaseInsensitiveHashtable values) {
        this.kind = kind;
        this.values = values;
    }
}
