package app.chart;

/**
 * The cursor a text source hands out: the object that reads it; as an array slot's task, the mark
 * of a slot that keeps no result (ChartUtils.SECOND_INSTANCE).
 */
public interface TextCursorExtended extends app.layout.TextCursorExtended {
}
