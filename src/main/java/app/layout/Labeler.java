/*
 * Supplies a main and an alternate label, taken from the first criteria of a CellRecord bound to
 * this object when its type is 1 or 5, and otherwise from the stored texts.
 */
package app.layout;

import app.util.ListUtil;

public final class Labeler {
    public final CellRecord engine;
    public int maxValue;
    public String thirdText;
    public int minCount;
    public String firstText;
    public int maxCount;
    public int firstIndex = -1;
    public String secondText;
    public int minValue;
    public int secondIndex = -1;

    /**
     * Type 1 reads entry 0 of a SelectableEntry and gives an empty string when its value is null.
     * Type 5 converts an ArcRecord's data to text. Other types give firstText. get(0) needs at
     * least one criteria.
     */
    public final String getLabel() {
        if (engine != null) {
            Criteria criteria = engine.criteria.get(0);
            int i = criteria.type;
            if (i != 1) {
                if (i != 5) {
                    return firstText;
                }
                return FontUtil.toText(((ArcRecord) criteria.criteria).data);
            }
            CellValueHolder value = ((SelectableEntry) criteria.criteria).getEntry(0);
            return value.getValue() == null ? "" : ListUtil.asString(value.getValue());
        }
        return firstText;
    }

    /**
     * Gives entry 1's value only for type 1 with more than one entry; otherwise it gives
     * secondText.
     */
    public final String getAltLabel() {
        if (engine != null) {
            Criteria criteria = engine.criteria.get(0);
            if (criteria.type != 1) {
                return secondText;
            }
            SelectableEntry entries = (SelectableEntry) criteria.criteria;
            return entries.getCount() > 1 ? ListUtil.asString(entries.getEntry(1).getValue()) : secondText;
        }
        return secondText;
    }

    /**
     * The CellRecord receives this Labeler and the reference A1.
     */
    public Labeler(Worksheet sheet) {
        this.engine = new CellRecord(sheet, this);
        this.engine.setReference("A1");
    }
}
