package app.drawing;

/** A path's points and types as the shape code holds them (its PathData under a second name). */
public final class PathBuilder extends PathData {
}
