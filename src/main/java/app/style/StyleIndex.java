package app.style;

import app.layout.Utils;
import app.layout.Workbook2;

/** The binary sheet writer's name for the column width padding of a book (Utils.getWidth). */
public final class StyleIndex {
    private StyleIndex() {
    }

    /** The padding a stored column width holds besides its characters, in 1/256 of a character. */
    public static int build(Workbook2 workbook) {
        return Utils.getWidth(workbook);
    }
}
