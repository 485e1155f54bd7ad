package app.layout;

public final class LayoutParams {
    public int width;
    public int position;
    public boolean wrapped;
    public boolean reversed;
    public int spacing;
    /** 8 when the record carries the extended fields. */
    public int height;

    /**
     * Copies every field except position.
     */
    public final void applyTo(MethodInfo2 target) {
        target.width = this.width;
        target.wrapped = this.wrapped;
        target.reversed = this.reversed;
        target.spacing = this.spacing;
    }

    /** A cell change's header: its revision, state and undo flags and sheet, read before its own fields. */
    public final void readInto(app.layout.rule.MethodInfo2 target) {
        target.width = this.width;
        target.revision = this.width;
        target.state = this.wrapped;
        target.undo = this.reversed;
        target.sheetId = this.spacing;
    }
}
