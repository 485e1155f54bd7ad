/*
 * Holds one column's display settings, copied by build from an ImageInfo and tied to a workbook.
 */
package app.layout;

import java.util.ArrayList;

public final class ColumnInfoBuilder {
    public boolean hidden = false;
    public String name;
    public int index = 7;
    public TextStyle3 filter = null;
    public int type = 1;
    public String label = null;
    public ArrayList values = null;
    public Workbook owner = null;

    /**
     * Copies orientation into index, the source's index into type, text style into filter and
     * caption into label, so the index and type defaults hold only for direct construction.
     */
    public static ColumnInfoBuilder build(ImageInfo involvedObjectData, Workbook workbook) {
        ColumnInfoBuilder customColumnInfo = new ColumnInfoBuilder();
        customColumnInfo.index = involvedObjectData.orientation;
        customColumnInfo.type = involvedObjectData.index;
        customColumnInfo.filter = involvedObjectData.getTextStyle();
        customColumnInfo.label = involvedObjectData.caption;
        // Items are fitted to the caption's length with the source's format and kept only when
        // both exist; otherwise values stays null.
        if (!(involvedObjectData.items == null || customColumnInfo.label == null)) {
            com.google.android.gms.internal.measurement.y0_2.fitRuns(involvedObjectData.items, customColumnInfo.label.length(), involvedObjectData.getFormat());
            customColumnInfo.values = involvedObjectData.items;
        }
        customColumnInfo.owner = workbook;
        return customColumnInfo;
    }
}
