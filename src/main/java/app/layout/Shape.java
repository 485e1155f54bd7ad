package app.layout;

/**
 * The base of the typed property records of a workbook object (formats, frames, flags, runs): the
 * record's type, the object or text it belongs to and the workbook.
 */
public abstract class Shape {
    public int type;
    public final Object owner;
    public final Workbook workbook;

    public Shape(int type, Object owner, Workbook workbook) {
        this.type = type;
        this.owner = owner;
        this.workbook = workbook;
    }

    /** Subclasses copy their own fields first; the copy then takes the source's type. */
    public void copyFrom(Shape other, SheetCopier copier) {
        this.type = other.type;
    }
}
