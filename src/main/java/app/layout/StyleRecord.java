package app.layout;

import java.util.ArrayList;

public final class StyleRecord {
    public CellFormat2 parent;
    public CellFormat2 anchor;
    public int count;
    public boolean hidden;
    public float zoom;
    public float angle;
    public String title;
    public float x;
    public float y;
    public float width;
    /**
     * The reference never changes; only the contents do.
     */
    public final ArrayList children = new ArrayList();
    /** The font the record's text is measured in; null (or the default font, index 0) for the measurer's own. */
    public TextStyle3 textStyle;
}
