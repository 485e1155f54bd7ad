package app.layout;

/** A run a RunSource finds by position or by index (the common type of the runs it holds). */
public interface RunInfo {
}
