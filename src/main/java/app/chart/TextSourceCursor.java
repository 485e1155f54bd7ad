package app.chart;

import app.layout.CursorState;
import app.layout.TextSource;

/** A reader that follows a text source: attached to it, handing a cursor over it, and saving and restoring where the cursor stands. */
public interface TextSourceCursor {
    void attach(TextSource source);

    TextCursorExtended cursorFor(TextSource source);

    CursorState saveState(TextSource source);

    void restoreState(TextSource source, CursorState state);
}
