package app.layout;

import java.util.ArrayList;

/**
 * A workbook's font table as the charts and object records use it (SharedStringTable is the one
 * the workbook keeps): the fonts by position, a chart's text fonts appended as it registers them.
 */
public class ReferenceList extends ItemList5<BaseStyle> {
    public final ArrayList<BaseStyle> styles = this.items;

    public BaseStyle get(int index) {
        return this.styles.get(index);
    }

    public BaseStyle getAt(int index) {
        return get(index);
    }

    /** Appends a chart or drawing text font (those are BaseStyles). */
    public void add(TextStyle3 style) {
        this.styles.add((BaseStyle) style);
    }
}
