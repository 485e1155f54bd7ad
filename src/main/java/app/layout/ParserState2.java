package app.layout;

import java.util.ArrayList;

public final class ParserState2 extends WidgetState {
    public final ArrayList pending;
    public boolean hasBreak;
    public int indentLevel;
    public boolean locked;
    public int lastState = 0;
    public int mode = 1;
    public int state = 3;
    public int pendingCount = 0;
    public int tokenCount = 0;
    public KeyedTable sub = null;
    /** The legend is placed by the chart, not at a position of its own. */
    public boolean autoPositioned = true;

    public ParserState2(Chart chart) {
        super(chart);
        this.indentLevel = 0;
        this.hasBreak = false;
        this.locked = false;
        this.pending = new ArrayList();
        // usesDefault is inherited only when the chart has a base state.
        if (chart.baseState != null) {
            this.usesDefault = chart.baseState.usesDefault;
        }
        this.baselineOffset = 2;
    }

    /**
     * State 7 sets hasBreak only when moving from 4, 3 or 1, and marks the shared state dirty. Any
     * other state makes the widget visible, enabled and measurable.
     */
    public final void setState(int state) {
        if (state == 7) {
            if (this.state == 4 || this.state == 3 || this.state == 1) {
                this.hasBreak = true;
            }
            this.context.dirty = true;
        } else {
            this.visible = true;
            this.enabled = true;
            this.setCanMeasure(true);
        }
        this.state = state;
    }

    public final KeyedTable getSub() {
        if (this.sub == null) {
            this.sub = new KeyedTable(0, this.context);
        }
        return this.sub;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** The legend is placed by the chart (autoPositioned). */
    @Override
    public final boolean isAutoPosition() {
        return this.autoPositioned;
    }

    /** The legend may overlap the plot area. */
    public boolean overlay;
    /** The position an .xls legend was last written at (0 none), kept when a new one differs only by rounding. */
    public int savedLeft;
    public int savedTop;

    /** The legend's own entries (getSub), as the chart series writer reads them. */
    public final KeyedTable getHints() {
        return getSub();
    }
}
