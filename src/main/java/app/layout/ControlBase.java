package app.layout;

/**
 * The base of a form control's part in the package (its properties part): made with the flag
 * its part takes, whether the part belongs to the document itself rather than to a sheet.
 */
public abstract class ControlBase {
    public final boolean documentPart;

    protected ControlBase(boolean documentPart) {
        this.documentPart = documentPart;
    }
}
