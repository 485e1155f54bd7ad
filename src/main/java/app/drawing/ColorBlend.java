package app.drawing;

/** A gradient's colour blend: the colours (handler) at their positions from 0 to 1 (context). */
public final class ColorBlend extends RequestExecutor {
    public ColorBlend(int mode, int ignored) {
        super(mode, ignored);
    }
}
