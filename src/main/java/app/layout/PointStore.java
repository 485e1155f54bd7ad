package app.layout;

/**
 * The store of a chart's own data points, made with the chart; nothing in the engine reads or
 * fills it yet, so it holds no members.
 */
public final class PointStore {
}
