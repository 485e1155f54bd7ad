/*
 * Routes the final getStyle to the subclass's getTarget, and next to getSheet.
 */
package app.layout;

public abstract class BaseHolder extends AbstractEditor
{
    public abstract StreamCursor getTarget();

    @Override
    public final StreamCursor getStyle() {
        return getTarget();
    }

    @Override
    public final CellValue4 next() {
        return getSheet();
    }
}
