/*
 * Builds a text style from a style-table entry or from a ViewState, copying its Colour flags and
 * level, and compares two styles. Both factories replace flags that come out as none with type
 * 0x01, 0x40. They also derive the label from the level through FontUtil.
 */
package app.layout;

public final class TextStyle4 {

    public Colour styleFlags = new Colour(false);
    public String               label;
    public int                  colorCode;

    /**
     * Looks the entry up by styleIndex three times; colorCode keeps the raw level, and label is
     * its FontUtil text.
     */
    public static TextStyle4 fromIndex(int styleIndex, CellFormat2 context) {
        TextStyle4 tmp = new TextStyle4();
        tmp.styleFlags.copyFrom((context.getStyleTable().entryAt(styleIndex)).sink);
        if (tmp.styleFlags.isNone()) {
            tmp.styleFlags.setType(0x01, 0x40);
        }
        tmp.label = FontUtil.labelOf((context.getStyleTable().entryAt(styleIndex)).level);
        tmp.colorCode = (context.getStyleTable().entryAt(styleIndex)).level;

        return tmp;
    }

    public static TextStyle4 fromRecord(ViewState stateInfo) {
        TextStyle4 tmp = new TextStyle4();
        tmp.styleFlags.copyFrom(stateInfo.sink);
        if (tmp.styleFlags.isNone()) {
            tmp.styleFlags.setType(0x01, 0x40);
        }
        tmp.label = FontUtil.labelOf(stateInfo.level);
        tmp.colorCode = stateInfo.level;

        return tmp;
    }

    /**
     * Two nulls are equal and a single null is not; colorCode is left out, so styles differing
     * only there compare equal.
     */
    public static boolean equalStyles(TextStyle4 tmp1, TextStyle4 tmp2) {
        if (tmp1 == null && tmp2 == null) {
            return true;
        }
        if (tmp1 != null && tmp2 != null) {
            if (tmp1.styleFlags.isDifferent(tmp2.styleFlags)) {
                return false;
            }
            if (!tmp1.label.equals(tmp2.label)) {
                return false;
            }

            return true;
        }
        return false;
    }
}
