package styles;

import app.pdf.render.Drawable2;
import app.pdf.render.SheetModel;

/** Static helpers the engine's files share under this name. */
public final class BuiltInTableStyles {
    private BuiltInTableStyles() {
    }

    /** An element drawn under its own transform or clip: it is wrapped in a saved graphics state. */
    public static boolean isStateful(Drawable2 drawable) {
        return drawable.getMatrix() != null || drawable.getModel() != null;
    }

    /** The element carries a transform of its own. */
    public static boolean hasPaint(Drawable2 drawable) {
        return drawable.getMatrix() != null;
    }

    /** The path carries a transform of its own. */
    public static boolean hasPaint(SheetModel path) {
        return path.transform != null;
    }

    /** The state saved when the element began is restored when it ends. */
    public static boolean restoresState(Drawable2 drawable) {
        return isStateful(drawable);
    }

    /** A path under its own transform was drawn in a saved state, restored at its end. */
    public static boolean restoresState(SheetModel path) {
        return hasPaint(path);
    }

    /** A name to look up: it has characters other than blanks. */
    public static boolean isValidName(String name) {
        return name != null && name.trim().length() != 0;
    }
}
