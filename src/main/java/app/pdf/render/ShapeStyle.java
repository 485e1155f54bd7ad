package app.pdf.render;

import app.collections.StringMap;

/** The content types of a package's parts, by extension or part name, which match in any case. */
public final class ShapeStyle extends StringMap {
    public ShapeStyle(boolean ignoreCase) {
        super(ignoreCase);
    }
}
