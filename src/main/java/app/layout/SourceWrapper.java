package app.layout;

import app.drawing.Matrix2;

/** The drawing state a DelegatingSink measures text in: its transform (state) and text level. */
public final class SourceWrapper {
    public final Matrix2 state = new Matrix2();
    public int level;
}
