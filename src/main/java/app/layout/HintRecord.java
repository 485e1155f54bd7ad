package app.layout;

/**
 * One entry of a chart's legend, with settings of its own: the series or data point it stands for
 * (id, also read as pointIndex) and whether it is deleted from the legend.
 */
public final class HintRecord {
    public final ParserState2 legend;
    public final int id;
    public final int pointIndex;
    public boolean deleted;
    /** The entry has text settings of its own; its flags; its style, or the index of a shared one (-1 for none). */
    public boolean customized;
    public int flags;
    public int styleRef = -1;
    public BaseStyle style;

    public HintRecord(ParserState2 legend, int id) {
        this.legend = legend;
        this.id = id;
        this.pointIndex = id;
    }

    /** The entry's text style, made on first use from the legend's workbook. */
    public final BaseStyle getStyle() {
        if (style == null) {
            style = new BaseStyle(legend.context.workbook, this, true);
        }
        return style;
    }

    /** the entry's own font, when the file gives it one */
    public TextStyle3 font;

    public final TextStyle3 getFont() {
        return this.font;
    }

    /** The entry's own text style (style, null without one) and the legend its text frame follows, as the chart series writer reads them. */
    public final BaseStyle getSource() {
        return this.style;
    }

    public final WidgetState getFrame() {
        return this.legend;
    }
}
