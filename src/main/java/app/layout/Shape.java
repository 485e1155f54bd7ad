package app.layout;

/**
 * An equation node that carries typed properties (fraction, radical, scripts, runs, flags): its
 * kind, the node or text it belongs to and the workbook are kept by BaseEntry.
 */
public abstract class Shape extends BaseEntry {
    public Shape(int type, Object owner, Workbook workbook) {
        super(type, owner, workbook);
    }

    @Override
    public void copyFrom(BaseEntry other, SheetCopier copier) {
        copyFrom((Shape) other, copier);
    }

    /** Subclasses copy their own fields first; the copy then takes the source's kind and font. */
    public void copyFrom(Shape other, SheetCopier copier) {
        super.copyFrom(other, copier);
    }
}
