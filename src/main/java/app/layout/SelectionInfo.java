package app.layout;

import java.util.ArrayList;

/**
 * A sheet's phonetic guide settings, as the .xls sheet writer writes its PHONETICINFO record: the
 * font of the guides (activeCell), their type and alignment (pane), and the ranges (CellRange2)
 * they are shown for.
 */
public final class SelectionInfo {
    public byte pane;
    public int activeCell;
    public final ArrayList ranges = new ArrayList();
}
