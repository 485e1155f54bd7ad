package app.layout;

/**
 * What draws a font, line or shape's colour: its fill (a StyleSettings: none, solid, gradient,
 * picture or pattern), the workbook it resolves colours in (textEntry) and the object it belongs to.
 * The fill tells its owner before it changes kind; the owner then counts as set by the user.
 */
public final class Owner {
    public final Workbook textEntry;
    /** The workbook again, as the palette lookups of the colour code read it (document.book). */
    public final Workbook document;
    public final Object parent;
    public StyleSettings format;
    public boolean custom;

    public Owner(Workbook textEntry, Object parent) {
        this.textEntry = textEntry;
        this.document = textEntry;
        this.parent = parent;
    }

    /** The fill, made on first use. */
    public final StyleSettings getFormat() {
        if (this.format == null) {
            this.format = new StyleSettings(this);
        }
        return this.format;
    }

    /** The fill, as the line format code names it. */
    public final StyleSettings getState() {
        return getFormat();
    }

    /** The fill's kind (0 none, 1 automatic, 2 solid, 3 gradient, 4 picture, 5 pattern). */
    public final int getMode() {
        return getFormat().getStateType();
    }

    public final void setMode(int mode) {
        getFormat().setState(mode);
    }

    public final void onChange(EffectHolder fill) {
        this.custom = true;
    }

    public final void copyFrom(Owner other, SheetCopier copier) {
        this.custom = other.custom;
        getFormat().copyStateFrom(other.getFormat(), copier);
    }

    /** The format in force, made on first use, under the line's names (LineSettings), as the .xls drawing writer reads a shape's line. */
    public final LineSettings getEffectiveFormat() {
        return new LineSettings(getFormat());
    }
}
