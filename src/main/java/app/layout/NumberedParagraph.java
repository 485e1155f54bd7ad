/*
 * Builds, once per object, the default text style for a chart paragraph and returns it from
 * resolveBounds and resolveStyle. The style is a BaseStyle of font size 10, tagged with the
 * language found for the workbook's renderer code. When cacheIndex is set, the workbook style at
 * that index is copied in and linked to the chart's cell bounds. getWidth and getHeight just
 * return stored fields.
 */
package app.layout;

public final class NumberedParagraph extends WidgetState {
    public int numberingIndex = -1;
    /** the list position of the second copy of a shared font (its state-1 copy), -1 until registered */
    public int secondFontIndex = -1;

    public NumberedParagraph(Chart chart) {
        super(chart);
        baselineOffset = 0;
    }

    @Override
    public final BaseStyle resolveBounds() {
        // get paragraph style
        if (cachedBounds == null) {
            // Built only while cachedBounds is null. Later calls return the cached object, so
            // changes to cacheIndex, usesDefault or the workbook styles go unseen while it stays
            // set.
            Chart context = this.context;
            LocaleIdMap locales = LocaleIdMap.shared();
            Workbook2 w = context.workbook;
            String languageTag = locales.findLanguageTag(w.settings.settings.renderer.code, false);
            cachedBounds = new BaseStyle(w, null, true);
            // When no language tag is found, the style keeps whatever tag its constructor gave it.
            if (languageTag != null) {
                cachedBounds.languageTag = languageTag;
            }
            cachedBounds.setFontSize(10.0);
            if (cacheIndex != -1) {
                TextStyle3 TextStyle3 = w.styles.get(cacheIndex);
                cachedBounds.copyFrom(TextStyle3, null);
                cachedBounds.normalize();
                CellBounds cb = context.getCellBounds(cacheIndex);
                if (cb != null) {
                    // The style gets its own new CellBounds, filled from cb by copyFrom, rather
                    // than the instance the chart returned.
                    CellBounds cfont = new CellBounds(0, cb.owner, false);
                    cfont.copyFrom(cb);
                    cachedBounds.connection = cfont;
                } else
                if (usesDefault) {
                    cachedBounds.connection = new CellBounds(10, context, true);
                }
            } else
            if (usesDefault) {
                cachedBounds.connection = new CellBounds(10, context, true);
            }
        }
        return cachedBounds;
    }

    /** The chart's default text style (resolveBounds), as the chart's other text reads it. */
    public final BaseStyle resolveStyle() {
        return resolveBounds();
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }
}
