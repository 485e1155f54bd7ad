package app.layout;

/** Counts a pivot table's conditional formats that need the 2010 records. */
public final class ConditionCounter {
    private ConditionCounter() {
    }

    /**
     * The formats whose sheet format has a rule of the 2010 kinds (FormatRule.matches with data
     * bars): the pivot table save writes these in its future record block and the others before it.
     */
    public static int count(NodeList2 formats) {
        int count = 0;
        for (int i = 0; i < formats.size(); i++) {
            Table format = formats.getNodeRecord(i).resolve();
            if (format != null && format.anyMatch(true)) {
                count++;
            }
        }
        return count;
    }
}
