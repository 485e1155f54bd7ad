package app.layout;

/** The scene contexts of a chart's axis texts: the category, the value and the series axis. */
public final class SceneSet {
    public final Chart source;
    public SceneContext horizontalScene;
    public SceneContext verticalScene;
    public SceneContext defaultScene;

    public SceneSet(Chart source) {
        this.source = source;
    }
}
