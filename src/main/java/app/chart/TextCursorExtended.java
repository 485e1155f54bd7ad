package app.chart;

/** The cursor a text source hands out: the object that reads it. */
public interface TextCursorExtended {
}
