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
}
