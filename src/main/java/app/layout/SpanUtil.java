package app.layout;

/** Applies the parts of a style a Flags2 selects to another style. */
public final class SpanUtil {
    private SpanUtil() {
    }

    /** The font properties the flags select that source sets are taken over by target. */
    public static void apply(TextStyle3 source, TextStyle3 target, Flags2 flags) {
        target.applyProperties(source, source.properties & flags.fontMask());
    }

    /**
     * Merges a cell format into another: the settings source makes are applied over target's own,
     * and of source's font only the properties the flags select.
     */
    public static void merge(CellFormat2 source, CellFormat2 target, Flags2 flags) {
        CellFormat2 settings = new CellFormat2(source.workbook);
        settings.copyFrom(source, null);
        settings.font = null;
        settings.properties &= ~(1L << 11);
        target.apply(settings, null);
        if (source.font != null) {
            apply(source.font, target.getFont(), flags);
        }
    }
}
