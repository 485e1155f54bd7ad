package app.core;

/** The base of the workbook scanners that work through static methods (FeatureScanner). */
public abstract class PathCursorBase {
}
