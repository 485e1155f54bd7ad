package app.layout;

/**
 * How a calculation runs, as the walker reads it: on an error in one cell whether that cell's visit
 * ends and the calculation goes on (autoCalc), whether a formula cell whose value is needed is
 * calculated first (precise; the walker turns it off while it retries a reference cycle), and the
 * calculation's trace text.
 */
public final class CalcOptions {
    public boolean autoCalc = true;
    public boolean precise = true;
    public final FlaggedText settings = new FlaggedText();
    /**
     * Lotus 1-2-3 formula rules (transition evaluation): TRUE and FALSE read as 1 and 0 and text as
     * 0 where a number is wanted, and a lookup matches text exactly. Off unless a run asks for it.
     */
    public boolean transition;

    public boolean isIterationEnabled() {
        return this.transition;
    }

    public boolean isPageBreakMode() {
        return this.transition;
    }

    public boolean textAsZero() {
        return this.transition;
    }

    /** The trace text (settings), as the data tables read its flags. */
    public final FlaggedText trace = this.settings;
}
