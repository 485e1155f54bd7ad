package app.layout;

/** The scene contexts a chart's components share, one per component type, each made on first use. */
public final class SharedChartData {
    public final Chart source;
    public SceneContext type8Context;
    public SceneContext type9Context;
    public SceneContext type10Context;
    public SceneContext type11Context;
    public SceneContext type12Context;
    public SceneContext type16Context;

    public SharedChartData(Chart source) {
        this.source = source;
    }
}
